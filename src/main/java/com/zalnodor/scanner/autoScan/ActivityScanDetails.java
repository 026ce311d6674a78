/*
 * Shows the result of checking one scanned code against a server, for either a tour ticket or a
 * meal coupon. onCreate binds the views and passes the "encrypt" extra to loadDetails, which
 * reverses it and hands both forms to a request builder. The builder stores the split code pieces
 * and the isOnline and isEncrypted flags in fields, turns a CommonPayload into JSON with Gson and
 * posts it through ThreadGetResponsePost with a handler. The handler reads the first object of the
 * JSON array reply and passes it to CheckConditions or CheckMealConditions, which pick a case by
 * the exists count, fill the matching layout and read those stored fields back. Each dead end,
 * from a malformed code to an error reply, calls nextScan, which closes this screen and reopens
 * MainActivity.
 */
package com.zalnodor.scanner.autoScan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalnodor.scanner.ActivityConnectionFailed;
import com.zalnodor.scanner.MainActivity;
import com.zalnodor.scanner.R;
import com.zalnodor.scanner.Utils.Utils;
import com.zalnodor.scanner.fonts.Fonts;
import com.zalnodor.scanner.prefreancess.Pref;
import com.zalnodor.scanner.setters.CommonPayload;
import com.zalnodor.scanner.setters.Payload;
import com.zalnodor.scanner.setters.SetterMeal;
import com.zalnodor.scanner.setters.SetterResponse;
import com.zalnodor.scanner.threads.ThreadGetResponsePost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

/**
 * POST response to Check scan detail info for both online ticket and meal coupon
 */
