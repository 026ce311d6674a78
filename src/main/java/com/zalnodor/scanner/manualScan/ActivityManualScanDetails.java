/*
 * Lets a user type a tour or meal code, sends it to the server for checking and shows the verdict
 * on one screen. Submit reverses the typed code and builds a JSON payload with the device id,
 * supplier id and token. Tour codes go out as offline or online requests depending on whether they
 * contain a space; meal codes go out as meal requests. Each request is posted by
 * ThreadGetResponsePost, and one of two Handler subclasses turns the JSON reply into view text.
 * The send methods leave isOnline, isEncrypted and SpliToken behind for the tour handler to read
 * when the reply arrives, and four panels (entry, progress, tour result, meal result) are swapped
 * by the show helpers.
 */
package com.zalnodor.scanner.manualScan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalnodor.scanner.ActivityConnectionFailed;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles two clicks: submit and the failed-verification panel. The barcode type read in onCreate
 * decides which request a submitted code becomes.
 */
public class ActivityManualScanDetails extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ActivityManualScanDetails";

    /**
     * Key of the intent extra read in onCreate; its value is later matched against Tour and
     * Resturant in sendRequest.
     */
    public static final String BARCODE_TYPE = "BARCODE_TYPE";

    /**
     * A string switch compares with equals, so these values must match the extra's text exactly,
     * including the spelling of Resturant.
     */
    private static final String Tour = "Tour";
    private static final String Resturant = "Resturant";
    /**
     * Set once in onCreate and read on every submit; it is not changed afterwards.
     */
    private String BarcodeType;

    private EditText mEdtCode;
    /**
     * mEnterCodeLyt and lytMeal are two of the four panels the show helpers toggle;
     * mSuccessFailedLyt and progressBar are the other two.
     */
    private LinearLayout mLytonlineOffline, mEnterCodeLyt, lytMeal;
    private ProgressBar progressBar;
    private LinearLayout linearLayoutSuccess;
    private TextView txtNoOfAdultsAndChild, txtVoucherStatus, txtVoucherMessage, txtFailedMessage;
    private TextView txtTourStartTime, txtCouponMessageValue;
    private TextView txtCurrentDate, txtVaildTill, txtTourTravelDate;
    private ImageView imgExpression;
    private TextView txtScanDetailTName, txtTourDate;
    private TextView txtMessage, txtCouponRedeemStatus, txtNote;
    private LinearLayout linLayVerifiFailed;
    private Pref preference;
    private LinearLayout mSuccessFailedLyt;
    private ImageView imgRedeemStatusImage;
    private TextView txtRestNameValue;
    private TextView txtOpeningTimeValue;
    private TextView txtClosingTimeValue;
    private TextView txtPasgNameValue;
    private TextView txtGenderTypeValue;
    private TextView txtMealTypeValue, txtScanTicketDetails;
    /**
     * False right after a result is drawn, true after the first back press; onBackPressed reads it
     * to choose between going back to the entry panel and leaving the screen.
     */
    private boolean isBackPressed;
    private boolean isScanned;

    /**
     * Fields of the reversed code, filled only by sendOnlineRequest; the local array of the same
     * name in sendRequest shadows it and leaves it unchanged.
     */
    private String[] tokens;
    /**
     * Fields of the code as typed, not reversed; the tour handler reads the ticket count and type
     * from it when an online reply is accepted.
     */
    private String[] SpliToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_scan_details);

        Button btnSubmit= findViewById(R.id.btnSubmit);
        mEnterCodeLyt = findViewById(R.id.lytEnterCode);
        mSuccessFailedLyt = findViewById(R.id.lytSuccessFailed);
        mEdtCode = findViewById(R.id.edtCode);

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
        linLayVerifiFailed = findViewById(R.id.linlayVerificationFailed);
        txtNote = findViewById(R.id.txtNote);
        preference = Pref.getInstance(this);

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

        // Label views stay local because only their font is set; their text comes from the layout.
        TextView txtRestName = findViewById(R.id.txtRestName);
        TextView txtOpeningTime = findViewById(R.id.txtOpeningTime);
        TextView txtClosingTime = findViewById(R.id.txtClosingTime);
        TextView txtPasgName = findViewById(R.id.txtPasgName);
        TextView txtGenderType = findViewById(R.id.txtGenderType);
        TextView txtMealType = findViewById(R.id.txtMealType);


        // Labels and values share one style number and the message and status lines another;
        // several result branches set these fonts again when they fill a view.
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

        //Getting Barcode Type
        BarcodeType = getIntent().getStringExtra(BARCODE_TYPE);
        // The same failed-verification panel the handler shows and hides; tapping it opens the
        // dialer through onClick.
        LinearLayout linlayVer = findViewById(R.id.linlayVerificationFailed);
        linlayVer.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in onCreate reach this switch; any other id falls through
        // without action.
        switch (v.getId()) {

            // ACTION_DIAL opens the dialer with the number filled in and does not place the call,
            // so no call permission is needed.
            case R.id.linlayVerificationFailed:
                Intent callIntent = new Intent();
                callIntent.setAction(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + Pref.getInstance(this).getUserPhoneNo()));
                startActivity(callIntent);
                break;

            case R.id.btnSubmit:
                validateData();
                break;
        }
    }

    /**
     * Only emptiness is checked; a string of spaces passes and reaches sendRequest, where it is
     * split.
     */
    private void validateData() {
        if (!mEdtCode.getText().toString().isEmpty()) {
            sendRequest(mEdtCode.getText().toString());
        } else {
            Toast.makeText(this, "Please enter code", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The code is reversed as a whole before any split, so "ab 12" becomes "21 ba": field order
     * flips and each field's characters are reversed. Offline and meal requests send this reversed
     * string; online requests send the typed one as barcode and take their payload fields from the
     * reversed one.
     */
    private void sendRequest(String strCode) {
        // The progress panel replaces whatever was visible; each later path must call another show
        // helper or finish the activity to take it away.
        showProgressBar();
        String reverseCode = new StringBuilder(strCode).reverse().toString();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so after typing it hides the keyboard that is
        // open.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

        switch (BarcodeType) {
            case Tour:
                // A code with no space is sent whole as an offline request.
                if (!strCode.contains(" ")) {
                    sendOfflineRequest(reverseCode);
                } else {

                    // Splitting a string of only spaces drops the trailing empty strings and
                    // returns an empty array, which is the one input that reaches the toast below.
                    String[] tokens = strCode.split(" ");

                    if (tokens.length > 0) {

                        sendOnlineRequest(strCode, reverseCode);
                    } else {
                        Toast.makeText(this, "Please enter valid code", Toast.LENGTH_SHORT).show();
                        showEnterCodeLyt();
                    }

                }
                break;

            // Meal codes are not checked for spaces; the whole reversed string is sent.
            case Resturant:

                sendMealBarcodeRequest(reverseCode);

                break;
        }
    }

    /**
     * Each of the four show helpers sets all four panels, so after any of them exactly one panel
     * is visible.
     */
    private void showProgressBar() {
        mEnterCodeLyt.setVisibility(View.GONE);
        lytMeal.setVisibility(View.GONE);
        mSuccessFailedLyt.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The tour result panel; the tour handler calls this before parsing and switches to the entry
     * panel on failure.
     */
    private void showOnlineOfflineLyt() {
        mEnterCodeLyt.setVisibility(View.GONE);
        lytMeal.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        mSuccessFailedLyt.setVisibility(View.VISIBLE);
    }

    /**
     * The meal result panel, shown by CheckMealConditions before it fills the values.
     */
    private void showMealLyt() {
        mEnterCodeLyt.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        mSuccessFailedLyt.setVisibility(View.GONE);
        lytMeal.setVisibility(View.VISIBLE);
    }

    /**
     * Does not clear the typed code; onBackPressed clears it after calling this.
     */
    private void showEnterCodeLyt() {
        progressBar.setVisibility(View.GONE);
        mSuccessFailedLyt.setVisibility(View.GONE);
        mEnterCodeLyt.setVisibility(View.VISIBLE);
        lytMeal.setVisibility(View.GONE);
    }

    /**
     * Builds the meal request: the barcode type is the literal "Meal", no online or offline status
     * is set, and the api name comes from a string resource rather than the literal the tour
     * requests use.
     */
    private void sendMealBarcodeRequest(String reverseCode) {
        CommonPayload commonPayload = new CommonPayload();
        Payload currentPayload = new Payload();

        // ANDROID_ID identifies the device and is sent as the mobile unique number in every
        // request.
        String androidId = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);


        commonPayload.setApiname(getResources().getString(R.string.VerifiedScannerBarcode));
        commonPayload.setToken(getResources().getString(R.string.Token));
        currentPayload.setMobileUniqueNo(androidId);

        currentPayload.setBarcode(reverseCode);
        currentPayload.setBarcodeType("Meal");
        // Appending an empty string turns the stored supplier id into the String the payload
        // takes.
        currentPayload.setSupplierId(preference.getUserSupplierId() + "");
        commonPayload.setPayload(currentPayload);

        Gson g = new Gson();

        // Gson writes the nested CommonPayload and Payload objects as one JSON object, which
        // becomes the request body.
        String jsonDetails = g.toJson(commonPayload);
        String urlReadData = getResources().getString(R.string.urlSaveDetails);

        // With no connection no request is sent: this activity finishes and the connection-failed
        // screen opens.
        if (Utils.isInternet(this)) {
            // The handler is created on the main thread during a click, so its handleMessage runs
            // there and may change views; the reply reaches it as msg.obj, cast to String.
            ThreadGetResponsePost getResponsePost = new ThreadGetResponsePost(this, new HandlerMealScanDetail(), urlReadData, jsonDetails, false);
            getResponsePost.execute();
        } else {
            ActivityManualScanDetails.this.finish();
            Intent intent = new Intent(ActivityManualScanDetails.this, ActivityConnectionFailed.class);
            startActivity(intent);
        }
    }

    /**
     * Worked example for a five-field code typed as "3 A x y zq": SpliToken is [3, A, x, y, zq]
     * and the reversed fields are [qz, y, x, A, 3], so reference is qz, tour is y, option is x and
     * service is A, and isEncrypted is false.
     */
    private void sendOnlineRequest(String strCode, String reverseCode) {
        SpliToken = strCode.split(" ");
        tokens = reverseCode.split(" ");

        // At least four space-separated fields are needed. With fewer the toast below is shown
        // and the entry panel comes back.
        if (tokens.length > 3) {
            // Read by the tour handler to choose between the count-and-type text and the server's
            // persons count.
            isOnline = true;
            CommonPayload commonPayload = new CommonPayload();
            // The api name here is a literal, while the meal request reads it from a resource.
            commonPayload.setApiname("VerifiedScannerBarcode");

            commonPayload.setToken(getResources().getString(R.string.Token));

            String androidId = Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            Payload currentPayload = new Payload();
            currentPayload.setMobileUniqueNo(androidId);

            // With seven or more fields the first one is skipped and the four payload fields start
            // at index 1. With four to six fields they start at index 0. Other fields reach the
            // server only inside the barcode string. Only a five-field code has its count and
            // ticket type first, so only it clears isEncrypted.
            if (tokens.length > 6) {
                isEncrypted = true;
                currentPayload.setReferenceNo(tokens[1]);
                currentPayload.setTourId(tokens[2]);
                currentPayload.setTourOptionId(tokens[3]);
                currentPayload.setServiceType(tokens[4]);
            } else {
                isEncrypted = tokens.length != 5;
                currentPayload.setReferenceNo(tokens[0]);
                currentPayload.setTourId(tokens[1]);
                currentPayload.setTourOptionId(tokens[2]);
                currentPayload.setServiceType(tokens[3]);
            }

            // 0 marks an online request; sendOfflineRequest sends 1.
            currentPayload.setOnlineOfflineStatus(0);
            // The typed code, not the reversed one, goes as the barcode, unlike offline and meal
            // requests.
            currentPayload.setBarcode(strCode);
            currentPayload.setSupplierId(preference.getUserSupplierId() + "");
            commonPayload.setPayload(currentPayload);

            Gson g = new Gson();

            String jsonDetails = g.toJson(commonPayload);
            String urlReadData = getResources().getString(R.string.urlSaveDetails);

            if (Utils.isInternet(this)) {
                ThreadGetResponsePost getResponsePost = new ThreadGetResponsePost(this, new HandlerManualScanDetail(), urlReadData, jsonDetails, false);
                getResponsePost.execute();
            } else {
                ActivityManualScanDetails.this.finish();
                Intent intent = new Intent(ActivityManualScanDetails.this, ActivityConnectionFailed.class);
                startActivity(intent);
            }
        } else {
            Toast.makeText(this, "Please enter valid code", Toast.LENGTH_SHORT).show();
            showEnterCodeLyt();
        }

    }

    /**
     * Starts true and is rewritten on every tour request: true by sendOnlineRequest, false by
     * sendOfflineRequest.
     */
    private boolean isOnline = true;
    /**
     * True for four, six and seven or more fields, false only for five; the tour handler uses it
     * to choose whether count and type sit at SpliToken indexes 0 and 1 or 1 and 2.
     */
    private boolean isEncrypted;
    private boolean isDialogOpen;

    /**
     * Sends the whole reversed code as barcode with status 1 and no reference, tour or option
     * fields. Setting isOnline false makes an accepted reply show the persons count from the
     * server instead of reading SpliToken.
     */
    private void sendOfflineRequest(String reverseCode) {
        isOnline = false;
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setApiname("VerifiedScannerBarcode");
        commonPayload.setToken(getResources().getString(R.string.Token));
        String androidId = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Payload currentPayload = new Payload();
        currentPayload.setMobileUniqueNo(androidId);
        currentPayload.setBarcode(reverseCode);
        currentPayload.setOnlineOfflineStatus(1);
        currentPayload.setSupplierId(preference.getUserSupplierId() + "");
        commonPayload.setPayload(currentPayload);
        Gson g = new Gson();
        String jsonDetails = g.toJson(commonPayload);
        String urlReadData = getResources().getString(R.string.urlSaveDetails);
        if (Utils.isInternet(this)) {
            ThreadGetResponsePost getResponsePost = new ThreadGetResponsePost(this, new HandlerManualScanDetail(), urlReadData, jsonDetails, false);
            getResponsePost.execute();
        } else {
            ActivityManualScanDetails.this.finish();
            Intent intent = new Intent(ActivityManualScanDetails.this, ActivityConnectionFailed.class);
            startActivity(intent);
        }
    }

    /**
     * Renders a tour reply for both online and offline requests, choosing the view by existsCount
     * and, for some counts, by isOnline, isEncrypted, SpliToken and the reply's date fields.
     */
    public class HandlerManualScanDetail extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The result panel is shown before parsing; every failure path below swaps it back for
            // the entry panel, except a ParseException.
            showOnlineOfflineLyt();
            String responseData = (String) msg.obj;

            Log.i(TAG, "Response:  " + responseData);

            if (responseData != null) {
                // Removes every occurrence of "[]" followed by a newline, so a reply made only of
                // that counts as empty and shows the invalid-code toast.
                responseData = responseData.replace("[]\n", "");
                if (!responseData.isEmpty()) {
                    try {
                        // Resets the back flag so the next back press returns to the entry panel
                        // instead of leaving.
                        isBackPressed = false;
                        isScanned = true;

                        progressBar.setVisibility(View.GONE);
                        mSuccessFailedLyt.setVisibility(View.VISIBLE);
                        mEnterCodeLyt.setVisibility(View.GONE);

                        // Only the first element of the returned array is read. An array with no
                        // elements makes getJSONObject(0) throw JSONException, which is caught
                        // below and brings back the entry panel.
                        JSONArray jsonResArray = new JSONArray(responseData);
                        JSONObject responseJSONObject = jsonResArray.getJSONObject(0);
                        Gson gson = new Gson();
                        SetterResponse res = gson.fromJson(responseJSONObject.toString(), SetterResponse.class);
                        // Matches server timestamps once their "T" is replaced by a space; the
                        // duplicate and expired cases both use it.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Pref preference = Pref.getInstance(ActivityManualScanDetails.this);

                        // The count picks one result view; a count matching no case leaves the
                        // panel with the text from the previous result. Only JSONException and
                        // ParseException are caught below.
                        switch (res.getExistsCount()) {
                            case Utils.VERIFY://if exitsCount = 0 in result so it is valid code
                                //Valid Code
                                if (isOnline) {

                                    int count;
                                    String type;

                                    // For the five-field example "3 A x y zq", isEncrypted is
                                    // false, so count is 3 plus 1 and type is A, giving "Ticket
                                    // For Adult 4"; with isEncrypted true the same values are read
                                    // one field later.
                                    if (isEncrypted) {
                                        count = Integer.parseInt(SpliToken[1]);
                                        count++;
                                        type = SpliToken[2];
                                    } else {
                                        count = Integer.parseInt(SpliToken[0]);
                                        count++;
                                        type = SpliToken[1];
                                    }

                                    if (type.equals("A")) {
                                        txtNoOfAdultsAndChild.setText("Ticket For Adult " + count);

                                    }
                                    if (type.equals("C")) {
                                        txtNoOfAdultsAndChild.setText("Ticket For Child " + count);
                                    }
                                    if (type.equals("I")) {
                                        txtNoOfAdultsAndChild.setText("Ticket For Infant " + count);
                                    }
                                    linearLayoutSuccess.setVisibility(View.VISIBLE);
                                    linLayVerifiFailed.setVisibility(View.GONE);
                                    txtNoOfAdultsAndChild.setVisibility(View.VISIBLE);
                                    txtVoucherStatus.setText("Voucher Accepted");
                                    txtVoucherMessage.setText("Tour Name : " + res.getTourName());
                                    imgExpression.setImageResource(R.drawable.happy);
                                    txtTourStartTime.setVisibility(View.VISIBLE);
                                    Fonts.getInstance().setTextViewFont(txtTourStartTime, 3);
                                    Fonts.getInstance().setTextViewFont(txtNoOfAdultsAndChild, 3);
                                    txtTourStartTime.setText(" Tours Start Time : " + res.getTimeSlot());
                                } else {
                                    // The start time line is made visible and filled, then hidden
                                    // again further down, so offline results show no start time.
                                    linearLayoutSuccess.setVisibility(View.VISIBLE);
                                    linLayVerifiFailed.setVisibility(View.GONE);
                                    txtNoOfAdultsAndChild.setVisibility(View.VISIBLE);
                                    txtTourStartTime.setVisibility(View.VISIBLE);
                                    txtNoOfAdultsAndChild.setText("Ticket For " + res.getPersons() + " Persons");
                                    txtTourStartTime.setText(" Tours Start Time : " + res.getTimeSlot());
                                    txtVoucherStatus.setText("Voucher Accepted");
                                    txtVoucherMessage.setText("Tour Name : " + res.getTourName());
                                    imgExpression.setImageResource(R.drawable.happy);
                                    txtTourStartTime.setVisibility(View.GONE);
                                    Fonts.getInstance().setTextViewFont(txtTourStartTime, 3);
                                }
                                break;

                            case Utils.ALERADY_VERIFY://if exitsCount = 1 in result so it is already
                                linearLayoutSuccess.setVisibility(View.GONE);
                                linLayVerifiFailed.setVisibility(View.VISIBLE);
                                //Code is already Exit
                                imgExpression.setImageResource(R.drawable.alert);
                                txtVoucherStatus.setText("Duplicate Alert");

                                try {
                                    // Server dates carry a "T" between day and time; replacing it
                                    // with a space lets df parse them. If parsing fails the
                                    // message keeps its earlier text, but the support line below
                                    // is still set.
                                    String tmpDate = res.getScannerDate().replace("T", " ");
                                    Date scanned = df.parse(tmpDate);


                                    // A 12-hour clock with an AM/PM marker is used, so the hour
                                    // alone does not tell morning from afternoon.
                                    SimpleDateFormat df2 = new SimpleDateFormat("hh:mm:aaa dd/MM/yyyy");

                                    txtVoucherMessage.setText("Sorry this Ticket is Already Redeemed on " + df2.format(scanned));
                                    System.out.println(scanned);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                                break;

                            case Utils.BOOKING_CANCELD://if exitsCount = 2 in result so it is cancelled
                                linearLayoutSuccess.setVisibility(View.GONE);
                                linLayVerifiFailed.setVisibility(View.VISIBLE);
                                //Booking Cancelled
                                imgExpression.setImageResource(R.drawable.sad);
                                txtVoucherStatus.setText("Voucher Invalid");
                                // Online results show the booking status text from the server;
                                // offline results show a fixed cancelled message.
                                if (isOnline)
                                    txtVoucherMessage.setText("Your Booking Status is " + res.getBookingStatus());
                                else
                                    txtVoucherMessage.setText("Your Booking Status is cancelled");

                                txtVoucherMessage.setVisibility(View.VISIBLE);


                                Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                                break;

                            case Utils.BOOKING_STATUS_OHERTHAN_VOUCHER://if exitsCount = 3 in result so not vouchered
                                //Booking not vouchered
                                linearLayoutSuccess.setVisibility(View.GONE);
                                linLayVerifiFailed.setVisibility(View.VISIBLE);
                                imgExpression.setImageResource(R.drawable.sad);
                                txtVoucherStatus.setText("Voucher Invalid");
                                txtVoucherMessage.setText("Your Booking is Not Vouchered");

                                Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                                break;

                            case Utils.SUPPLYER_NOT_MAP://if exitsCount = 4 in result so this service not map with your supplier
                                //Supplier not Mapped
                                linLayVerifiFailed.setVisibility(View.VISIBLE);
                                linearLayoutSuccess.setVisibility(View.GONE);
                                imgExpression.setImageResource(R.drawable.sad);
                                txtVoucherStatus.setText("Voucher Invalid");
                                txtVoucherMessage.setText("This Service is Not Mapped with your Supplier");

                                Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                                break;

                            case Utils.DATENOT_MATCH://if exitsCount = 5 in result so this ticket is expired
                                // Date-wise bookings show the valid-till value from the reply;
                                // other bookings compare the travel date with the server date
                                // below.
                                if (res.getIsBookingdatewise() == 1) {

                                    linearLayoutSuccess.setVisibility(View.GONE);
                                    linLayVerifiFailed.setVisibility(View.VISIBLE);
                                    imgExpression.setImageResource(R.drawable.sad);
                                    txtTourTravelDate.setVisibility(View.GONE);
                                    txtTourDate.setVisibility(View.VISIBLE);
                                    txtScanDetailTName.setText("Tour Name : " + res.getTourName());
                                    txtVoucherStatus.setText("Voucher is Expired");
                                    txtVoucherMessage.setText("Your Ticket validity has been expired");
                                    txtTourDate.setText(" Valid Till : " + res.getValidTill());

                                    Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                    txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));

                                } else {

                                    //Ticket Expired OfflineTickets
                                    linearLayoutSuccess.setVisibility(View.GONE);
                                    linLayVerifiFailed.setVisibility(View.VISIBLE);
                                    imgExpression.setImageResource(R.drawable.sad);
                                    txtVoucherStatus.setText("Voucher Invalid");
                                    try {
                                        String tmpDate = res.getTravelDate().replace("T", " ");
                                        Date travelDate = df.parse(tmpDate);
                                        SimpleDateFormat dfTravel = new SimpleDateFormat("dd/MM/yyyy");

                                        tmpDate = res.getServerDate().replace("T", " ");
                                        Date servertime = df.parse(tmpDate);

                                        // after is strict, so a travel date equal to the server
                                        // date is reported as passed.
                                        if (travelDate.after(servertime))
                                            txtVoucherMessage.setText("Your Travel Date is Future " + dfTravel.format(travelDate));
                                        else
                                            txtVoucherMessage.setText("Your Travel Date is Passed " + dfTravel.format(travelDate));

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                    txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                                }
                                break;

                            case Utils.VOUCHER_NOTVALID: {
                                //DateWise Tickets
                                Log.i(TAG, "DateWise");
                                // Dates are cut at "T" and split on "-" into year, month and day.
                                // The month is stored minus one because Calendar months start at
                                // 0. Both calendars are cleared to midnight, so equal days compare
                                // equal.
                                String traveldate = res.getTravelDate();
                                String[] tmpTravelDate = traveldate.split("T");

                                String curruntdate = res.getServerDate();
                                String[] tmpCurruntDate = curruntdate.split("T");

                                String[] tmpServerDate = tmpCurruntDate[0].split("-");
                                String[] tmpTravelDateArr = tmpTravelDate[0].split("-");

                                Calendar serverCal = Calendar.getInstance();
                                serverCal.clear();
                                int day = Integer.parseInt(tmpServerDate[2]);
                                int month = Integer.parseInt(tmpServerDate[1]);
                                int year = Integer.parseInt(tmpServerDate[0]);
                                serverCal.set(Calendar.YEAR, year);
                                serverCal.set(Calendar.DATE, day);
                                serverCal.set(Calendar.MONTH, month - 1);

                                Calendar travelCal = Calendar.getInstance();
                                travelCal.clear();
                                travelCal.set(Calendar.YEAR, Integer.parseInt(tmpTravelDateArr[0]));
                                travelCal.set(Calendar.DATE, Integer.parseInt(tmpTravelDateArr[2]));
                                travelCal.set(Calendar.MONTH, Integer.parseInt(tmpTravelDateArr[1]) - 1);


                                // Time-slot tickets. The window is the slot time plus the reply's
                                // amount in minutes. With slot 10:00 and amount 30, a server time
                                // of 10:20 on the travel day is before 10:30 and is reported as
                                // future, while 10:45 is not, and is reported as expired through
                                // the second test.
                                if (res.getIsBookingdatewise() == 0 && res.getTimeslotwise() == 0) {

                                    Log.i("test", "TimeSlotwise");

                                    String[] tmpTimeArr = res.getTimeSlot().split(":");
                                    String[] arrServerTimeString = res.getServerTime().split(":");

                                    int inputDay = Integer.parseInt(tmpTravelDateArr[2]);
                                    int inputMonth = Integer.parseInt(tmpTravelDateArr[1]);
                                    int inputYear = Integer.parseInt(tmpTravelDateArr[0]);

                                    int hour = Integer.parseInt(tmpTimeArr[0]);
                                    int min = Integer.parseInt(tmpTimeArr[1]);

                                    // c is not cleared, so its seconds and milliseconds come from
                                    // the current time; the format and parse round trip below
                                    // drops them.
                                    Calendar c = Calendar.getInstance();

                                    c.set(Calendar.YEAR, year);
                                    c.set(Calendar.DATE, day);
                                    c.set(Calendar.MONTH, month - 1);
                                    c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(arrServerTimeString[0]));
                                    // Calendar is lenient by default, so a negative minute borrows
                                    // from the hour: server time 10:05 with amount 30 becomes
                                    // 9:35.
                                    c.set(Calendar.MINUTE, Integer.parseInt(arrServerTimeString[1]) - res.getAmount());


                                    Calendar cal1 = Calendar.getInstance();
                                    cal1.set(Calendar.YEAR, inputYear);
                                    cal1.set(Calendar.DATE, inputDay);
                                    cal1.set(Calendar.MONTH, inputMonth - 1);
                                    cal1.set(Calendar.HOUR_OF_DAY, hour);
                                    // Minutes past 59 roll into the next hour: slot 10:45 with
                                    // amount 30 becomes 11:15.
                                    cal1.set(Calendar.MINUTE, min + res.getAmount());


                                    Date eventDate = c.getTime();
                                    Date eventDate2 = cal1.getTime();

                                    // Formatting and parsing back with the same minute-level
                                    // pattern cuts both times to whole minutes, so they compare
                                    // with the server time at the same precision.
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                                    String formatDate1 = sdf.format(eventDate.getTime());
                                    String formatDate2 = sdf.format(eventDate2.getTime());
                                    String tmpCurruntDate2 = Utils.getServerDateTime(tmpCurruntDate[0] + " " + res.getServerTime());
                                    Log.i("test", "Time Before :: " + formatDate1);
                                    Log.i("test", "Time After :: " + formatDate2);
                                    Log.i("test", "Server Time :: " + tmpCurruntDate2);

                                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                                    Date beforeDate = format.parse(formatDate1);
                                    Date afterdate = format.parse(formatDate2);


                                    // The string from Utils.getServerDateTime must follow the same
                                    // pattern; otherwise parse throws and the ParseException catch
                                    // below only prints it, leaving the panel as it stood.
                                    Date serverDateTime = format.parse(tmpCurruntDate2);

                                    // Server time before the slot end counts as early; the day
                                    // comparison then decides between a future-date and a
                                    // future-time message.
                                    if (serverDateTime.before(afterdate)) {
                                        Log.i(TAG, "Before Time So Future Date Message");

                                        // Both calendars sit at midnight, so this is a pure day
                                        // comparison: a later travel day means future date, and
                                        // the same day means future time.
                                        if (travelCal.after(serverCal)) {
//Future Date Ticket

                                            linearLayoutSuccess.setVisibility(View.GONE);
                                            linLayVerifiFailed.setVisibility(View.VISIBLE);
                                            imgExpression.setImageResource(R.drawable.sad);
                                            txtTourTravelDate.setVisibility(View.GONE);
                                            Log.i(TAG, " Tours Start Time : " + res.getTimeSlot());
                                            Log.i(TAG, "Tour Date : " + tmpTravelDate[0]);
                                            txtTourStartTime.setVisibility(View.VISIBLE);
                                            txtTourDate.setVisibility(View.VISIBLE);
                                            txtScanDetailTName.setText("Tour Name : " + res.getTourName());
                                            txtVoucherStatus.setText("Voucher is Future Date");
                                            txtVoucherMessage.setText("Tour Date : " + Utils.getTravelDate(tmpTravelDate[0]));
                                            txtTourDate.setText(" Tours Start Time : " + res.getTimeSlot());
                                            txtTourStartTime.setText("Current Time : " + Utils.getTime(res.getServerTime()));

                                            Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                            txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));

                                        } else {
//Future Time Ticket

                                            linearLayoutSuccess.setVisibility(View.GONE);
                                            linLayVerifiFailed.setVisibility(View.VISIBLE);
                                            imgExpression.setImageResource(R.drawable.sad);
                                            txtTourStartTime.setVisibility(View.VISIBLE);
                                            txtTourTravelDate.setVisibility(View.GONE);
                                            Log.i(TAG, " Tours Start Time : " + res.getTimeSlot());
                                            Log.i(TAG, "Tour Date : " + tmpTravelDate[0]);
                                            txtTourDate.setVisibility(View.VISIBLE);
                                            txtScanDetailTName.setText("Tour Name : " + res.getTourName());
                                            txtVoucherStatus.setText("Voucher is Future Time");
                                            txtVoucherMessage.setText("Tour Date : " + Utils.getTravelDate(tmpTravelDate[0]));
                                            txtTourDate.setText(" Tours Start Time : " + res.getTimeSlot());
                                            txtTourStartTime.setText("Current Time : " + Utils.getTime(res.getServerTime()));

                                            Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                            txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));

                                        }

                                    } else if (serverDateTime.after(beforeDate)) {
                                        Log.i(TAG, "After Time So Expired Message");
//Ticket is expired Now

                                        linearLayoutSuccess.setVisibility(View.GONE);
                                        linLayVerifiFailed.setVisibility(View.VISIBLE);
                                        imgExpression.setImageResource(R.drawable.sad);
                                        txtTourStartTime.setVisibility(View.VISIBLE);
                                        txtTourTravelDate.setVisibility(View.GONE);
                                        Log.i(TAG, " Tours Start Time : " + res.getTimeSlot());
                                        Log.i(TAG, "Tour Date : " + tmpTravelDate[0]);
                                        txtTourDate.setVisibility(View.VISIBLE);
                                        txtScanDetailTName.setText("Tour Name : " + res.getTourName());
                                        txtVoucherStatus.setText("Voucher is Expired");
                                        txtCurrentDate.setVisibility(View.VISIBLE);
                                        txtVoucherMessage.setText("Tour Date : " + Utils.getTravelDate(tmpTravelDate[0]));
                                        txtTourDate.setText(" Tours Start Time : " + res.getTimeSlot());
                                        txtTourStartTime.setText("Current Time : " + Utils.getTime(res.getServerTime()));
                                        txtCurrentDate.setText("Current Date : " + Utils.getTravelDate(tmpCurruntDate[0]));

                                        Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                        txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                                    }
                                } else if (res.getIsBookingdatewise() == 0 && res.getTimeslotwise() == 1) {

                                    String travelDateOne = tmpTravelDate[0];
                                    String currentDateOne = tmpCurruntDate[0];

                                    // Only the part before "T" is parsed, so the time of day in
                                    // both values is ignored.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    Date convertedTravelDate = sdf.parse(travelDateOne);
                                    Date convertedCurrentDate = sdf.parse(currentDateOne);

                                    if (convertedCurrentDate.before(convertedTravelDate)) {
                                        //Future Date Ticket

                                        linearLayoutSuccess.setVisibility(View.GONE);
                                        linLayVerifiFailed.setVisibility(View.VISIBLE);
                                        imgExpression.setImageResource(R.drawable.sad);
                                        txtTourStartTime.setVisibility(View.VISIBLE);
                                        txtTourTravelDate.setVisibility(View.GONE);
                                        Log.i(TAG, " Tours Start Time : " + res.getTimeSlot());
                                        Log.i(TAG, "Tour Date : " + tmpTravelDate[0]);
                                        txtTourDate.setVisibility(View.VISIBLE);
                                        txtScanDetailTName.setText("Tour Name : " + res.getTourName());
                                        txtVoucherStatus.setText("Voucher is Future Date");
                                        txtVoucherMessage.setText("Tour Date : " + Utils.getTravelDate(tmpTravelDate[0]));
                                        txtTourDate.setText(" Tours Start Time : " + res.getTimeSlot());
                                        txtTourStartTime.setText("Current Time : " + Utils.getTime(res.getServerTime()));

                                        Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                        txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));


                                    } else {
//Expired

                                        linearLayoutSuccess.setVisibility(View.GONE);
                                        linLayVerifiFailed.setVisibility(View.VISIBLE);
                                        imgExpression.setImageResource(R.drawable.sad);
                                        txtTourStartTime.setVisibility(View.VISIBLE);
                                        txtTourTravelDate.setVisibility(View.GONE);
                                        Log.i(TAG, " Tours Start Time : " + res.getTimeSlot());
                                        Log.i(TAG, "Tour Date : " + tmpTravelDate[0]);
                                        txtTourDate.setVisibility(View.VISIBLE);
                                        txtScanDetailTName.setText("Tour Name : " + res.getTourName());
                                        txtVoucherStatus.setText("Voucher is Expired");
                                        txtCurrentDate.setVisibility(View.VISIBLE);
                                        txtVoucherMessage.setText("Tour Date : " + Utils.getTravelDate(tmpTravelDate[0]));
                                        txtTourDate.setText(" Tours Start Time : " + res.getTimeSlot());
                                        txtTourStartTime.setText("Current Time : " + Utils.getTime(res.getServerTime()));
                                        txtCurrentDate.setText("Current Date : " + Utils.getTravelDate(tmpCurruntDate[0]));

                                        Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                        txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));

                                    }
                                }
                                break;
                            }


                            // The travel date is shown as the server sent it, the part before "T",
                            // without the Utils.getTravelDate formatting the other cases use.
                            case Utils.TOUR_SLOT_TIME: {//if exitsCount = 7 in result so this ticket is Future
                                //Future Date Ticket
                                Log.d(TAG, "Date not match");
                                linearLayoutSuccess.setVisibility(View.GONE);
                                linLayVerifiFailed.setVisibility(View.VISIBLE);
                                txtVaildTill.setVisibility(View.VISIBLE);
                                txtTourTravelDate.setVisibility(View.VISIBLE);
                                imgExpression.setImageResource(R.drawable.sad);
                                txtVoucherStatus.setText("Voucher is Future Date");
                                String travelDate = res.getTravelDate();
                                String[] tmpTravelDate = travelDate.split("T");
                                txtVaildTill.setText("Tour Time : " + res.getTimeSlot());
                                txtVoucherMessage.setText("Tour Name : " + res.getTourName());
                                txtTourTravelDate.setText("Travel Date : " + tmpTravelDate[0]);

                                Fonts.getInstance().setTextViewFont(txtVaildTill, 3);
                                Fonts.getInstance().setTextViewFont(txtVoucherMessage, 3);
                                Fonts.getInstance().setTextViewFont(txtTourTravelDate, 3);
                                Fonts.getInstance().setTextViewFont(txtTourStartTime, 3);
                                Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                                break;
                            }

                            // Builds four calendars at midnight from the date parts of travel,
                            // server, valid-from and valid-till, so all comparisons below are by
                            // day only.
                            case Utils.INVALID_FUTURE_DATE: {//if exitsCount = 8 this ticket is for some date and time validity valid

                                String travelDate = res.getTravelDate();
                                String serverDate = res.getServerDate();
                                String validFrom = res.getValidFromDate();
                                String validTill = res.getValidTillDate();

                                String[] tmpTravelDate = travelDate.split("T");
                                String[] tmpServerDate = serverDate.split("T");
                                String[] tmpValidFrom = validFrom.split("T");
                                String[] tmpValidTill = validTill.split("T");


                                String[] arrItemsTravelDate = tmpTravelDate[0].split("-");
                                String[] arrItemsValidFrom = tmpValidFrom[0].split("-");
                                String[] arrItemsValidTill = tmpValidTill[0].split("-");
                                String[] arrItemsServerDate = tmpServerDate[0].split("-");

                                Calendar validFromCal = Calendar.getInstance();
                                validFromCal.clear();
                                validFromCal.set(Calendar.YEAR, Integer.parseInt(arrItemsValidFrom[0]));
                                validFromCal.set(Calendar.DATE, Integer.parseInt(arrItemsValidFrom[2]));
                                validFromCal.set(Calendar.MONTH, Integer.parseInt(arrItemsValidFrom[1]) - 1);

                                Calendar validTillCal = Calendar.getInstance();
                                validTillCal.clear();
                                validTillCal.set(Calendar.YEAR, Integer.parseInt(arrItemsValidTill[0]));
                                validTillCal.set(Calendar.DATE, Integer.parseInt(arrItemsValidTill[2]));
                                validTillCal.set(Calendar.MONTH, Integer.parseInt(arrItemsValidTill[1]) - 1);

                                Calendar serverCal2 = Calendar.getInstance();
                                serverCal2.clear();
                                serverCal2.set(Calendar.YEAR, Integer.parseInt(arrItemsServerDate[0]));
                                serverCal2.set(Calendar.DATE, Integer.parseInt(arrItemsServerDate[2]));
                                serverCal2.set(Calendar.MONTH, Integer.parseInt(arrItemsServerDate[1]) - 1);

                                Calendar travelCal2 = Calendar.getInstance();
                                travelCal2.clear();
                                travelCal2.set(Calendar.YEAR, Integer.parseInt(arrItemsTravelDate[0]));
                                travelCal2.set(Calendar.DATE, Integer.parseInt(arrItemsTravelDate[2]));
                                travelCal2.set(Calendar.MONTH, Integer.parseInt(arrItemsTravelDate[1]) - 1);

                                Date validFromDate = validFromCal.getTime();
                                Date validTillDate = validTillCal.getTime();
                                Date serverDate2 = serverCal2.getTime();
                                Date travelDate2 = travelCal2.getTime();

                                // The tour name and the validity range are filled before the
                                // status is chosen, so they appear whichever status is set below.
                                linearLayoutSuccess.setVisibility(View.GONE);
                                linLayVerifiFailed.setVisibility(View.VISIBLE);
                                txtVaildTill.setVisibility(View.VISIBLE);
                                txtTourTravelDate.setVisibility(View.VISIBLE);
                                imgExpression.setImageResource(R.drawable.sad);
                                txtVoucherMessage.setText("Tour Name : " + res.getTourName());
                                txtVaildTill.setText("Valid Till: " + Utils.getTravelDate(tmpValidTill[0]));
                                txtTourTravelDate.setText("Valid From: " + Utils.getTravelDate(tmpValidFrom[0]));

                                Fonts.getInstance().setTextViewFont(txtVaildTill, 3);
                                Fonts.getInstance().setTextViewFont(txtVoucherMessage, 3);
                                Fonts.getInstance().setTextViewFont(txtTourTravelDate, 3);
                                Fonts.getInstance().setTextViewFont(txtTourStartTime, 3);
                                Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));


                                // A travel date before valid-from or after valid-till is invalid.
                                // If it lies inside, ends included, a server day before valid-from
                                // means future and a server day after valid-till means expired. In
                                // every other case the status text keeps whatever it showed before.
                                if (travelDate2.before(validFromDate) || travelDate2.after(validTillDate)) {

                                    txtVoucherStatus.setText("Voucher is Invalid");

                                } else {
                                    if (!travelDate2.before(validFromDate) && !travelDate2.after(validTillDate)) {
                                        if (serverDate2.before(validFromDate)) {
                                            txtVoucherStatus.setText("Voucher is Future Date");
                                        }
                                        if (serverDate2.after(validTillDate)) {
                                            txtVoucherStatus.setText("Voucher is Expired");
                                        }
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ActivityManualScanDetails.this, "Please enter valid code ", Toast.LENGTH_SHORT).show();
                        showEnterCodeLyt();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A reply that was only "[]" and a newline reaches here after the replace
                    // above.
                    Toast.makeText(ActivityManualScanDetails.this, "Please enter valid code ", Toast.LENGTH_SHORT).show();
                    showEnterCodeLyt();
                }

            } else {
                Toast.makeText(ActivityManualScanDetails.this, "Please enter valid code ", Toast.LENGTH_SHORT).show();
                showEnterCodeLyt();
            }
        }


    }

    /**
     * Handles the meal verification reply. The progress bar is hidden before anything is parsed.
     * A missing or unreadable reply is reported as an invalid code and brings back the entry panel.
     */
    public class HandlerMealScanDetail extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            progressBar.setVisibility(View.GONE);
            String responseData = (String) msg.obj;

            Log.i(TAG, "Response:  " + responseData);

            if (responseData != null) {
                // Same cleanup as the tour handler: a reply made only of "[]" and a newline
                // becomes empty and is reported as invalid.
                responseData = responseData.replace("[]\n", "");
                if (!responseData.isEmpty()) {
                    try {

                        JSONArray jsonResArray = new JSONArray(responseData);
                        JSONObject responseJSONObject = jsonResArray.getJSONObject(0);
                        Gson gson = new Gson();
                        SetterMeal res = gson.fromJson(responseJSONObject.toString(), SetterMeal.class);
                        CheckMealConditions(res);
                    } catch (Exception e) {
                        Toast.makeText(ActivityManualScanDetails.this, "Invalid Code", Toast.LENGTH_SHORT).show();
                        showEnterCodeLyt();
                    }
                } else {
                    Toast.makeText(ActivityManualScanDetails.this, "Invalid Code", Toast.LENGTH_SHORT).show();
                    showEnterCodeLyt();
                }
            } else {
                Toast.makeText(ActivityManualScanDetails.this, "Invalid Code", Toast.LENGTH_SHORT).show();
                showEnterCodeLyt();
            }
        }
    }

    /**
     * Shows the meal panel first, then fills it according to existsCount. A count matching no case
     * leaves the panel with values from the previous result, and any exception while filling is
     * printed and leaves the panel as it stands.
     */
    private void CheckMealConditions(SetterMeal res) {
        showMealLyt();
        // Made visible on every call because the expired case hides it; without this, an expired
        // result would hide the status for all later results.
        txtCouponRedeemStatus.setVisibility(View.VISIBLE);
        // Resets the back flag so the next back press returns to the entry panel.
        isBackPressed = false;
        try {
            switch (res.getExistsCount()) {
                case Utils.MEAL_VERIFY://result is valid
                    // The child check runs second, so when both counts are non-zero the text is
                    // "Child"; when both are zero the text from the previous result stays.
                    if (res.getAdult() != 0) {
                        txtGenderTypeValue.setText("Adult ");
                    }
                    if (res.getChildren() != 0) {
                        txtGenderTypeValue.setText("Child ");
                    }
                    txtMealTypeValue.setText(res.getMealName());
                    imgRedeemStatusImage.setImageResource(R.drawable.happy);
                    txtCouponRedeemStatus.setText("Coupon  Accepted");
                    txtCouponMessageValue.setText("Now you can enjoy your " + res.getMealName());
                    txtRestNameValue.setText(res.getRestaurentName());
                    txtOpeningTimeValue.setText(res.getOpeningTime());
                    txtClosingTimeValue.setText(res.getClosingTime());
                    txtPasgNameValue.setText(res.getPersonName());
                    Fonts.getInstance().setTextViewFont(txtMessage, 4);
                    txtMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    break;

                case Utils.MEAL_ALREDY_VERIFIED://result is duplicate
                    if (res.getAdult() != 0) {
                        txtGenderTypeValue.setText("Adult ");
                    }
                    if (res.getChildren() != 0) {
                        txtGenderTypeValue.setText("Child ");
                    }
                    txtMealTypeValue.setText(res.getMealName());
                    imgRedeemStatusImage.setImageResource(R.drawable.alert);
                    txtCouponMessageValue.setText(getResources().getString(R.string.string_alredy_used));
                    txtCouponRedeemStatus.setText("Duplicate Alert");
                    txtRestNameValue.setText(res.getRestaurentName());
                    txtOpeningTimeValue.setText(res.getOpeningTime());
                    txtClosingTimeValue.setText(res.getClosingTime());
                    txtPasgNameValue.setText(res.getPersonName());
                    Fonts.getInstance().setTextViewFont(txtMessage, 4);
                    txtMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    break;

                case Utils.MEAL_CANCELLED:
                    if (res.getAdult() != 0) {
                        txtGenderTypeValue.setText("Adult ");
                    }
                    if (res.getChildren() != 0) {
                        txtGenderTypeValue.setText("Child ");
                    }
                    txtMealTypeValue.setText(res.getMealName());
                    //result is cancelled
                    imgRedeemStatusImage.setImageResource(R.drawable.sad);
                    txtCouponRedeemStatus.setText("Coupon Cancelled");
                    txtRestNameValue.setText(res.getRestaurentName());
                    txtOpeningTimeValue.setText(res.getOpeningTime());
                    txtClosingTimeValue.setText(res.getClosingTime());
                    txtPasgNameValue.setText(res.getPersonName());
                    txtCouponMessageValue.setText(getResources().getString(R.string.string_meal_cancelled));
                    Fonts.getInstance().setTextViewFont(txtMessage, 4);
                    txtMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    break;

                case Utils.MEAL_EXPIRED://result is expired
                    if (res.getAdult() != 0) {
                        txtGenderTypeValue.setText("Adult ");
                    }
                    if (res.getChildren() != 0) {
                        txtGenderTypeValue.setText("Child ");
                    }
                    txtMealTypeValue.setText(res.getMealName());
                    imgRedeemStatusImage.setImageResource(R.drawable.sad);
                    // The status line is hidden instead of filled; the next call shows it again.
                    txtCouponRedeemStatus.setVisibility(View.GONE);
                    txtRestNameValue.setText(res.getRestaurentName());
                    txtOpeningTimeValue.setText(res.getOpeningTime());
                    txtClosingTimeValue.setText(res.getClosingTime());
                    txtPasgNameValue.setText(res.getPersonName());
                    txtCouponMessageValue.setText(getResources().getString(R.string.string_meal_expired));
                    Fonts.getInstance().setTextViewFont(txtMessage, 4);
                    txtMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));
                    break;

                // No meal values are filled; the dialog's OK button brings the entry panel back.
                case Utils.MEAL_SUPPLIER_NOT_MAPPED:
                    openSupplierNotMappedDialog();
                    //open Dialog Supplier not Mapped
                    lytMeal.setVisibility(View.GONE);
                    break;


                case Utils.MEAL_FUTURE_DATE://result if future date
                    if (res.getAdult() != 0) {
                        txtGenderTypeValue.setText("Adult ");
                    }
                    if (res.getChildren() != 0) {
                        txtGenderTypeValue.setText("Child ");
                    }
                    txtMealTypeValue.setText(res.getMealName());
                    //result if future date
                    imgRedeemStatusImage.setImageResource(R.drawable.sad);
                    txtCouponRedeemStatus.setText("Future Date");
                    txtRestNameValue.setText(res.getRestaurentName());
                    txtOpeningTimeValue.setText(res.getOpeningTime());
                    txtClosingTimeValue.setText(res.getClosingTime());
                    txtPasgNameValue.setText(res.getPersonName());

                    // Only the date part before "T" is passed to Utils.getFutureDateMessage.
                    String[] tmpTravelDate = res.getTravelDate().split("T");
                    txtCouponMessageValue.setText(getResources().getString(R.string.string_meal_futureDate) + " " + Utils.getFutureDateMessage(tmpTravelDate[0]));

                    Fonts.getInstance().setTextViewFont(txtMessage, 4);
                    txtMessage.setText(Html.fromHtml("Please contact customer support on <b>" + preference.getUserPhoneNo() + "</b> for assistance "));

                    break;


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a cancelable message for a supplier that does not match the coupon.
     */
    private void openSupplierNotMappedDialog() {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
        dialog.setMessage("Supplier does not mapped with with this coupon.");
        // Cancelling with back or a tap outside closes the dialog without running the OK listener,
        // so the entry panel is not restored by it.
        dialog.setCancelable(true);
        dialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Returns to the entry panel; the typed code stays in the field.
                        showEnterCodeLyt();
                    }
                });

        android.support.v7.app.AlertDialog alert1 = dialog.create();
        alert1.show();
    }

    /**
     * Two-step back. The first press after a result, or on a fresh screen since the flag starts
     * false, returns to the entry panel and clears the code; a second press without a new result
     * leaves the screen. Each new result resets the flag.
     */
    @Override
    public void onBackPressed() {
        if (!isBackPressed) {
            showEnterCodeLyt();
            mEdtCode.setText("");
            isBackPressed = true;
        } else {
            super.onBackPressed();
        }
    }
}