public class ActivityScanDetails extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ActivityScanDetails";
    /**
     * Result text views, filled by CheckConditions for tickets and by CheckMealConditions for
     * meals. Each result case sets only the views it uses and leaves the rest as the layout
     * declares them.
     */
    private TextView txtVoucherStatus, txtVoucherMessage, txtScanDetailTName, txtFailedMessage, txtTourStartTime,
            txtCurrentDate, txtVaildTill, txtTourTravelDate, txtTourDate, txtNoOfAdultsAndChild, txtNoOfInfant,
            txtNoOfAdult, txtNoOfChild, txtMessage, txtScanData, txtCouponRedeemStatus, txtCouponMessageValue,
            txtRestNameValue, txtOpeningTimeValue, txtClosingTimeValue, txtPasgNameValue, txtMealTypeValue,
            txtGenderTypeValue, txtScanTicketDetails;
    /**
     * mLytonlineOffline holds the ticket result and lytMeal the meal result, and each result
     * method shows one and hides the other. For a ticket, linearLayoutSuccess and
     * linLayVerifiFailed take turns. linLayVerifiFailed is also the tap target that opens the
     * dialer.
     */
    private LinearLayout linearLayoutSuccess, linLayVerifiFailed, mLytonlineOffline, lytMeal, mMealInnerLyt;
    /**
     * Pieces of the scanned code kept for CheckConditions. SpliToken is the original code split on
     * "-" or on a space, and tokens is the reversed code split on a space. Both stay null until a
     * request builder runs, and the VERIFY online branch indexes SpliToken.
     */
    private String[] SpliToken, tokens;
    /**
     * Visible from loadDetails until a handler hides it.
     */
    private ProgressBar progressBar;
    /**
     * imgExpression shows the ticket result icon and imgRedeemStatusImage the meal result icon,
     * using the happy, alert or sad drawable for each case.
     */
    private ImageView imgExpression, imgRedeemStatusImage;
    /**
     * True for the dash and space code formats, and false after sendOfflineBarcodeRequest.
     * CheckConditions reads it to choose between the options text and a person count on a valid
     * ticket, and between the server booking status and a fixed cancelled message.
     */
    private boolean isOnline = true;
    /**
     * Set in onCreate only when the intent has extras. That happens before any request builder or
     * result method reads the supplier id or the support phone number from it.
     */
    private Pref preference;
    /**
     * isEncrypted is set by sendOnlineBarcodeRequest from the token count and tells the VERIFY
     * branch of CheckConditions which SpliToken index to read.
     */
    private boolean isEncrypted, isSent, isDialogOpen;
    private AlertDialog codeDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs first, as the Activity contract requires. initViews must finish
        // before loadDetails, because the progress bar is shown at once and the result views are
        // filled when the reply arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_scanner_details);
        initViews();
        // With no extras nothing is loaded, the screen stays as the layout declares it and
        // preference stays null. The "encrypt" extra must be present, because getStringExtra
        // returns null for a missing key and loadDetails builds a StringBuilder from it.
        if (getIntent().getExtras() != null) {
            preference = Pref.getInstance(this);
            loadDetails(getIntent().getStringExtra("encrypt"));
        }
    }

    /*Init Views */
    private void initViews() {
        // Binds every result view once so the handlers and result methods can fill them later. The
        // label views held only as locals need nothing but a font.
        progressBar = findViewById(R.id.progress);
        linearLayoutSuccess = findViewById(R.id.linLaySuccess);
        txtNoOfAdultsAndChild = findViewById(R.id.txtNoOfAdultsAndChild);
        txtVoucherStatus = findViewById(R.id.txtVoucherStatus);
        txtVoucherMessage = findViewById(R.id.txtScanDetailMessage);
        imgExpression = findViewById(R.id.imageExpress);
        txtFailedMessage = findViewById(R.id.txtFailedMessage);
        txtTourStartTime = findViewById(R.id.txtTourStartTime);
        txtCurrentDate = findViewById(R.id.txtTourCurrentDate);
        txtVaildTill = findViewById(R.id.txtVaildTill);
        txtTourTravelDate = findViewById(R.id.txtTravelDate);
        txtScanDetailTName = findViewById(R.id.txtScanDetailTName);
        txtTourDate = findViewById(R.id.txtTourDate);
        mLytonlineOffline = findViewById(R.id.lytonlineOffline);
        linLayVerifiFailed = findViewById(R.id.linlayVerificationFailed);
        txtRestNameValue = findViewById(R.id.txtRestNameValue);
        imgRedeemStatusImage = findViewById(R.id.imgRedeemStatusImage);
        txtCouponRedeemStatus = findViewById(R.id.txtCouponRedeemStatus);
        txtCouponMessageValue = findViewById(R.id.txtCouponMessageValue);
        txtOpeningTimeValue = findViewById(R.id.txtOpeningTimeValue);
        txtClosingTimeValue = findViewById(R.id.txtClosingTimeValue);
        txtPasgNameValue = findViewById(R.id.txtPasgNameValue);
        txtGenderTypeValue = findViewById(R.id.txtGenderTypeValue);
        txtMessage = findViewById(R.id.txtMessage);
        txtScanTicketDetails = findViewById(R.id.txtScanTicketDetails);
        lytMeal = findViewById(R.id.lytMeal);
        txtMealTypeValue = findViewById(R.id.txtMealTypeValue);
        mMealInnerLyt = findViewById(R.id.mealInnerLyt);
        TextView txtRestName = findViewById(R.id.txtRestName);
        TextView txtOpeningTime = findViewById(R.id.txtOpeningTime);
        TextView txtClosingTime = findViewById(R.id.txtClosingTime);
        TextView txtPasgName = findViewById(R.id.txtPasgName);
        TextView txtGenderType = findViewById(R.id.txtGenderType);
        TextView txtMealType = findViewById(R.id.txtMealType);
        // Applies the Fonts style numbers 3 and 4 to labels and values. The result methods apply
        // styles again to some of these views when they fill them.
        Fonts.getInstance().setTextViewFont(txtRestName, 3);
        Fonts.getInstance().setTextViewFont(txtOpeningTime, 3);
        Fonts.getInstance().setTextViewFont(txtClosingTime, 3);
        Fonts.getInstance().setTextViewFont(txtPasgName, 3);
        Fonts.getInstance().setTextViewFont(txtGenderType, 3);
        Fonts.getInstance().setTextViewFont(txtRestNameValue, 3);
        Fonts.getInstance().setTextViewFont(txtPasgNameValue, 3);
        Fonts.getInstance().setTextViewFont(txtGenderTypeValue, 3);
        Fonts.getInstance().setTextViewFont(txtMessage, 4);
        Fonts.getInstance().setTextViewFont(txtMealType, 3);
        Fonts.getInstance().setTextViewFont(txtMealTypeValue, 3);
        Fonts.getInstance().setTextViewFont(txtScanTicketDetails, 3);
        Fonts.getInstance().setTextViewFont(txtCouponRedeemStatus, 4);
        Fonts.getInstance().setTextViewFont(txtCouponMessageValue, 4);
        Fonts.getInstance().setTextViewFont(txtOpeningTimeValue, 3);
        Fonts.getInstance().setTextViewFont(txtClosingTimeValue, 3);
        // The next-scan button and the ticket details text both lead to nextScan in onClick. The
        // failed layout opens the dialer.
        findViewById(R.id.linScanNext).setOnClickListener(this);
        findViewById(R.id.linlayVerificationFailed).setOnClickListener(this);
        txtScanTicketDetails.setOnClickListener(this);
    }

    /*Reverse the scanned token and send the online request*/
    public void loadDetails(String barcode) {
        // The progress bar stays visible until a handler hides it. The whole code is reversed
        // character by character, so "ab-cd" becomes "dc-ba". Both forms go to
        // sendOnlineBarcodeRequestV1, which uses the original to check the format and take out
        // fields.
        progressBar.setVisibility(View.VISIBLE);
        String tokenData = new StringBuilder(barcode).reverse().toString();
        Log.d(TAG, "TOKEN ::" + barcode);
        Log.d(TAG, "REVERSE TOKEN :: " + tokenData);
        // Only the V1 builder is called here. The space-separated, offline and meal builders below
        // post to the same URL with other payloads, and the meal builder uses another handler.
        sendOnlineBarcodeRequestV1(barcode, tokenData);
    }

    /*Send Request for Online (dash separated code) */
    private void sendOnlineBarcodeRequestV1(String barcode, String reverseToken) {
        // Only codes with at least one dash and no space, split into exactly four parts, are
        // accepted. Anything else shows "Invalid Code" and goes back to scanning through nextScan
        // without a request. Leading or doubled dashes change the count, because String.split
        // keeps empty inner parts and drops trailing empty ones.
        if (barcode.contains("-") && !barcode.contains(" ")) {
            SpliToken = barcode.split("-");
            if (SpliToken.length == 4) {
                // No space is allowed in this format, so the reversed code splits into one element
                // and tokens holds the whole reversed code.
                tokens = reverseToken.split(" ");
                isOnline = true;
                // The API name is a fixed literal here, while the token comes from a string
                // resource.
                CommonPayload commonPayload = new CommonPayload();
                commonPayload.setApiname("VerifiedScannerBarcodev1");
                commonPayload.setToken(getResources().getString(R.string.Token));
                // Settings.Secure.ANDROID_ID identifies the device to the server as the mobile
                // unique number.
                String mobileId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                Payload payload = new Payload();
                payload.setMobileUniqueNo(mobileId);
                // Traced for the code "4321-X-67-89": SpliToken is [4321, X, 67, 89]. The tour id
                // is the first part reversed, "1234". The reference number is the literal "SOU-"
                // followed by the reverse of "67-89", giving "SOU-98-76". The second part is not
                // sent.
                String id = SpliToken[0];
                StringBuilder builder = new StringBuilder(id);
                String referenceNo = "SOU-" + new StringBuilder(SpliToken[2] + "-" + SpliToken[3]).reverse();
                payload.setReferenceNo(referenceNo);
                payload.setTourId(builder.reverse().toString());
                // Status 0 marks an online check, while sendOfflineBarcodeRequest sends 1.
                payload.setOnlineOfflineStatus(0);
                // Appending "" turns the stored supplier id into the string the payload takes.
                payload.setSupplierId(preference.getUserSupplierId() + "");
                commonPayload.setPayload(payload);
                // By default Gson leaves out null fields, so payload fields this builder never
                // sets, such as the barcode and the service type, do not appear in the JSON.
                String foRequest = new Gson().toJson(commonPayload);
                String url = getResources().getString(R.string.urlSaveDetails);
                // With no connection the request is skipped, this screen finishes and
                // ActivityConnectionFailed opens in its place. finish only marks the activity to
                // close, so starting the next one after it still works.
                if (Utils.isInternet(this)) {
                    // The reply reaches HandlerManualScanDetail.handleMessage as the message
                    // object, and that handler parses it and calls CheckConditions.
                    new ThreadGetResponsePost(ActivityScanDetails.this,
                            new HandlerManualScanDetail(), url, foRequest, false).execute();
                } else {
                    finish();
                    startActivity(new Intent(ActivityScanDetails.this, ActivityConnectionFailed.class));
                }
            } else {
                // A code that splits into three or five parts, for example, lands here.
                nextScan();
                Toast.makeText(this, "Invalid Code", Toast.LENGTH_SHORT).show();
            }
        } else {
            nextScan();
            Toast.makeText(this, "Invalid Code", Toast.LENGTH_SHORT).show();
        }
    }

    /*Send Request for Online */
    private void sendOnlineBarcodeRequest(String barcode, String reverse) {
        // Builds the request for space-separated codes. SpliToken is the original split on spaces
        // and tokens is the reversed code split on spaces. Fewer than three tokens shows "Invalid
        // Token" and goes back to scanning.
        SpliToken = barcode.split(" ");
        tokens = reverse.split(" ");
        if (tokens.length > 2) {
            isOnline = true;
            CommonPayload commonPayload = new CommonPayload();
            // This builder uses the older API name, without the v1 suffix that loadDetails'
            // builder uses.
            commonPayload.setApiname("VerifiedScannerBarcode");
            commonPayload.setToken(getResources().getString(R.string.Token));
            String mobileId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Payload payload = new Payload();
            payload.setMobileUniqueNo(mobileId);
            // The token count picks the field layout. Five tokens send tokens 1, 0 and 2 as
            // reference, tour and service, with option "0". More than six tokens read tokens 1 to
            // 4 and mark the code as encrypted. Other counts above two read tokens 0 to 3 in
            // order. Because tokens come from the reversed code, tokens[0] is the last word of the
            // scanned text, spelled backwards.
            if (tokens.length == 5) {
                isEncrypted = false;
                payload.setReferenceNo(tokens[1]);
                payload.setTourId(tokens[0]);
                payload.setTourOptionId("0");
                payload.setServiceType(tokens[2]);
            } else if (tokens.length > 6) {
                isEncrypted = true;
                payload.setReferenceNo(tokens[1]);
                payload.setTourId(tokens[2]);
                payload.setTourOptionId(tokens[3]);
                payload.setServiceType(tokens[4]);
            } else {
                isEncrypted = false;
                payload.setReferenceNo(tokens[0]);
                payload.setTourId(tokens[1]);
                payload.setTourOptionId(tokens[2]);
                payload.setServiceType(tokens[3]);
            }
            payload.setOnlineOfflineStatus(0);
            // Unlike the V1 builder, this one also sends the full original code.
            payload.setBarcode(barcode);
            payload.setSupplierId(preference.getUserSupplierId() + "");
            commonPayload.setPayload(payload);
            String foRequest = new Gson().toJson(commonPayload);
            String url = getResources().getString(R.string.urlSaveDetails);
            if (Utils.isInternet(this)) {
                new ThreadGetResponsePost(ActivityScanDetails.this,
                        new HandlerManualScanDetail(), url, foRequest, false).execute();
            } else {
                finish();
                startActivity(new Intent(ActivityScanDetails.this, ActivityConnectionFailed.class));
            }
        } else {
            nextScan();
            Toast.makeText(this, "Invalid Token", Toast.LENGTH_SHORT).show();
        }

    }

    /*Send Request for Offline Condition */
    private void sendOfflineBarcodeRequest(String barcode) {
        // Sends only the raw code with status 1 and leaves the server to read it. It clears
        // isOnline, so a cancelled booking then shows a fixed message and a valid one shows a
        // person count. The API name here comes from a string resource.
        isOnline = false;
        CommonPayload commonPayload = new CommonPayload();
        Payload payload = new Payload();
        String mobileId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        commonPayload.setApiname(getResources().getString(R.string.VerifiedScannerBarcode));
        commonPayload.setToken(getResources().getString(R.string.Token));
        payload.setMobileUniqueNo(mobileId);
        payload.setBarcode(barcode);
        payload.setOnlineOfflineStatus(1);
        payload.setSupplierId(preference.getUserSupplierId() + "");
        commonPayload.setPayload(payload);
        String foRequest = new Gson().toJson(commonPayload);
        String url = getResources().getString(R.string.urlSaveDetails);
        if (Utils.isInternet(this)) {
            new ThreadGetResponsePost(ActivityScanDetails.this,
                    new HandlerManualScanDetail(), url, foRequest, false).execute();
        } else {
            finish();
            startActivity(new Intent(ActivityScanDetails.this, ActivityConnectionFailed.class));
        }

    }

    /*Send Request for Meal */
    private void sendMealBarcodeRequest(String barcode) {
        // Tags the raw code as a meal coupon and sends the reply to HandlerMealScanDetail instead
        // of the ticket handler. It leaves isOnline and the token fields unchanged.
        CommonPayload commonPayload = new CommonPayload();
        Payload payload = new Payload();
        String mobileId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        commonPayload.setApiname(getResources().getString(R.string.VerifiedScannerBarcode));
        commonPayload.setToken(getResources().getString(R.string.Token));
        payload.setMobileUniqueNo(mobileId);
        payload.setBarcode(barcode);
        payload.setBarcodeType("Meal");
        payload.setSupplierId(preference.getUserSupplierId() + "");
        commonPayload.setPayload(payload);
        String foRequest = new Gson().toJson(commonPayload);
        String url = getResources().getString(R.string.urlSaveDetails);
        if (Utils.isInternet(this)) {
            new ThreadGetResponsePost(ActivityScanDetails.this,
                    new HandlerMealScanDetail(), url, foRequest, false).execute();
        } else {
            finish();
            startActivity(new Intent(ActivityScanDetails.this, ActivityConnectionFailed.class));
        }
    }

    /*Handle click Event */
    @Override
    public void onClick(View v) {
        // The next-scan button and the ticket details text both go back to scanning. A tap on the
        // failed layout opens the dialer with the support number from Pref filled in. ACTION_DIAL
        // only shows the number and does not place the call.
        switch (v.getId()) {
            case R.id.linScanNext:
                nextScan();
                break;
            case R.id.linlayVerificationFailed:
                Intent dialIntent = new Intent();
                dialIntent.setAction(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + Pref.getInstance(this).getUserPhoneNo()));
                startActivity(dialIntent);
                break;
            case R.id.txtScanTicketDetails:
                nextScan();
                break;
        }
    }

    /*To Scan Next Ticket */
    public void nextScan() {
        // Closes this screen and brings up MainActivity. With CLEAR_TOP, any activities above an
        // existing MainActivity in the task are removed. Each error path, the back key and the
        // home button end here.
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The is_from_detail extra tells MainActivity that it was opened from this screen.
        intent.putExtra("is_from_detail", true);
        startActivity(intent);
    }

    /*To check that ticket is Dinner Option*/
    private boolean isDinner(String meal) {
        boolean isDinner = false;
        if (meal.equals("Dinner")) {
            isDinner = true;
        }
        return isDinner;
    }

    /*To check that ticket is Breakfast Option*/
    private boolean isBreakfast(String meal) {
        boolean isBreakfast = false;
        if (meal.equals("Breakfast")) {
            isBreakfast = true;
        }
        return isBreakfast;
    }

    /*To check that ticket is Lunch Option*/
    private boolean isLunch(String meal) {
        boolean isLunch = false;
        if (meal.equals("Lunch")) {
            isLunch = true;
        }
        return isLunch;
    }

    /*Handler for Meal Condition */
    public class HandlerMealScanDetail extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress bar is hidden before the reply is checked, so it is gone for every
            // outcome, errors included.
            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;
            Log.i(TAG, "Response:  " + response);
            // A null response, from a failed request, is treated as a scan error too.
            if (response != null) {
                // Removes each "[]" followed by a newline from the reply. A reply made of nothing
                // else becomes empty and is reported as a scan error.
                response = response.replace("[]\n", "");
                if (!response.isEmpty()) {
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray(response);
                        Gson gson = new Gson();
                        // Only the first object of the array is used. An empty array, text that is
                        // not a JSON array, or a failed mapping throws, and the catch shows the
                        // error toast and goes back to scanning.
                        SetterMeal getter = gson.fromJson(jsonArray.getJSONObject(0).toString(), SetterMeal.class);
                        CheckMealConditions(getter);
                    } catch (Exception e) {
                        Toast.makeText(ActivityScanDetails.this, "Error while scanning.", Toast.LENGTH_SHORT).show();
                        nextScan();
                    }
                } else {
                    Toast.makeText(ActivityScanDetails.this, "Error while scanning.", Toast.LENGTH_SHORT).show();
                    nextScan();
                }
            } else {
                Toast.makeText(ActivityScanDetails.this, "Error while scanning.", Toast.LENGTH_SHORT).show();
                nextScan();
            }

        }
    }

    /*Check Conditions for Meal Conditions */
    private void CheckMealConditions(SetterMeal getter) {
        // Shows the meal layout, hides the ticket layout, then fills the coupon fields for the
        // case given by the exists count. The case labels come from Utils and must stay
        // compile-time constants for the switch. An exception while filling is only printed, so
        // the screen keeps whatever was already set. An unknown count leaves the fields as the
        // layout declares them.
        mLytonlineOffline.setVisibility(View.GONE);
        lytMeal.setVisibility(View.VISIBLE);
        try {
            switch (getter.getExistsCount()) {
                //valid
                case Utils.MEAL_VERIFY:
                    // When both counts are nonzero the second check wins and the label reads
                    // "Child ". When both are zero the label is not set. The same pair of checks
                    // repeats in the other passenger cases.
                    if (getter.getAdult() != 0) {
                        txtGenderTypeValue.setText("Adult ");
                    }
                    if (getter.getChildren() != 0) {
                        txtGenderTypeValue.setText("Child ");
                    }
                    txtMealTypeValue.setText(getter.getMealName());
                    imgRedeemStatusImage.setImageResource(R.drawable.happy);
                    txtCouponRedeemStatus.setText("Coupon  Accepted");
                    txtCouponMessageValue.setText("Now you can enjoy your " + getter.getMealName());
                    txtRestNameValue.setText(getter.getRestaurentName());
                    txtOpeningTimeValue.setText(getter.getOpeningTime());
                    txtClosingTimeValue.setText(getter.getClosingTime());
                    txtPasgNameValue.setText(getter.getPersonName());
                    Fonts.getInstance().setTextViewFont(txtMessage, 4);
                    // Html.fromHtml renders the <b> tags, so the support number from Pref shows in
                    // bold. Each of the six meal cases ends with this contact line.
                    txtMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    break;
                //duplicate
                case Utils.MEAL_ALREDY_VERIFIED:
                    if (getter.getAdult() != 0) {
                        txtGenderTypeValue.setText("Adult ");
                    }
                    if (getter.getChildren() != 0) {
                        txtGenderTypeValue.setText("Child ");
                    }
                    txtMealTypeValue.setText(getter.getMealName());
                    imgRedeemStatusImage.setImageResource(R.drawable.alert);
                    // The duplicate, cancelled and expired cases take their messages from string
                    // resources. The accepted case builds its message from the meal name.
                    txtCouponMessageValue.setText(getResources().getString(R.string.string_alredy_used));
                    txtCouponRedeemStatus.setText("Duplicate Alert");
                    txtRestNameValue.setText(getter.getRestaurentName());
                    txtOpeningTimeValue.setText(getter.getOpeningTime());
                    txtClosingTimeValue.setText(getter.getClosingTime());
                    txtPasgNameValue.setText(getter.getPersonName());
                    Fonts.getInstance().setTextViewFont(txtMessage, 4);
                    txtMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    break;
                //cancel
                case Utils.MEAL_CANCELLED:
                    if (getter.getAdult() != 0) {
                        txtGenderTypeValue.setText("Adult ");
                    }
                    if (getter.getChildren() != 0) {
                        txtGenderTypeValue.setText("Child ");
                    }
                    txtMealTypeValue.setText(getter.getMealName());
                    imgRedeemStatusImage.setImageResource(R.drawable.sad);
                    txtCouponRedeemStatus.setText("Coupon Cancelled");
                    txtRestNameValue.setText(getter.getRestaurentName());
                    txtOpeningTimeValue.setText(getter.getOpeningTime());
                    txtClosingTimeValue.setText(getter.getClosingTime());
                    txtPasgNameValue.setText(getter.getPersonName());
                    txtCouponMessageValue.setText(getResources().getString(R.string.string_meal_cancelled));
                    Fonts.getInstance().setTextViewFont(txtMessage, 4);
                    txtMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    break;
                //expired
                case Utils.MEAL_EXPIRED:
                    if (getter.getAdult() != 0) {
                        txtGenderTypeValue.setText("Adult ");
                    }
                    if (getter.getChildren() != 0) {
                        txtGenderTypeValue.setText("Child ");
                    }
                    txtMealTypeValue.setText(getter.getMealName());
                    imgRedeemStatusImage.setImageResource(R.drawable.sad);
                    // The expired case hides the status line instead of giving it text, so only
                    // the message and the icon show the outcome.
                    txtCouponRedeemStatus.setVisibility(View.GONE);
                    txtRestNameValue.setText(getter.getRestaurentName());
                    txtOpeningTimeValue.setText(getter.getOpeningTime());
                    txtClosingTimeValue.setText(getter.getClosingTime());
                    txtPasgNameValue.setText(getter.getPersonName());
                    txtCouponMessageValue.setText(getResources().getString(R.string.string_meal_expired));
                    Fonts.getInstance().setTextViewFont(txtMessage, 4);
                    txtMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    break;
                case Utils.MEAL_SUPPLIER_NOT_MAPPED:
                    // No passenger or restaurant data is shown for an unmapped supplier, because
                    // the inner layout that holds those rows is hidden.
                    mMealInnerLyt.setVisibility(View.GONE);
                    imgRedeemStatusImage.setImageResource(R.drawable.sad);
                    txtCouponRedeemStatus.setText("Supplier Not Mapped");
                    txtCouponMessageValue.setText("Opps! supplier not mapped with this resto.");
                    Fonts.getInstance().setTextViewFont(txtMessage, 4);
                    txtMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    break;
                case Utils.MEAL_FUTURE_DATE:
                    if (getter.getAdult() != 0) {
                        txtGenderTypeValue.setText("Adult ");
                    }
                    if (getter.getChildren() != 0) {
                        txtGenderTypeValue.setText("Child ");
                    }
                    txtMealTypeValue.setText(getter.getMealName());
                    imgRedeemStatusImage.setImageResource(R.drawable.sad);
                    txtCouponRedeemStatus.setText("Future Date");
                    txtRestNameValue.setText(getter.getRestaurentName());
                    txtOpeningTimeValue.setText(getter.getOpeningTime());
                    txtClosingTimeValue.setText(getter.getClosingTime());
                    txtPasgNameValue.setText(getter.getPersonName());
                    String[] splDate;
                    // The travel stamp is split at "T" and only the part before it goes to
                    // Utils.getFutureDateMessage. A stamp with no "T" passes through whole.
                    splDate = getter.getTravelDate().split("T");
                    txtCouponMessageValue.setText(getResources().getString(R.string.string_meal_futureDate) + " " + Utils.getFutureDateMessage(splDate[0]));
                    Fonts.getInstance().setTextViewFont(txtMessage, 4);
                    txtMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*Handler for Online Conditions */
    public class HandlerManualScanDetail extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress bar is hidden once a non-empty reply reaches the parse step. A null
            // response, from a failed request, and an unreadable reply are scan errors.
            String response = (String) msg.obj;
            Log.i(TAG, "Response:  " + response);
            if (response != null) {
                // An empty reply after this removal counts as an error, the same as in the meal
                // handler.
                response = response.replace("[]\n", "");
                if (!response.isEmpty()) {
                    JSONArray jsonArray;
                    try {
                        // The progress bar is hidden and the ticket layout shown before parsing
                        // starts. On a parse failure nextScan then closes the screen anyway.
                        progressBar.setVisibility(View.GONE);
                        mLytonlineOffline.setVisibility(View.VISIBLE);
                        lytMeal.setVisibility(View.GONE);
                        // Only the first element is read, and an empty array makes
                        // getJSONObject(0) throw into the catch below.
                        jsonArray = new JSONArray(response);
                        Gson gson = new Gson();
                        // Exceptions thrown while the screen is filled, other than ParseException,
                        // end up in the catch below, which goes back to scanning.
                        SetterResponse getter = gson.fromJson(jsonArray.getJSONObject(0).toString(), SetterResponse.class);
                        // If getExistsCount returns null, the switch in CheckConditions throws
                        // while unboxing it, and the catch below goes back to scanning.
                        CheckConditions(getter.getExistsCount(), getter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("test", "exception " + e.toString());
                        Toast.makeText(ActivityScanDetails.this, "Error while scanning.", Toast.LENGTH_SHORT).show();
                        nextScan();
                    }
                } else {
                    Toast.makeText(ActivityScanDetails.this, "Error while scanning.", Toast.LENGTH_SHORT).show();
                    nextScan();
                }
            } else {
                Toast.makeText(ActivityScanDetails.this, "Error while scanning.", Toast.LENGTH_SHORT).show();
                nextScan();
            }
        }
    }

    /*To Check Condition for Online Tickets */
    private void CheckConditions(Integer existsCount, SetterResponse getter) {
        // Chooses what the ticket layout shows from the exists count. Each case switches between
        // linearLayoutSuccess and linLayVerifiFailed, picks an icon and fills only its own views,
        // and an unknown count changes nothing more. The server sends stamps as a date in
        // yyyy-MM-dd form, then "T", then a time.
        mLytonlineOffline.setVisibility(View.VISIBLE);
        lytMeal.setVisibility(View.GONE);
        // Reads server stamps once "T" is replaced by a space. In the duplicate and date-mismatch
        // cases a ParseException is caught locally. In the later cases it falls to the outer
        // catch.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            switch (existsCount) {
                //valid
                case Utils.VERIFY:
                    // A code sent by an online builder shows the options text from the server and
                    // the slot start time. A code sent by the offline builder shows a person count
                    // instead.
                    if (isOnline) {

                        if (isEncrypted) {
                            Integer.parseInt(SpliToken[1]);
                            String optionToken = SpliToken[2];
                        } else {
                            Integer.parseInt(SpliToken[0]);
                            String optionToken = SpliToken[1];
                        }
                        // getOptions is passed through Html.fromHtml, so any markup in it is
                        // formatted rather than shown as text.
                        txtNoOfAdultsAndChild.setText(Html.fromHtml(getter.getOptions()));
                        linearLayoutSuccess.setVisibility(View.VISIBLE);
                        linLayVerifiFailed.setVisibility(View.GONE);
                        txtNoOfAdultsAndChild.setVisibility(View.VISIBLE);
                        txtVoucherStatus.setText("Voucher Accepted");
                        txtVoucherMessage.setText("Ticket Name : " + getter.getTourName());
                        imgExpression.setImageResource(R.drawable.happy);

                        txtTourStartTime.setVisibility(View.VISIBLE);
                        Fonts.getInstance().setTextViewFont(txtTourStartTime, 3);
                        Fonts.getInstance().setTextViewFont(txtNoOfAdultsAndChild, 3);
                        txtTourStartTime.setText("Start Time : " + getter.getTimeSlot());

                    } else {
                        linearLayoutSuccess.setVisibility(View.VISIBLE);
                        linLayVerifiFailed.setVisibility(View.GONE);
                        txtNoOfAdultsAndChild.setVisibility(View.VISIBLE);
                        txtTourStartTime.setVisibility(View.VISIBLE);
                        txtNoOfAdultsAndChild.setText("Ticket For " + getter.getPersons() + " Persons");
                        txtTourStartTime.setText("Start Time : " + getter.getTimeSlot());
                        txtVoucherStatus.setText("Voucher Accepted");
                        txtVoucherMessage.setText("Ticket Name : " + getter.getTourName());
                        imgExpression.setImageResource(R.drawable.happy);
                        txtTourStartTime.setVisibility(View.GONE);
                        Fonts.getInstance().setTextViewFont(txtTourStartTime, 3);
                    }

                    break;
                //duplicate
                case Utils.ALERADY_VERIFY:
                    // The failure layout replaces the success layout for this case and for each
                    // case after it.
                    linearLayoutSuccess.setVisibility(View.GONE);
                    linLayVerifiFailed.setVisibility(View.VISIBLE);
                    imgExpression.setImageResource(R.drawable.alert);
                    txtVoucherStatus.setText("Duplicate Alert");
                    Date date1 = null;
                    try {
                        // The scan stamp is read as "yyyy-MM-dd HH:mm:ss" and shown as "hh:mm:aaa
                        // dd/MM/yyyy", so a time of 14:05:00 appears as 02:05:PM before the date.
                        // If parsing fails, the message keeps its earlier text while the status
                        // still reads "Duplicate Alert".
                        date1 = dateFormat.parse(getter.getScannerDate().replace("T", " "));
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("hh:mm:aaa dd/MM/yyyy");

                        txtVoucherMessage.setText("Sorry this Ticket is Already Redeemed on " + dateFormat1.format(date1));
                        System.out.println(date1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                    txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    break;
                //Invalid
                case Utils.BOOKING_CANCELD:
                    linearLayoutSuccess.setVisibility(View.GONE);
                    linLayVerifiFailed.setVisibility(View.VISIBLE);
                    imgExpression.setImageResource(R.drawable.sad);
                    txtVoucherStatus.setText("Voucher Invalid");
                    // The online form shows the booking status word from the server, and the
                    // offline form always says cancelled.
                    if (isOnline) {
                        txtVoucherMessage.setText("Your Booking Status is " + getter.getBookingStatus());
                    } else {
                        txtVoucherMessage.setText("Your Booking Status is cancelled");
                    }
                    txtVoucherMessage.setVisibility(View.VISIBLE);
                    Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                    txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    break;
                //Not Voucherd
                case Utils.BOOKING_STATUS_OHERTHAN_VOUCHER:
                    // The not-vouchered and supplier-not-mapped cases differ from the cancelled
                    // one only in their fixed messages.
                    linearLayoutSuccess.setVisibility(View.GONE);
                    linLayVerifiFailed.setVisibility(View.VISIBLE);
                    imgExpression.setImageResource(R.drawable.sad);
                    txtVoucherStatus.setText("Voucher Invalid");
                    txtVoucherMessage.setText("Your Booking is Not Vouchered");
                    Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                    txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    break;
                //Supplier Not Mapped
                case Utils.SUPPLYER_NOT_MAP:
                    linLayVerifiFailed.setVisibility(View.VISIBLE);
                    linearLayoutSuccess.setVisibility(View.GONE);
                    imgExpression.setImageResource(R.drawable.sad);
                    txtVoucherStatus.setText("Voucher Invalid");
                    txtVoucherMessage.setText("This Service is Not Mapped with your Supplier");
                    Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                    txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    break;
                //Expired
                case Utils.DATENOT_MATCH:
                    // Date-wise bookings (flag 1) are reported as expired, with their valid-till
                    // text. Otherwise the travel stamp is compared with the server stamp. A later
                    // travel time reads "Future", and an equal or earlier one reads "Passed", with
                    // the date shown as dd/MM/yyyy.
                    if (getter.getIsBookingdatewise() == 1) {
                        linearLayoutSuccess.setVisibility(View.GONE);
                        linLayVerifiFailed.setVisibility(View.VISIBLE);
                        imgExpression.setImageResource(R.drawable.sad);
                        // Hides the travel date row and shows the valid-till row in its place. The
                        // exceeded-scan case uses the same pair.
                        txtTourTravelDate.setVisibility(View.GONE);
                        txtTourDate.setVisibility(View.VISIBLE);
                        txtScanDetailTName.setText("Ticket Name : " + getter.getTourName());
                        txtVoucherStatus.setText("Voucher is Expired");
                        txtVoucherMessage.setText("Your Ticket validity has been expired");
                        txtTourDate.setText(" Valid Till : " + getter.getValidTill());
                        Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                        txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    } else {
                        linearLayoutSuccess.setVisibility(View.GONE);
                        linLayVerifiFailed.setVisibility(View.VISIBLE);
                        imgExpression.setImageResource(R.drawable.sad);
                        txtVoucherStatus.setText("Voucher Invalid");
                        try {
                            Date travelDateTime = dateFormat.parse(getter.getTravelDate().replace("T", " "));
                            SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy");
                            if (travelDateTime.after(dateFormat.parse(getter.getServerDate().replace("T", " ")))) {
                                txtVoucherMessage.setText("Your Travel Date is Future " + displayFormat.format(travelDateTime));
                            } else {
                                txtVoucherMessage.setText("Your Travel Date is Passed " + displayFormat.format(travelDateTime));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                        txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    }
                    break;
                //Time slot or date not valid yet / passed
                case Utils.VOUCHER_NOTVALID:
                    // Both stamps are cut at "T", and the date part is split on "-" into year,
                    // month and day. The month is set minus one because Calendar months start at
                    // zero.
                    String[] travelDate = getter.getTravelDate().split("T");
                    String[] serverDate = getter.getServerDate().split("T");
                    String[] serverDateParts = serverDate[0].split("-");
                    final String[] travelDateParts = travelDate[0].split("-");
                    // Both calendars are cleared to midnight, so equal days compare equal.
                    Calendar serverCal = Calendar.getInstance();
                    serverCal.clear();
                    int serverDateInt = Integer.parseInt(serverDateParts[2]);
                    int serverMonth = Integer.parseInt(serverDateParts[1]);
                    int serverYear = Integer.parseInt(serverDateParts[0]);
                    serverCal.set(Calendar.YEAR, serverYear);
                    serverCal.set(Calendar.DAY_OF_MONTH, serverDateInt);
                    serverCal.set(Calendar.MONTH, serverMonth - 1);
                    Calendar travelCal = Calendar.getInstance();
                    travelCal.clear();
                    travelCal.set(Calendar.YEAR, Integer.parseInt(travelDateParts[0]));
                    travelCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(travelDateParts[2]));
                    travelCal.set(Calendar.MONTH, Integer.parseInt(travelDateParts[1]) - 1);
                    // Only two flag pairs are handled. Booking date-wise 0 with time-slot-wise 0
                    // checks the slot time, and 0 with 1 checks the day alone. Any other pair sets
                    // no views in this case.
                    if (getter.getIsBookingdatewise() == 0 && getter.getTimeslotwise() == 0) {
                        //Time
                        String[] time = getter.getTimeSlot().split(":");
                        String[] currentTime = getter.getServerTime().split(":");
                        int dateInt = Integer.parseInt(travelDateParts[2]);
                        int month = Integer.parseInt(travelDateParts[1]);
                        int year = Integer.parseInt(travelDateParts[0]);
                        int hours = Integer.parseInt(time[0]);
                        int min = Integer.parseInt(time[1]);
                        // beforeTime is the server date and time moved back by getAmount minutes,
                        // and afterTime is the travel date and slot time moved forward by the same
                        // amount. These calendars are not cleared, so they keep the current
                        // seconds. Calendar is lenient by default, so a minute below zero rolls
                        // back an hour: server time 10:05 with an amount of 15 sets minute -10,
                        // which becomes 09:50.
                        Calendar beforeTime = Calendar.getInstance();
                        beforeTime.set(Calendar.YEAR, serverYear);
                        beforeTime.set(Calendar.DAY_OF_MONTH, serverDateInt);
                        beforeTime.set(Calendar.MONTH, serverMonth - 1);
                        beforeTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(currentTime[0]));
                        beforeTime.set(Calendar.MINUTE, Integer.parseInt(currentTime[1]) - getter.getAmount());
                        Calendar afterTime = Calendar.getInstance();
                        afterTime.set(Calendar.YEAR, year);
                        afterTime.set(Calendar.DAY_OF_MONTH, dateInt);
                        afterTime.set(Calendar.MONTH, month - 1);
                        afterTime.set(Calendar.HOUR_OF_DAY, hours);
                        // A minute above 59 rolls into the next hour: slot 11:50 with an amount of
                        // 15 sets minute 65, which becomes 12:05.
                        afterTime.set(Calendar.MINUTE, min + getter.getAmount());
                        Date beforeDate = beforeTime.getTime();
                        Date afterDate = afterTime.getTime();
                        // Formatting to "dd-MM-yyyy hh:mm a" and parsing back drops the seconds,
                        // so all three values compare to the minute. Utils.getServerDateTime must
                        // return text in this same pattern, or the parse throws into the outer
                        // catch.
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                        String beforeD = formatter.format(beforeDate.getTime());
                        String afterD = formatter.format(afterDate.getTime());
                        String serverDate1 = Utils.getServerDateTime(serverDate[0] + " " + getter.getServerTime());
                        Log.i("test", "Time Before :: " + beforeD);
                        Log.i("test", "Time After :: " + afterD);
                        Log.i("test", "Server Time :: " + serverDate1);
                        SimpleDateFormat formatterdate = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                        Date date = formatterdate.parse(beforeD);
                        Date date2 = formatterdate.parse(afterD);
                        Date date3 = formatterdate.parse(serverDate1);
                        // A server time before afterTime counts as too early. Traced with slot
                        // 11:50, an amount of 15 and server time 10:05 on the travel day:
                        // afterTime is 12:05 and 10:05 is before it. The travel day is not after
                        // the server day, so "Voucher is Future Time" is shown. A later travel day
                        // gives "Voucher is Future Date".
                        if (date3.before(date2)) {
                            Log.i(TAG, "Before Time So Future Date Message");
                            if (travelCal.after(serverCal)) {
                                linearLayoutSuccess.setVisibility(View.GONE);
                                linLayVerifiFailed.setVisibility(View.VISIBLE);
                                imgExpression.setImageResource(R.drawable.sad);
                                txtTourStartTime.setVisibility(View.VISIBLE);
                                txtTourTravelDate.setVisibility(View.GONE);
                                Log.i(TAG, " Slot Time : " + getter.getTimeSlot());
                                Log.i(TAG, "Visit Date : " + travelDate[0]);
                                txtTourDate.setVisibility(View.VISIBLE);
                                txtScanDetailTName.setText("Ticket Name : " + getter.getTourName());
                                txtVoucherStatus.setText("Voucher is Future Date");
                                txtVoucherMessage.setText("Visit Date : " + Utils.getTravelDate(travelDate[0]));
                                txtTourDate.setText(" Slot Time : " + getter.getTimeSlot());
                                txtTourStartTime.setText("Current Time : " + Utils.getTime(getter.getServerTime()));
                                Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                            } else {
                                linearLayoutSuccess.setVisibility(View.GONE);
                                linLayVerifiFailed.setVisibility(View.VISIBLE);
                                imgExpression.setImageResource(R.drawable.sad);
                                txtTourStartTime.setVisibility(View.VISIBLE);
                                txtTourTravelDate.setVisibility(View.GONE);
                                Log.i(TAG, " Slot Time : " + getter.getTimeSlot());
                                Log.i(TAG, "Visit Date : " + travelDate[0]);
                                txtTourDate.setVisibility(View.VISIBLE);
                                txtScanDetailTName.setText("Ticket Name : " + getter.getTourName());
                                txtVoucherStatus.setText("Voucher is Future Time");
                                txtVoucherMessage.setText("Visit Date : " + Utils.getTravelDate(travelDate[0]));
                                txtTourDate.setText(" Slot Time : " + getter.getTimeSlot());
                                txtTourStartTime.setText("Current Time : " + Utils.getTime(getter.getServerTime()));
                                Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                            }
                        } else if (date3.after(date)) {
                            Log.i(TAG, "After Time So Expired Message");
                            linearLayoutSuccess.setVisibility(View.GONE);
                            linLayVerifiFailed.setVisibility(View.VISIBLE);
                            imgExpression.setImageResource(R.drawable.sad);
                            txtTourStartTime.setVisibility(View.VISIBLE);
                            txtTourTravelDate.setVisibility(View.GONE);
                            Log.i(TAG, " Tours Start Time : " + getter.getTimeSlot());
                            Log.i(TAG, "Tour Date : " + travelDate[0]);
                            txtTourDate.setVisibility(View.VISIBLE);
                            txtScanDetailTName.setText("ticket Name : " + getter.getTourName());
                            txtVoucherStatus.setText("Voucher is Expired");
                            txtCurrentDate.setVisibility(View.VISIBLE);
                            txtVoucherMessage.setText("Visit Date : " + Utils.getTravelDate(travelDate[0]));
                            txtTourDate.setText(" Slot Time : " + getter.getTimeSlot());
                            txtTourStartTime.setText("Current Time : " + Utils.getTime(getter.getServerTime()));
                            txtCurrentDate.setText("Current Date : " + Utils.getTravelDate(serverDate[0]));
                            Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                            txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                        }
                    } else if (getter.getIsBookingdatewise() == 0 && getter.getTimeslotwise() == 1) {
                        String originalDate = travelDate[0];
                        String currentDate = serverDate[0];
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        Date dateOriginal = formatter.parse(originalDate);
                        Date dateCurrent = formatter.parse(currentDate);
                        if (dateCurrent.before(dateOriginal)) {
                            linearLayoutSuccess.setVisibility(View.GONE);
                            linLayVerifiFailed.setVisibility(View.VISIBLE);
                            imgExpression.setImageResource(R.drawable.sad);
                            txtTourStartTime.setVisibility(View.VISIBLE);
                            txtTourTravelDate.setVisibility(View.GONE);
                            Log.i(TAG, " Tours Start Time : " + getter.getTimeSlot());
                            Log.i(TAG, "Tour Date : " + travelDate[0]);
                            txtTourDate.setVisibility(View.VISIBLE);
                            txtScanDetailTName.setText("Ticket Name : " + getter.getTourName());
                            txtVoucherStatus.setText("Voucher is Future Date");
                            txtVoucherMessage.setText("Visit Date : " + Utils.getTravelDate(travelDate[0]));
                            txtTourDate.setText(" Slot Time : " + getter.getTimeSlot());
                            txtTourStartTime.setText("Current Time : " + Utils.getTime(getter.getServerTime()));
                            Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                            txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                        } else {
                            linearLayoutSuccess.setVisibility(View.GONE);
                            linLayVerifiFailed.setVisibility(View.VISIBLE);
                            imgExpression.setImageResource(R.drawable.sad);
                            txtTourStartTime.setVisibility(View.VISIBLE);
                            txtTourTravelDate.setVisibility(View.GONE);
                            Log.i(TAG, "Start Time : " + getter.getTimeSlot());
                            Log.i(TAG, "Tour Date : " + travelDate[0]);
                            txtTourDate.setVisibility(View.VISIBLE);
                            txtScanDetailTName.setText("Ticket Name : " + getter.getTourName());
                            txtVoucherStatus.setText("Voucher is Expired");
                            txtCurrentDate.setVisibility(View.VISIBLE);
                            txtVoucherMessage.setText("Visit Date : " + Utils.getTravelDate(travelDate[0]));
                            txtTourDate.setText(" Slot Time : " + getter.getTimeSlot());
                            txtTourStartTime.setText("Current Time : " + Utils.getTime(getter.getServerTime()));
                            txtCurrentDate.setText("Current Date : " + Utils.getTravelDate(serverDate[0]));
                            Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                            txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                        }
                    }
                    break;
                // Shows the tour time and the date part of the travel stamp, unformatted, as the
                // visit date, under the status "Voucher is Future Date".
                case Utils.TOUR_SLOT_TIME:
                    Log.d(TAG, "date not match");
                    linearLayoutSuccess.setVisibility(View.GONE);
                    linLayVerifiFailed.setVisibility(View.VISIBLE);
                    txtVaildTill.setVisibility(View.VISIBLE);
                    txtTourTravelDate.setVisibility(View.VISIBLE);
                    imgExpression.setImageResource(R.drawable.sad);
                    txtVoucherStatus.setText("Voucher is Future Date");
                    String[] splTravelDateNew = getter.getTravelDate().split("T");
                    txtVaildTill.setText("Tour Time : " + getter.getTimeSlot());
                    txtVoucherMessage.setText("Ticket Name : " + getter.getTourName());
                    txtTourTravelDate.setText("Visit Date : " + splTravelDateNew[0]);
                    Fonts.getInstance().setTextViewFont(txtVaildTill, 3);
                    Fonts.getInstance().setTextViewFont(txtVoucherMessage, 3);
                    Fonts.getInstance().setTextViewFont(txtTourTravelDate, 3);
                    Fonts.getInstance().setTextViewFont(txtTourStartTime, 3);
                    Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                    txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    break;
                case Utils.INVALID_FUTURE_DATE:
                    // Four stamps are cut at "T" and split into year, month and day: travel,
                    // server, valid-from and valid-till. A stamp without a full date part makes
                    // Integer.parseInt or an array index throw, and the handler's catch turns that
                    // into a return to scanning.
                    String[] travelDateAndTime = getter.getTravelDate().split("T");
                    String[] serverDateAndTime = getter.getServerDate().split("T");
                    String[] validFromD1 = getter.getValidFromDate().split("T");
                    String[] validTillD1 = getter.getValidTillDate().split("T");
                    String[] travelDateM = travelDateAndTime[0].split("-");
                    String[] validFromDV = validFromD1[0].split("-");
                    String[] validTillDV = validTillD1[0].split("-");
                    String[] todayDate = serverDateAndTime[0].split("-");
                    // Each of the four calendars takes only the date part before "T" and is cleared
                    // to midnight, so equal days compare equal.
                    Calendar validFrom = Calendar.getInstance();
                    validFrom.clear();
                    validFrom.set(Calendar.YEAR, Integer.parseInt(validFromDV[0]));
                    validFrom.set(Calendar.DAY_OF_MONTH, Integer.parseInt(validFromDV[2]));
                    validFrom.set(Calendar.MONTH, Integer.parseInt(validFromDV[1]) - 1);
                    Calendar validTill = Calendar.getInstance();
                    validTill.clear();
                    validTill.set(Calendar.YEAR, Integer.parseInt(validTillDV[0]));
                    validTill.set(Calendar.DAY_OF_MONTH, Integer.parseInt(validTillDV[2]));
                    validTill.set(Calendar.MONTH, Integer.parseInt(validTillDV[1]) - 1);
                    Calendar today = Calendar.getInstance();
                    today.clear();
                    today.set(Calendar.YEAR, Integer.parseInt(todayDate[0]));
                    today.set(Calendar.DAY_OF_MONTH, Integer.parseInt(todayDate[2]));
                    today.set(Calendar.MONTH, Integer.parseInt(todayDate[1]) - 1);
                    Calendar travelDay = Calendar.getInstance();
                    travelDay.clear();
                    travelDay.set(Calendar.YEAR, Integer.parseInt(travelDateM[0]));
                    travelDay.set(Calendar.DAY_OF_MONTH, Integer.parseInt(travelDateM[2]));
                    travelDay.set(Calendar.MONTH, Integer.parseInt(travelDateM[1]) - 1);
                    Date vFromDate = validFrom.getTime();
                    Date vTillDate = validTill.getTime();
                    Date todayD = today.getTime();
                    Date vDate = travelDay.getTime();
                    linearLayoutSuccess.setVisibility(View.GONE);
                    linLayVerifiFailed.setVisibility(View.VISIBLE);
                    txtVaildTill.setVisibility(View.VISIBLE);
                    txtTourTravelDate.setVisibility(View.VISIBLE);
                    imgExpression.setImageResource(R.drawable.sad);
                    txtVoucherMessage.setText("Ticket Name : " + getter.getTourName());
                    // The valid-till and valid-from rows reuse txtVaildTill and txtTourTravelDate,
                    // with dates formatted by Utils.getTravelDate.
                    txtVaildTill.setText("Valid Till: " + Utils.getTravelDate(validTillD1[0]));
                    txtTourTravelDate.setText("Valid From: " + Utils.getTravelDate(validFromD1[0]));
                    Fonts.getInstance().setTextViewFont(txtVaildTill, 3);
                    Fonts.getInstance().setTextViewFont(txtVoucherMessage, 3);
                    Fonts.getInstance().setTextViewFont(txtTourTravelDate, 3);
                    Fonts.getInstance().setTextViewFont(txtTourStartTime, 3);
                    Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                    txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    // A travel date outside [validFrom, validTill] is reported as invalid. Inside
                    // the range, ends included, the status is set only when the server date lies
                    // outside the range.
                    if (!vDate.before(vFromDate) && !vDate.after(vTillDate)) {
                        //Travel date lies within the validity range
                        if (!vDate.before(vFromDate) && !vDate.after(vTillDate)) {
                            // Traced with a range from day 10 to day 20 of one month and travel on
                            // day 15: server day 8 gives "Voucher is Future Date" and server day
                            // 22 gives "Voucher is Expired". Travel on day 25 gives "Voucher is
                            // Invalid", whatever the server day is.
                            if (todayD.before(vFromDate)) {
                                txtVoucherStatus.setText("Voucher is Future Date");
                            }
                            if (todayD.after(vTillDate)) {
                                txtVoucherStatus.setText("Voucher is Expired");
                            }
                        }
                    } else {
                        txtVoucherStatus.setText("Voucher is Invalid");
                    }
                    break;
                // Shows the exceeded-scan message with the ticket name and the raw valid-till text
                // from the server.
                case Utils.EXCEED_SCAN:
                    linearLayoutSuccess.setVisibility(View.GONE);
                    linLayVerifiFailed.setVisibility(View.VISIBLE);
                    imgExpression.setImageResource(R.drawable.sad);
                    txtTourTravelDate.setVisibility(View.GONE);
                    txtTourDate.setVisibility(View.VISIBLE);
                    txtScanDetailTName.setText("Ticket Name : " + getter.getTourName());
                    txtVoucherStatus.setText("Voucher is Exceeded");
                    txtVoucherMessage.setText("Your ticket exceeded to scan for the day");
                    txtTourDate.setText(" Valid Till : " + getter.getValidTill());
                    Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                    txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    break;
                default:
                    break;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then nextScan starts MainActivity with the same
        // flags the scan-next button uses.
        super.onBackPressed();
        nextScan();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button (android.R.id.home) also goes back to scanning. Other items
        // fall through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            nextScan();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
