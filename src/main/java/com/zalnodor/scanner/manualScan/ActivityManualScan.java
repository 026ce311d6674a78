/*
 * Lets a user type a ticket or voucher code, posts it to the server as JSON, and shows the verdict
 * the server returns. A submit tap runs validateData and then sendRequest. That checks the code's
 * format, wraps a Payload in a CommonPayload, serialises it with Gson and starts
 * ThreadGetResponsePost with a HandlerManualScanDetail. The handler maps the first element of the
 * reply array to a SetterResponse and switches on its exists count to fill the success or failure
 * views. The request methods set SpliToken, tokens, isOnline and isEncrypted, and the handler
 * reads them later, so a request must come before its reply. A parallel meal path ends in
 * CheckMealConditions.
 */
package com.zalnodor.scanner.manualScan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the submit button and the failure panel. The two
 * Handler subclasses below are inner classes, so they can update this activity's views and read
 * the state fields the request methods leave behind.
 */
public class ActivityManualScan extends AppCompatActivity implements View.OnClickListener
{
    private static final String TAG = ActivityManualScan.class.getSimpleName();
    private EditText mEdtCode;
    private LinearLayout mEnterCodeLyt, mSuccessFailedLyt;
    /**
     * Pieces of the character-reversed input, split on spaces. sendOnlineRequest picks its payload
     * fields from this array according to how many pieces there are.
     */
    private String tokens[];
    /**
     * Pieces of the input as typed: split on dashes in the dash path and on spaces in
     * sendOnlineRequest. HandlerManualScanDetail reads index 0 or 1 from it on a verified online
     * reply, so it must still hold the last request's split when that reply arrives.
     */
    private String SpliToken[];
    private boolean isScanned = false; // used to goto back from success failed layout to enter code layout
    private boolean isSent;
    private LinearLayout linearLayoutSuccess, linLayVerifiFailed;
    /**
     * Views of the success/failure layout. Several are reused with different labels per result.
     * For example, txtVaildTill holds either a tour time or a valid-till date, and
     * txtTourTravelDate holds either a travel date or a valid-from date.
     */
    private TextView txtNoOfAdultsAndChild, txtNoOfAdult, txtNoOfChild, txtNoOfInfant, txtScanData, txtVoucherStatus, txtVoucherMessage, txtTourStartTime, txtTourDate, txtFailedMessage, txtVaildTill, txtTourTravelDate, txtCurrentDate, txtScanTicketDetails;
    private ImageView imgExpression;
    private Pref preference;
    private boolean isDialogOpen = false;
    /**
     * Set only by sendOnlineRequest, from the token count, and stays false on the dash path. On a
     * verified online reply it decides whether SpliToken[1] or SpliToken[0] is parsed.
     */
    private boolean isEncrypted = false;
    // Meal Controls and Variables
    private LinearLayout lytMeal, mMealInnerLyt;
    private ImageView imgRedeemStatusImage;
    /**
     * Views inside lytMeal. Only CheckMealConditions fills them.
     */
    private TextView txtCouponRedeemStatus, txtCouponMessageValue, txtOpeningTimeValue, txtClosingTimeValue, txtPasgNameValue, txtGenderTypeValue, txtMealTypeValue, txtMessage;
    private TextView txtRestNameValue;
    private TextView txtScanDetailTName;
    /**
     * sendRequest shows this bar before a request goes out. Each handler hides it first thing in
     * handleMessage, whatever the reply holds.
     */
    private ProgressBar progressBar;
    /**
     * True for the online request paths and false after sendOfflineRequest. The ticket handler
     * uses it to choose between online and offline wording for the verified and cancelled results.
     */
    private boolean isOnline = true;
    /**
     * Binds every view once, so the request methods and handlers can fill them later without
     * further lookups. Nothing is sent until the submit button is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_scan);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Enter Barcode");
        setSupportActionBar(toolbar);
        // The toolbar arrow goes through onBackPressed, so it follows the same rule as the back
        // key: from a ticket result it returns to code entry, and otherwise it closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Button btnSubmit = findViewById(R.id.btnSubmit);
        mEnterCodeLyt = findViewById(R.id.lytEnterCode);
        mSuccessFailedLyt = findViewById(R.id.lytSuccessFailed);
        mEdtCode = findViewById(R.id.edtCode);
        progressBar = findViewById(R.id.progress);
//        Success Failed Layout Controls
        linearLayoutSuccess = findViewById(R.id.linLaySuccess);
        txtNoOfAdultsAndChild = findViewById(R.id.txtNoOfAdultsAndChild);
        txtVoucherStatus = findViewById(R.id.txtVoucherStatus);
        txtVoucherMessage = findViewById(R.id.txtScanDetailMessage);
        imgExpression = findViewById(R.id.imageExpress);
        txtFailedMessage = findViewById(R.id.txtFailedMessage);
        txtTourStartTime = findViewById(R.id.txtTourStartTime);
        txtCurrentDate = findViewById(R.id.txtTourCurrentDate);
        txtVaildTill = findViewById(R.id.txtVaildTill);

        lytMeal = findViewById(R.id.lytMeal);
        txtTourTravelDate = findViewById(R.id.txtTravelDate);
        txtScanDetailTName = findViewById(R.id.txtScanDetailTName);
        txtTourDate = findViewById(R.id.txtTourDate);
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
        lytMeal = findViewById(R.id.lytMeal);
        txtMealTypeValue = findViewById(R.id.txtMealTypeValue);
        mMealInnerLyt = findViewById(R.id.mealInnerLyt);
        txtScanTicketDetails = findViewById(R.id.txtScanTicketDetails);

        TextView txtRestName = findViewById(R.id.txtRestName);
        TextView txtOpeningTimeTittle = findViewById(R.id.txtOpeningTime);
        TextView txtClosingTimeTittle = findViewById(R.id.txtClosingTime);
        TextView txtPasgNameTittle = findViewById(R.id.txtPasgName);
        TextView txtGenderTypeTittle = findViewById(R.id.txtGenderType);
        TextView txtMealTypeTittle = findViewById(R.id.txtMealType);

        // Typefaces for the meal labels are set once here. CheckMealConditions sets the txtMessage
        // typeface again each time it shows a meal result.
        Fonts.getInstance().setTextViewFont(txtRestName, 3);
        Fonts.getInstance().setTextViewFont(txtOpeningTimeTittle, 3);
        Fonts.getInstance().setTextViewFont(txtClosingTimeTittle, 3);
        Fonts.getInstance().setTextViewFont(txtPasgNameTittle, 3);
        Fonts.getInstance().setTextViewFont(txtGenderTypeTittle, 3);
        Fonts.getInstance().setTextViewFont(txtRestNameValue, 3);
        Fonts.getInstance().setTextViewFont(txtPasgNameValue, 3);
        Fonts.getInstance().setTextViewFont(txtGenderTypeValue, 3);
        Fonts.getInstance().setTextViewFont(txtMessage, 4);
        Fonts.getInstance().setTextViewFont(txtMealTypeTittle, 3);
        Fonts.getInstance().setTextViewFont(txtMealTypeValue, 3);

        // Tapping the failure panel opens the dialler with the support number, the same number
        // shown in every failure message.
        linLayVerifiFailed.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // This Pref instance is kept for the dash-path request. The other methods call
        // Pref.getInstance again when they need it.
        preference = Pref.getInstance(this);

    }

    /**
     * Both registered views share this listener and are told apart by their view id. Taps on any
     * other view fall through the switch and do nothing.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnSubmit:
                validateData();
                break;

            case R.id.linlayVerificationFailed:
                // ACTION_DIAL only opens the dialler with the number filled in, and the user still
                // places the call, so no call permission is needed.
                Intent callIntent = new Intent();
                callIntent.setAction(Intent.ACTION_DIAL);
                // The number is read from Pref on every tap, so a changed stored number is used
                // the next time the panel is tapped.
                callIntent.setData(Uri.parse("tel:" + Pref.getInstance(this).getUserPhoneNo()));
                startActivity(callIntent);
                break;
        }
    }

    /**
     * Only an empty field is rejected here. A string of spaces passes, then
     * sendOnlineBarcodeRequestV1 refuses it because it has no dash, and the screen closes through
     * nextScan.
     */
    private void validateData()
    {
        if (!mEdtCode.getText().toString().isEmpty())
        {
            sendRequest(mEdtCode.getText().toString());
        }
        else
        {
            Toast.makeText(this, "Please enter code", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reverses the whole code character by character, not piece by piece. For 123-4-56-78 the
     * reversed copy is 87-65-4-321. The progress bar stays visible until a handler hides it or the
     * screen finishes.
     */
    private void sendRequest(String dataText)
    {
        String ReverseData = new StringBuilder(dataText).reverse().toString();
        progressBar.setVisibility(View.VISIBLE);
        sendOnlineBarcodeRequestV1(dataText, ReverseData);

    }

    /**
     * Accepts only codes that contain a dash, contain no space and split into exactly four
     * dash-separated parts, and any other input closes the screen through nextScan. Example with
     * 123-4-56-78: SpliToken becomes 123, 4, 56, 78. TourId is 123 reversed, which is 321.
     * ReferenceNo is SOU- followed by 56-78 reversed, which gives SOU-87-65. The first part, 123,
     * is also what a verified online reply parses, because isEncrypted stays false on this path.
     */
    private void sendOnlineBarcodeRequestV1(String dataText, String reverseData)
    {
        // If Normal barcode format is coming then
        if (dataText.contains("-") && !dataText.contains(" "))
        {
            SpliToken = dataText.split("-");
            // A code such as 12-34 splits into only two parts and is refused here, as is 1-2-3-4-5
            // with five.
            if (SpliToken.length!=4)
            {
                nextScan();
                Toast.makeText(this, "Invalid Code", Toast.LENGTH_SHORT).show();
                return;
            }
            // No spaces are allowed on this path, so tokens always holds a single element: the
            // whole reversed code.
            tokens = reverseData.split(" ");
            // Marks the coming reply as online, so the handler shows the online wording.
            isOnline = true;
            CommonPayload commonPayload = new CommonPayload();
            commonPayload.setApiname("VerifiedScannerBarcodev1");
            // The API token comes from a string resource and is placed inside the JSON body, next
            // to the API name.
            commonPayload.setToken(getResources().getString(R.string.Token));
            // The device's ANDROID_ID is sent as the mobile unique number.
            String androidId = Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            Payload payload = new Payload();
            payload.setMobileUniqueNo(androidId);

            StringBuilder tourid = new StringBuilder(SpliToken[0]);
            // The last two parts are joined with their dash before reversing, so a dash stays
            // between them in the reference.
            payload.setReferenceNo("SOU-"+new StringBuilder(SpliToken[2]+"-"+SpliToken[3]).reverse().toString());
            payload.setTourId(tourid.reverse().toString());
            // Status 0 marks an online check. sendOfflineRequest sends 1 instead.
            payload.setOnlineOfflineStatus(0);
            // Appending an empty string turns the supplier id into a String for the payload.
            payload.setSupplierId(preference.getUserSupplierId() + "");
            commonPayload.setPayload(payload);

            // Gson writes the CommonPayload, with its nested Payload, into the JSON text that is
            // handed to ThreadGetResponsePost together with the save-details URL.
            Gson gson = new Gson();
            String jsonString = gson.toJson(commonPayload);
            String url = getResources().getString(R.string.urlSaveDetails);
            // Without a connection, no request is made. This screen finishes and
            // ActivityConnectionFailed opens instead, so no reply handler runs.
            if (Utils.isInternet(this))
            {
                // The handler is created here on the thread that runs onClick, which is the main
                // thread. Its handleMessage therefore runs there and may change views.
                new ThreadGetResponsePost(this, new HandlerManualScanDetail(), url, jsonString, false).execute();
            }
            else
            {
                finish();
                startActivity(new Intent(this, ActivityConnectionFailed.class));
            }
        }
        else
        {
            // Input with no dash, or with a space, lands here. For example, 12 34 56 78 is refused
            // on this path.
            nextScan();
            Toast.makeText(this, "Invalid Code", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes this screen and starts MainActivity. CLEAR_TOP removes any activities above an
     * existing MainActivity, and the is_from_detail extra is set to true for MainActivity to read.
     */
    public void nextScan() {
        finish();
        Intent intent = new Intent(this,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_from_detail",true);
        startActivity(intent);
    }

    /**
     * Handles space-separated codes. Both the typed code and its reversed copy are split on
     * spaces, and at least four reversed tokens are needed. Example: 12 34 56 78 reverses to 87 65
     * 43 21, which is four tokens. The final branch then sends reference 87, tour 65, option 43
     * and service 21, and sets isEncrypted to true.
     */
    private void sendOnlineRequest(String dataText, String ReverseData)
    {
        SpliToken = dataText.split(" ");
        tokens = ReverseData.split(" ");
        // Three or fewer tokens only raise a Toast. Nothing is sent and, unlike the dash path, the
        // screen stays open.
        if (tokens.length > 3)
        {
            // divide data into tokens
            isOnline = true;
            CommonPayload commonPayload = new CommonPayload();
            commonPayload.setApiname("VerifiedScannerBarcode");
            commonPayload.setToken(getResources().getString(R.string.Token));
            String androidId = Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            Payload payload = new Payload();
            payload.setMobileUniqueNo(androidId);

            // Exactly five tokens: reference and tour swap places compared with the four-token
            // layout, the option is fixed at 0, and isEncrypted is false. A verified reply then
            // parses SpliToken[0].
            if (tokens.length == 5)
            {
                isEncrypted = false;
                payload.setReferenceNo(tokens[1]);
                payload.setTourId(tokens[0]);
                payload.setTourOptionId("0");
                payload.setServiceType(tokens[2]);

            }
            else if (tokens.length > 6)
            {
                isEncrypted = true;
                payload.setReferenceNo(tokens[1]);
                payload.setTourId(tokens[2]);
                payload.setTourOptionId(tokens[3]);
                payload.setServiceType(tokens[4]);
            }
            else
            {
                isEncrypted = true;
                payload.setReferenceNo(tokens[0]);
                payload.setTourId(tokens[1]);
                payload.setTourOptionId(tokens[2]);
                payload.setServiceType(tokens[3]);
            }
            payload.setOnlineOfflineStatus(0);
            // Unlike the dash path, this path also sends the whole typed code as the barcode.
            payload.setBarcode(dataText);
            payload.setSupplierId(Pref.getInstance(this).getUserSupplierId() + "");
            commonPayload.setPayload(payload);

            Gson gson = new Gson();
            String jsonString = gson.toJson(commonPayload);
            String url = getResources().getString(R.string.urlSaveDetails);
            if (Utils.isInternet(this))
            {
                new ThreadGetResponsePost(this, new HandlerManualScanDetail(), url, jsonString, false).execute();
            }
            else
            {
                finish();
                startActivity(new Intent(this, ActivityConnectionFailed.class));
            }
        }
        else
        {
            Toast.makeText(this, "Please enter valid code", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends only the raw code with status 1 and no tour fields, and sets isOnline to false so the
     * reply handler uses its offline wording. SpliToken and isEncrypted are left as an earlier
     * request set them. The offline verified branch does not read them.
     */
    private void sendOfflineRequest(String dataText)
    {
        isOnline = false;
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setApiname("VerifiedScannerBarcode");
        commonPayload.setToken(getResources().getString(R.string.Token));
        String androidId = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Payload payload = new Payload();
        payload.setMobileUniqueNo(androidId);
        payload.setBarcode(dataText);
        payload.setOnlineOfflineStatus(1);
        payload.setSupplierId(Pref.getInstance(this).getUserSupplierId() + "");
        commonPayload.setPayload(payload);

        Gson gson = new Gson();
        String jsonString = gson.toJson(commonPayload);
        String url = getResources().getString(R.string.urlSaveDetails);
        if (Utils.isInternet(this))
        {
            new ThreadGetResponsePost(this, new HandlerManualScanDetail(), url, jsonString, false).execute();
        }
        else
        {
            finish();
            startActivity(new Intent(this, ActivityConnectionFailed.class));
        }
    }

    /**
     * Posts the code as a meal barcode: BarcodeType is Meal, and the reply goes to
     * HandlerMealScanDetail rather than the ticket handler. It changes none of the ticket state
     * fields and does not show the progress bar itself.
     */
    private void sendMealBarcodeRequest(String Barcode)
    {
        CommonPayload commonPayload = new CommonPayload();
        Payload payload = new Payload();
        Pref pref = Pref.getInstance(this);
        String androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The meal API name is read from a string resource, while the ticket requests use literal
        // names.
        commonPayload.setApiname(getResources().getString(R.string.VerifiedScannerBarcode));
        commonPayload.setToken(getResources().getString(R.string.Token));

        payload.setMobileUniqueNo(androidId);
        payload.setBarcode(Barcode);
        payload.setBarcodeType("Meal");
        payload.setSupplierId(pref.getUserSupplierId() + "");

        commonPayload.setPayload(payload);

        Gson gson = new Gson();
        String string = gson.toJson(commonPayload);
        String URL = getResources().getString(R.string.urlSaveDetails);

        if (Utils.isInternet(this))
        {
            ThreadGetResponsePost threadGetResponsePost = new ThreadGetResponsePost(this, new HandlerMealScanDetail(), URL, string, false);
            threadGetResponsePost.execute();
        }
        else
        {
            finish();
            startActivity(new Intent(this, ActivityConnectionFailed.class));
        }
    }

    /**
     * Receives the meal scan reply as a String in msg.obj. A null reply, or one that is blank once
     * cleaned, returns the user to code entry with a Toast.
     */
    public class HandlerMealScanDetail extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;
            Log.i(TAG, "Response:  " + response);
            if ((response != null))
            {
                // String.replace removes every occurrence of an empty array followed by a newline.
                // A reply made only of such text becomes empty and takes the invalid-code branch.
                response = response.replace("[]\n", "");
                if (!response.isEmpty())
                {
                    // Any exception while parsing or mapping ends this block with no message. The
                    // progress bar is already hidden and the layouts stay as they were.
                    try
                    {
                        // Only the first array element is used. It is turned back into text and
                        // mapped onto SetterMeal with Gson, and an empty array throws into the
                        // catch below.
                        JSONArray jsonArray = new JSONArray(response);
                        Gson gson = new Gson();
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String string = jsonObject.toString();

                        SetterMeal setterMeal = gson.fromJson(string, SetterMeal.class);
                        CheckMealConditions(setterMeal);
                    }
                    catch (Exception e)
                    {
                    }
                }
                else
                {
                    Toast.makeText(ActivityManualScan.this, "Please enter valid code ", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    mSuccessFailedLyt.setVisibility(View.GONE);
                    mEnterCodeLyt.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                Toast.makeText(ActivityManualScan.this, "Please enter valid code ", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                mSuccessFailedLyt.setVisibility(View.GONE);
                mEnterCodeLyt.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides code entry, shows the meal layout and fills it according to the exists count. An
     * unknown count leaves the meal layout visible with the views as they were. isScanned is not
     * set here, so a back press from this view closes the screen.
     */
    private void CheckMealConditions(SetterMeal setterMeal)
    {

        mEnterCodeLyt.setVisibility(View.GONE);
        lytMeal.setVisibility(View.VISIBLE);
        Pref pref = Pref.getInstance(this);
        //            # Condition = ( 0== Success)(1== Duplicate)(2==Cancelled)(3==Expired)(4==SupplierNotMapped)(5==Future Date)
        try
        {
            switch (setterMeal.getExistsCount())
            {
                case Utils.MEAL_VERIFY:
                    // When both the adult and child counts are nonzero, the second check wins and
                    // the label reads Child. When both are zero, the label keeps its earlier text.
                    if (setterMeal.getAdult() != 0)
                    {
                        txtGenderTypeValue.setText("Adult ");
                    }
                    if (setterMeal.getChildren() != 0)
                    {
                        txtGenderTypeValue.setText("Child ");
                    }
                    txtMealTypeValue.setText(setterMeal.getMealName());
                    imgRedeemStatusImage.setImageResource(R.drawable.happy);
                    txtCouponRedeemStatus.setText("Coupon  Accepted");
                    txtCouponMessageValue.setText("Now you can enjoy your " + setterMeal.getMealName());
                    txtRestNameValue.setText(setterMeal.getRestaurentName());

                    txtOpeningTimeValue.setText(setterMeal.getOpeningTime());
                    txtClosingTimeValue.setText(setterMeal.getClosingTime());
                    txtPasgNameValue.setText(setterMeal.getPersonName());
                    Fonts.getInstance().setTextViewFont(txtMessage, 4);
                    txtScanTicketDetails.setVisibility(View.GONE);
                    // Html.fromHtml renders the support number in bold. The number is read from
                    // Pref at display time.
                    txtMessage.setText(Html.fromHtml("Please contact customer support on <b>"+pref.getUserPhoneNo()+"</b> for assistance "));
                    break;
                case Utils.MEAL_ALREDY_VERIFIED:
                    if (setterMeal.getAdult() != 0)
                    {
                        txtGenderTypeValue.setText("Adult ");
                    }
                    if (setterMeal.getChildren() != 0)
                    {
                        txtGenderTypeValue.setText("Child ");
                    }
                    txtMealTypeValue.setText(setterMeal.getMealName());
                    imgRedeemStatusImage.setImageResource(R.drawable.alert);
                    txtCouponMessageValue.setText(getResources().getString(R.string.string_alredy_used));
                    txtCouponRedeemStatus.setText("Duplicate Alert");
                    txtRestNameValue.setText(setterMeal.getRestaurentName());

                    txtOpeningTimeValue.setText(setterMeal.getOpeningTime());
                    txtClosingTimeValue.setText(setterMeal.getClosingTime());
                    txtPasgNameValue.setText(setterMeal.getPersonName());
                    Fonts.getInstance().setTextViewFont(txtMessage, 4);
                    txtScanTicketDetails.setVisibility(View.GONE);
                    txtMessage.setText(Html.fromHtml("Please contact customer support on <b>"+pref.getUserPhoneNo()+"</b> for assistance "));
                    break;
                case Utils.MEAL_CANCELLED:
                    if (setterMeal.getAdult() != 0)
                    {
                        txtGenderTypeValue.setText("Adult ");
                    }
                    if (setterMeal.getChildren() != 0)
                    {
                        txtGenderTypeValue.setText("Child ");
                    }
                    txtMealTypeValue.setText(setterMeal.getMealName());
                    imgRedeemStatusImage.setImageResource(R.drawable.sad);
                    txtCouponRedeemStatus.setText("Coupon Cancelled");
                    txtRestNameValue.setText(setterMeal.getRestaurentName());

                    txtOpeningTimeValue.setText(setterMeal.getOpeningTime());
                    txtClosingTimeValue.setText(setterMeal.getClosingTime());
                    txtPasgNameValue.setText(setterMeal.getPersonName());
                    txtCouponMessageValue.setText(getResources().getString(R.string.string_meal_cancelled));
                    Fonts.getInstance().setTextViewFont(txtMessage, 4);
                    txtScanTicketDetails.setVisibility(View.GONE);
                    txtMessage.setText(Html.fromHtml("Please contact customer support on <b>"+pref.getUserPhoneNo()+"</b> for assistance "));
                    break;
                case Utils.MEAL_EXPIRED:
                    if (setterMeal.getAdult() != 0)
                    {
                        txtGenderTypeValue.setText("Adult ");
                    }
                    if (setterMeal.getChildren() != 0)
                    {
                        txtGenderTypeValue.setText("Child ");
                    }
                    txtMealTypeValue.setText(setterMeal.getMealName());
                    imgRedeemStatusImage.setImageResource(R.drawable.sad);
                    // In this case the status line is hidden rather than given text. Nothing in
                    // this method shows it again, so it stays hidden for any later meal result on
                    // this screen.
                    txtCouponRedeemStatus.setVisibility(View.GONE);
                    txtRestNameValue.setText(setterMeal.getRestaurentName());

                    txtOpeningTimeValue.setText(setterMeal.getOpeningTime());
                    txtClosingTimeValue.setText(setterMeal.getClosingTime());
                    txtPasgNameValue.setText(setterMeal.getPersonName());
                    txtScanTicketDetails.setVisibility(View.GONE);
                    txtCouponMessageValue.setText(getResources().getString(R.string.string_meal_expired));
                    Fonts.getInstance().setTextViewFont(txtMessage, 4);
                    txtMessage.setText(Html.fromHtml("Please contact customer support on <b>"+pref.getUserPhoneNo()+"</b> for assistance "));
                    break;
                case Utils.MEAL_SUPPLIER_NOT_MAPPED:
                    // For an unmapped supplier only the status and message appear. The inner
                    // details block is hidden, and nothing in this file makes it visible again.
                    mMealInnerLyt.setVisibility(View.GONE);
                    imgRedeemStatusImage.setImageResource(R.drawable.sad);
                    txtCouponRedeemStatus.setText("Supplier Not Mapped");
                    txtScanTicketDetails.setVisibility(View.GONE);
                    txtCouponMessageValue.setText("Opps! supplier not mapped with this resto.");
                    Fonts.getInstance().setTextViewFont(txtMessage, 4);
                    txtMessage.setText(Html.fromHtml("Please contact customer support on <b>"+pref.getUserPhoneNo()+"</b> for assistance "));
                    break;

                case Utils.MEAL_FUTURE_DATE:
                    if (setterMeal.getAdult() != 0)
                    {
                        txtGenderTypeValue.setText("Adult ");
                    }
                    if (setterMeal.getChildren() != 0)
                    {
                        txtGenderTypeValue.setText("Child ");
                    }
                    txtMealTypeValue.setText(setterMeal.getMealName());
                    imgRedeemStatusImage.setImageResource(R.drawable.sad);
                    txtCouponRedeemStatus.setText("Future Date");
                    txtRestNameValue.setText(setterMeal.getRestaurentName());

                    txtOpeningTimeValue.setText(setterMeal.getOpeningTime());
                    txtClosingTimeValue.setText(setterMeal.getClosingTime());
                    txtPasgNameValue.setText(setterMeal.getPersonName());
                    // The travel date is cut at the T separator, so only the date part reaches
                    // Utils.getFutureDateMessage. A value without a T is passed whole.
                    String[] date = setterMeal.getTravelDate().split("T");
                    txtCouponMessageValue.setText(getResources().getString(R.string.string_meal_futureDate) + " " + Utils.getFutureDateMessage(date[0]));
                    Fonts.getInstance().setTextViewFont(txtMessage, 4);
                    txtScanTicketDetails.setVisibility(View.GONE);
                    txtMessage.setText(Html.fromHtml("Please contact customer support on <b>"+pref.getUserPhoneNo()+"</b> for assistance "));
                    break;
            }
        }
        catch (Exception e)
        {
            // An exception while filling the views, such as a missing travel date in the
            // future-date case, is printed here. The views set before it keep their new values.
            e.printStackTrace();
        }
    }

    /**
     * Back works in two steps: after a ticket result, the first press only clears isScanned and
     * returns to code entry, and the next press leaves. A reply that failed to parse still leaves
     * isScanned true, so the first press after it only clears the flag while code entry is already
     * showing.
     */
    @Override
    public void onBackPressed()
    {
        if (isScanned)
        {
            isScanned = false;

            mSuccessFailedLyt.setVisibility(View.GONE);
            mEnterCodeLyt.setVisibility(View.VISIBLE);
        }
        else
        {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Turns a ticket scan reply into the success or failure panel, using isOnline, isEncrypted and
     * SpliToken as the last request left them. A null or blank reply returns to code entry with a
     * Toast, and so does a JSONException. A ParseException is only printed, and the result layout
     * stays showing whatever had already been set.
     */
    public class HandlerManualScanDetail extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;

            if ((response != null))
            {
                // Every empty-array-plus-newline occurrence is stripped before the blank check, in
                // the same way as in the meal handler.
                response = response.replace("[]\n", "");
                if (!response.isEmpty())
                {
                    try
                    {
                        // Set before parsing, so the flag is true even when the reply then fails
                        // to parse and the catch below switches back to code entry.
                        isScanned = true;

                        progressBar.setVisibility(View.GONE);
                        mSuccessFailedLyt.setVisibility(View.VISIBLE);
                        mEnterCodeLyt.setVisibility(View.GONE);
                        // Only the first array element is read. An empty array throws
                        // JSONException, which is caught below and switches back to code entry.
                        JSONArray jsonArray = new JSONArray(response);
                        Gson gson = new Gson();
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // The element is turned back into text so Gson can map it. Fields missing
                        // from the reply keep their default values in the SetterResponse.
                        String jsonString = jsonObject.toString();
                        SetterResponse fromJson = gson.fromJson(jsonString, SetterResponse.class);

                        // This pattern expects a server timestamp whose T has been replaced by a
                        // space and that includes seconds, and shorter text throws ParseException.
                        // The duplicate case and the date-mismatch case both use it.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Pref pref = Pref.getInstance(ActivityManualScan.this);
                        // Each case first decides which of the success and failure blocks is
                        // visible, then fills in text. Views a case does not touch keep what an
                        // earlier reply set on this screen. For example, txtCurrentDate and
                        // txtVaildTill are made visible in some cases and never hidden again. A
                        // count that matches no case leaves the previous content in place.
                        switch (fromJson.getExistsCount())
                        {
                            case Utils.VERIFY:
                                int reference;


                                // An online reply parses a reference number from the typed code:
                                // SpliToken[1] for encrypted space-separated codes, SpliToken[0]
                                // otherwise. With 123-4-56-78 that is 123. Integer.parseInt needs
                                // that part to be a whole number.
                                if (isOnline)
                                {

                                    if (isEncrypted)
                                    {
                                        reference = Integer.parseInt(SpliToken[1]);
                                        String serviceType = SpliToken[2];
                                    }
                                    else
                                    {
                                        reference = Integer.parseInt(SpliToken[0]);

                                        String serviceType = SpliToken[1];
                                    }

                                    // Online wording: person count, tour name and the time slot
                                    // shown as the start time.
                                    ActivityManualScan.this.txtNoOfAdultsAndChild.setText("Ticket For " + fromJson.getPersons() + " Persons");
                                    ActivityManualScan.this.linearLayoutSuccess.setVisibility(View.VISIBLE);
                                    ActivityManualScan.this.linLayVerifiFailed.setVisibility(View.GONE);
                                    ActivityManualScan.this.txtNoOfAdultsAndChild.setVisibility(View.VISIBLE);
                                    ActivityManualScan.this.txtVoucherStatus.setText("Voucher Accepted");

                                    // Show voucher status accepted current date message
                                    ActivityManualScan.this.txtVoucherMessage.setText("Ticket Name : " + fromJson.getTourName());
                                    ActivityManualScan.this.imgExpression.setImageResource(R.drawable.happy);
                                    ActivityManualScan.this.txtTourStartTime.setVisibility(View.VISIBLE);

                                    Fonts.getInstance().setTextViewFont(txtTourStartTime, 3);
                                    Fonts.getInstance().setTextViewFont(txtNoOfAdultsAndChild, 3);

                                    ActivityManualScan.this.txtTourStartTime.setText(" Start Time : " + fromJson.getTimeSlot());
                                }
                                else
                                {
                                    // The offline wording differs slightly. The start-time line is
                                    // made visible and filled above, but it is hidden again at the
                                    // end, so offline results show no start time.
                                    ActivityManualScan.this.linearLayoutSuccess.setVisibility(View.VISIBLE);
                                    ActivityManualScan.this.linLayVerifiFailed.setVisibility(View.GONE);
                                    ActivityManualScan.this.txtNoOfAdultsAndChild.setVisibility(View.VISIBLE);
                                    ActivityManualScan.this.txtTourStartTime.setVisibility(View.VISIBLE);

                                    ActivityManualScan.this.txtNoOfAdultsAndChild.setText("Ticket for Persons " + fromJson.getPersons());
                                    ActivityManualScan.this.txtTourStartTime.setText("Start Time : " + fromJson.getTimeSlot());
                                    ActivityManualScan.this.txtVoucherStatus.setText("Voucher Accepted");
                                    ActivityManualScan.this.txtVoucherMessage.setText("Tickets Name : " + fromJson.getTourName());
                                    ActivityManualScan.this.imgExpression.setImageResource(R.drawable.happy);
                                    ActivityManualScan.this.txtTourStartTime.setVisibility(View.GONE);

                                    Fonts.getInstance().setTextViewFont(txtTourStartTime, 3);
                                }
                                break;

                            // The stored scan time is shown again in a 12-hour format before the
                            // date. For example, a scan at 14:05:00 reads 02:05:PM followed by
                            // day, month and year.
                            case Utils.ALERADY_VERIFY:

                                ActivityManualScan.this.linearLayoutSuccess.setVisibility(View.GONE);
                                ActivityManualScan.this.linLayVerifiFailed.setVisibility(View.VISIBLE);
                                ActivityManualScan.this.imgExpression.setImageResource(R.drawable.alert);
                                ActivityManualScan.this.txtVoucherStatus.setText("Duplicate Alert");
                                try
                                {

                                    // If the scan date cannot be parsed, the message keeps its
                                    // previous text. The status, icon and support line are still
                                    // set.
                                    Date date = simpleDateFormat.parse(fromJson.getScannerDate().replace("T", " "));

                                    SimpleDateFormat s = new SimpleDateFormat("hh:mm:aaa dd/MM/yyyy");
                                    ActivityManualScan.this.txtVoucherMessage.setText("Sorry this Ticket is Already Redeemed on " + s.format(date));

                                    System.out.println(date);
                                }
                                catch (ParseException e)
                                {
                                    e.printStackTrace();
                                }

                                Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);

                                ActivityManualScan.this.txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + pref.getUserPhoneNo() + "</b> for assistance "));

                                break;

                            case Utils.BOOKING_CANCELD:
                                ActivityManualScan.this.linearLayoutSuccess.setVisibility(View.GONE);
                                ActivityManualScan.this.linLayVerifiFailed.setVisibility(View.VISIBLE);
                                ActivityManualScan.this.imgExpression.setImageResource(R.drawable.sad);
                                ActivityManualScan.this.txtVoucherStatus.setText("Voucher Invalid");
                                // Online replies show the booking status the server sent. Offline
                                // replies always say cancelled.
                                if (isOnline)
                                {
                                    ActivityManualScan.this.txtVoucherMessage.setText("Your Booking Status is " + fromJson.getBookingStatus());
                                }
                                else
                                {
                                    ActivityManualScan.this.txtVoucherMessage.setText("Your Booking Status is cancelled");
                                }
                                ActivityManualScan.this.txtVoucherMessage.setVisibility(View.VISIBLE);

                                Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                ActivityManualScan.this.txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + pref.getUserPhoneNo() + "</b> for assistance "));

                                break;
                            case Utils.BOOKING_STATUS_OHERTHAN_VOUCHER:

                                ActivityManualScan.this.linearLayoutSuccess.setVisibility(View.GONE);
                                ActivityManualScan.this.linLayVerifiFailed.setVisibility(View.VISIBLE);
                                ActivityManualScan.this.imgExpression.setImageResource(R.drawable.sad);
                                ActivityManualScan.this.txtVoucherStatus.setText("Voucher Invalid");
                                ActivityManualScan.this.txtVoucherMessage.setText("Your Booking is Not Vouchered");
                                Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);

                                ActivityManualScan.this.txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + pref.getUserPhoneNo() + "</b> for assistance "));

                                break;

                            // Fixed wording. Apart from the support number, nothing from the reply
                            // is shown.
                            case Utils.SUPPLYER_NOT_MAP:
                                ActivityManualScan.this.linLayVerifiFailed.setVisibility(View.VISIBLE);

                                ActivityManualScan.this.linearLayoutSuccess.setVisibility(View.GONE);
                                ActivityManualScan.this.imgExpression.setImageResource(R.drawable.sad);
                                ActivityManualScan.this.txtVoucherStatus.setText("Voucher Invalid");
                                ActivityManualScan.this.txtVoucherMessage.setText("This Service is Not Mapped with your Supplier");
                                Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);

                                ActivityManualScan.this.txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + pref.getUserPhoneNo() + "</b> for assistance "));

                                break;

                            case Utils.DATENOT_MATCH:
                                // When the booking is date-wise (flag 1), the voucher is reported
                                // expired along with the server's valid-till value. Otherwise, the
                                // travel timestamp is compared with the server timestamp.
                                if (fromJson.getIsBookingdatewise() == 1)
                                {
                                    ActivityManualScan.this.linearLayoutSuccess.setVisibility(View.GONE);
                                    ActivityManualScan.this.linLayVerifiFailed.setVisibility(View.VISIBLE);
                                    ActivityManualScan.this.imgExpression.setImageResource(R.drawable.sad);
                                    ActivityManualScan.this.txtTourTravelDate.setVisibility(View.GONE);
                                    txtTourDate.setVisibility(View.VISIBLE);

                                    ActivityManualScan.this.txtScanDetailTName.setText("Ticket Name : " + fromJson.getTourName());
                                    ActivityManualScan.this.txtVoucherStatus.setText("Voucher is Expired");
                                    ActivityManualScan.this.txtVoucherMessage.setText("Your Ticket validity has been expired");
                                    ActivityManualScan.this.txtTourDate.setText(" Valid Till : " + fromJson.getValidTill());
                                    Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);

                                    ActivityManualScan.this.txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + pref.getUserPhoneNo() + "</b> for assistance "));
                                }
                                else
                                {
                                    ActivityManualScan.this.linearLayoutSuccess.setVisibility(View.GONE);
                                    ActivityManualScan.this.linLayVerifiFailed.setVisibility(View.VISIBLE);
                                    ActivityManualScan.this.imgExpression.setImageResource(R.drawable.sad);
                                    ActivityManualScan.this.txtVoucherStatus.setText("Voucher Invalid");
                                    try
                                    {
                                        Date TravelDate = simpleDateFormat.parse(fromJson.getTravelDate().replace("T", " "));
                                        Date CurrentDate = simpleDateFormat.parse(fromJson.getServerDate().replace("T", " "));
                                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

                                        // after is strict, so a travel timestamp equal to the
                                        // server timestamp is reported as passed.
                                        if (TravelDate.after(CurrentDate))
                                        {
                                            ActivityManualScan.this.txtVoucherMessage.setText("Your Travel Date is Future " + format.format(TravelDate));
                                        }
                                        else
                                        {
                                            ActivityManualScan.this.txtVoucherMessage.setText("Your Travel Date is Passed " + format.format(TravelDate));
                                        }
                                    }
                                    catch (ParseException e)
                                    {
                                        e.printStackTrace();
                                    }

                                    Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);

                                    ActivityManualScan.this.txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + pref.getUserPhoneNo() + "</b> for assistance "));
                                }
                                break;

                            // The server and travel timestamps are split at T and then at dashes
                            // into year, month and day, so their date part must read yyyy-MM-dd.
                            // cal holds the server day and cal2 the travel day.
                            case Utils.VOUCHER_NOTVALID:
                                Log.i(TAG, "DateWise");
                                String[] tTime = fromJson.getTravelDate().split("T");
                                String[] cDate = fromJson.getServerDate().split("T");

                                //  serverDate
                                String[] cDateSplit = cDate[0].split("-");
                                //  Travel Date
                                String[] tDateSplit = tTime[0].split("-");

                                //  Server Date
                                Calendar cal = Calendar.getInstance();
                                // Calendar months are zero-based, hence the -1 on the month. The
                                // time of day is cleared to midnight, so equal days compare equal.
                                cal.clear();
                                cal.set(Calendar.YEAR, Integer.parseInt(cDateSplit[0]));
                                cal.set(Calendar.DATE, Integer.parseInt(cDateSplit[2]));
                                cal.set(Calendar.MONTH, Integer.parseInt(cDateSplit[1]) - 1);

                                //  Travel Date
                                Calendar cal2 = Calendar.getInstance();
                                cal2.clear();
                                cal2.set(Calendar.YEAR, Integer.parseInt(tDateSplit[0]));
                                cal2.set(Calendar.DATE, Integer.parseInt(tDateSplit[2]));
                                cal2.set(Calendar.MONTH, Integer.parseInt(tDateSplit[1]) - 1);

                                // Time-slot window case. Two times are built: the server time
                                // moved back by getAmount() minutes, and the slot time on the
                                // travel day moved forward by the same amount. Calendar is
                                // lenient, so a negative or overflowing minute rolls into the
                                // hour. For example, server 10:05 with an amount of 30 sets minute
                                // -25, giving 09:35.
                                if (fromJson.getIsBookingdatewise() == 0 && fromJson.getTimeslotwise() == 0)
                                {
                                    Log.i("test", "TimeSlotwise");
                                    // Only the first two colon-separated pieces are read, so the
                                    // slot and the server time need at least an hour and a minute.
                                    // Any seconds are ignored.
                                    String[] timeSlot = fromJson.getTimeSlot().split(":");

                                    String[] toDaySplit = fromJson.getServerTime().split(":");

                                    //  Travel Date
                                    String[] tDateSplitAct = tTime[0].split("-");

                                    int tDay = Integer.parseInt(tDateSplitAct[2]);
                                    int tMonth = Integer.parseInt(tDateSplitAct[1]);
                                    int tYear = Integer.parseInt(tDateSplitAct[0]);

                                    int timeHr = Integer.parseInt(timeSlot[0]);
                                    int timeMn = Integer.parseInt(timeSlot[1]);

                                    // calCurent and calTime are not cleared, so they start from
                                    // the device's current instant and carry its seconds.
                                    // Formatting to minutes below and parsing back drops those
                                    // seconds.
                                    Calendar calCurent = Calendar.getInstance();

                                    int nDay = Integer.parseInt(cDateSplit[2]);
                                    int nMonth = Integer.parseInt(cDateSplit[1]);
                                    int nYear = Integer.parseInt(cDateSplit[0]);


                                    calCurent.set(Calendar.YEAR, nYear);
                                    calCurent.set(Calendar.DATE, nDay);
                                    calCurent.set(Calendar.MONTH, nMonth - 1);
                                    calCurent.set(Calendar.HOUR_OF_DAY,Integer.parseInt(toDaySplit[0]));
                                    calCurent.set(Calendar.MINUTE,Integer.parseInt(toDaySplit[1])- fromJson.getAmount());

                                    Calendar calTime = Calendar.getInstance();
                                    calTime.set(Calendar.YEAR, tYear);
                                    calTime.set(Calendar.DATE, tDay);
                                    calTime.set(Calendar.MONTH, tMonth - 1);
                                    calTime.set(Calendar.HOUR_OF_DAY, timeHr);
                                    calTime.set(Calendar.MINUTE, timeMn+fromJson.getAmount());

                                    Date tTim = calCurent.getTime();
                                    Date tTime_To = calTime.getTime();



                                    // Formatting with a 12-hour clock and AM/PM, then parsing back
                                    // with the same pattern, gives Dates precise to the minute.
                                    // The text from Utils.getServerDateTime must use this same
                                    // pattern, or parse throws ParseException, which the last
                                    // catch of the handler receives.
                                    SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                                    String tempCurent = df1.format(tTim.getTime());
                                    String tempTime_To = df1.format(tTime_To.getTime());

                                    String currentTime = Utils.getServerDateTime(cDate[0]+" "+fromJson.getServerTime());
                                    Log.i("test", "Time Before :: " + tempCurent);
                                    Log.i("test", "Time After :: " + tempTime_To);
                                    Log.i("test", "Server Time :: " + currentTime);

                                    SimpleDateFormat dff1 = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                                    Date tempCurentDate = dff1.parse(tempCurent);
                                    Date tempTime_ToDate = dff1.parse(tempTime_To);
                                    Date servertDate = dff1.parse(currentTime);

                                    // Example on the travel day itself: slot 10:00 with amount 30
                                    // puts the window end at 10:30. A server time of 10:20 is
                                    // before it, and the travel day is not after the server day,
                                    // so the result is Future Time. At 11:00 the first test fails;
                                    // 11:00 is after 10:30, the server time minus 30, so the
                                    // result is Expired.
                                    if (servertDate.before(tempTime_ToDate)) {
                                        Log.i(TAG, "Before Time So Future Date Message");
                                        // A travel day later than the server day makes this a
                                        // future date instead of a future time.
                                        if (cal2.after(cal)) {
                                            ActivityManualScan.this.linearLayoutSuccess.setVisibility(View.GONE);
                                            ActivityManualScan.this.linLayVerifiFailed.setVisibility(View.VISIBLE);
                                            ActivityManualScan.this.imgExpression.setImageResource(R.drawable.sad);
                                            ActivityManualScan.this.txtTourTravelDate.setVisibility(View.GONE);

                                            Log.i(TAG, " Tours Start Time : " + fromJson.getTimeSlot());
                                            Log.i(TAG, "Tour Date : " + tTime[0]);
                                            ActivityManualScan.this.txtTourStartTime.setVisibility(View.VISIBLE);
                                            txtTourDate.setVisibility(View.VISIBLE);

                                            ActivityManualScan.this.txtScanDetailTName.setText("Tour Name : " + fromJson.getTourName());
                                            ActivityManualScan.this.txtVoucherStatus.setText("Voucher is Future Date");
                                            ActivityManualScan.this.txtVoucherMessage.setText("Tour Date : " + Utils.getTravelDate(tTime[0]));
                                            ActivityManualScan.this.txtTourDate.setText(" Tours Start Time : " + fromJson.getTimeSlot());
                                            ActivityManualScan.this.txtTourStartTime.setText("Current Time : " + Utils.getTime(fromJson.getServerTime()));

                                            Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);

                                            ActivityManualScan.this.txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + pref.getUserPhoneNo() + "</b> for assistance "));
                                        } else {
                                            ActivityManualScan.this.linearLayoutSuccess.setVisibility(View.GONE);
                                            ActivityManualScan.this.linLayVerifiFailed.setVisibility(View.VISIBLE);
                                            ActivityManualScan.this.imgExpression.setImageResource(R.drawable.sad);
                                            ActivityManualScan.this.txtTourStartTime.setVisibility(View.VISIBLE);
                                            ActivityManualScan.this.txtTourTravelDate.setVisibility(View.GONE);

                                            Log.i(TAG, " Tours Start Time : " + fromJson.getTimeSlot());
                                            Log.i(TAG, "Tour Date : " + tTime[0]);
                                            ActivityManualScan.this.txtTourDate.setVisibility(View.VISIBLE);

                                            ActivityManualScan.this.txtScanDetailTName.setText("Tour Name : " + fromJson.getTourName());
                                            ActivityManualScan.this.txtVoucherStatus.setText("Voucher is Future Time");
                                            ActivityManualScan.this.txtVoucherMessage.setText("Tour Date : " + Utils.getTravelDate(tTime[0]));
                                            ActivityManualScan.this.txtTourDate.setText(" Tours Start Time : " + fromJson.getTimeSlot());
                                            ActivityManualScan.this.txtTourStartTime.setText("Current Time : " + Utils.getTime(fromJson.getServerTime()));

                                            Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);

                                            ActivityManualScan.this.txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + pref.getUserPhoneNo() + "</b> for assistance "));
                                        }
                                    } else if (servertDate.after(tempCurentDate)) {
                                        // Reached only when the server time is not before the
                                        // window end and is later than the server time minus the
                                        // amount. This branch also shows the current date.
                                        Log.i(TAG, "After Time So Expired Message");
                                        ActivityManualScan.this.linearLayoutSuccess.setVisibility(View.GONE);
                                        ActivityManualScan.this.linLayVerifiFailed.setVisibility(View.VISIBLE);
                                        ActivityManualScan.this.imgExpression.setImageResource(R.drawable.sad);
                                        ActivityManualScan.this.txtTourStartTime.setVisibility(View.VISIBLE);
                                        ActivityManualScan.this.txtTourTravelDate.setVisibility(View.GONE);

                                        Log.i(TAG, " Tours Start Time : " + fromJson.getTimeSlot());
                                        Log.i(TAG, "Tour Date : " + tTime[0]);
                                        ActivityManualScan.this.txtTourDate.setVisibility(View.VISIBLE);

                                        ActivityManualScan.this.txtScanDetailTName.setText("Tour Name : " + fromJson.getTourName());
                                        ActivityManualScan.this.txtVoucherStatus.setText("Voucher is Expired");
                                        txtCurrentDate.setVisibility(View.VISIBLE);
                                        ActivityManualScan.this.txtVoucherMessage.setText("Tour Date : " + Utils.getTravelDate(tTime[0]));
                                        ActivityManualScan.this.txtTourDate.setText(" Tours Start Time : " + fromJson.getTimeSlot());
                                        ActivityManualScan.this.txtTourStartTime.setText("Current Time : " + Utils.getTime(fromJson.getServerTime()));
                                        ActivityManualScan.this.txtCurrentDate.setText("Current Date : " + Utils.getTravelDate(cDate[0]));

                                        Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                        ActivityManualScan.this.txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + pref.getUserPhoneNo() + "</b> for assistance "));
                                    }
                                } else if (fromJson.getIsBookingdatewise() == 0 && fromJson.getTimeslotwise() == 1)
                                {
                                    // Time-slot-wise bookings compare dates only. A server day
                                    // before the travel day is a future date, and the same day or
                                    // later is reported expired.
                                    String strTDate = tTime[0];
                                    String strCDate = cDate[0];
                                    SimpleDateFormat dff;

                                    // Parsing only the date part leaves both Dates at the start of
                                    // their day, so the time of day plays no part.
                                    dff = new SimpleDateFormat("yyyy-MM-dd");
                                    Date tempTDate = dff.parse(strTDate);
                                    Date tempCDate = dff.parse(strCDate);

                                    if (tempCDate.before(tempTDate))
                                    {
                                        ActivityManualScan.this.linearLayoutSuccess.setVisibility(View.GONE);
                                        ActivityManualScan.this.linLayVerifiFailed.setVisibility(View.VISIBLE);
                                        ActivityManualScan.this.imgExpression.setImageResource(R.drawable.sad);
                                        ActivityManualScan.this.txtTourStartTime.setVisibility(View.VISIBLE);
                                        ActivityManualScan.this.txtTourTravelDate.setVisibility(View.GONE);

                                        Log.i(TAG, " Tours Start Time : " + fromJson.getTimeSlot());
                                        Log.i(TAG, "Tour Date : " + tTime[0]);
                                        ActivityManualScan.this.txtTourDate.setVisibility(View.VISIBLE);

                                        ActivityManualScan.this.txtScanDetailTName.setText("Tour Name : " + fromJson.getTourName());
                                        ActivityManualScan.this.txtVoucherStatus.setText("Voucher is Future Date");
                                        ActivityManualScan.this.txtVoucherMessage.setText("Tour Date : " + Utils.getTravelDate(tTime[0]));
                                        ActivityManualScan.this.txtTourDate.setText(" Tours Start Time : " + fromJson.getTimeSlot());
                                        ActivityManualScan.this.txtTourStartTime.setText("Current Time : " + Utils.getTime(fromJson.getServerTime()));

                                        Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);

                                        ActivityManualScan.this.txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + pref.getUserPhoneNo() + "</b> for assistance "));
                                    } else {
                                        ActivityManualScan.this.linearLayoutSuccess.setVisibility(View.GONE);
                                        ActivityManualScan.this.linLayVerifiFailed.setVisibility(View.VISIBLE);
                                        ActivityManualScan.this.imgExpression.setImageResource(R.drawable.sad);
                                        ActivityManualScan.this.txtTourStartTime.setVisibility(View.VISIBLE);
                                        ActivityManualScan.this.txtTourTravelDate.setVisibility(View.GONE);

                                        Log.i(TAG, " Tours Start Time : " + fromJson.getTimeSlot());
                                        Log.i(TAG, "Tour Date : " + tTime[0]);
                                        ActivityManualScan.this.txtTourDate.setVisibility(View.VISIBLE);

                                        ActivityManualScan.this.txtScanDetailTName.setText("Tour Name : " + fromJson.getTourName());
                                        ActivityManualScan.this.txtVoucherStatus.setText("Voucher is Expired");
                                        ActivityManualScan.this.txtCurrentDate.setVisibility(View.VISIBLE);
                                        ActivityManualScan.this.txtVoucherMessage.setText("Tour Date : " + Utils.getTravelDate(tTime[0]));
                                        ActivityManualScan.this.txtTourDate.setText(" Tours Start Time : " + fromJson.getTimeSlot());
                                        ActivityManualScan.this.txtTourStartTime.setText("Current Time : " + Utils.getTime(fromJson.getServerTime()));
                                        ActivityManualScan.this.txtCurrentDate.setText("Current Date : " + Utils.getTravelDate(cDate[0]));

                                        Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);
                                        ActivityManualScan.this.txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + pref.getUserPhoneNo() + "</b> for assistance "));

                                    }
                                }
                                // Any other combination of the two flags sets no text in this
                                // case. The layouts keep whatever was visible before.
                                break;

                            // Shows the tour time and the raw date part of the travel date,
                            // without reformatting. txtVaildTill is reused to hold the tour time.
                            case Utils.TOUR_SLOT_TIME:
                                Log.d(TAG, "Date not match");

                                linearLayoutSuccess.setVisibility(View.GONE);
                                linLayVerifiFailed.setVisibility(View.VISIBLE);
                                txtVaildTill.setVisibility(View.VISIBLE);
                                txtTourTravelDate.setVisibility(View.VISIBLE);

                                ActivityManualScan.this.imgExpression.setImageResource(R.drawable.sad);
                                ActivityManualScan.this.txtVoucherStatus.setText("Voucher is Future Date");


                                String[] travelDate = fromJson.getTravelDate().split("T");

                                txtVaildTill.setText("Tour Time : " + fromJson.getTimeSlot());
                                ActivityManualScan.this.txtVoucherMessage.setText("Tour Name : " + fromJson.getTourName());
                                txtTourTravelDate.setText("Travel Date : " + travelDate[0]);

                                Fonts.getInstance().setTextViewFont(txtVaildTill, 3);
                                Fonts.getInstance().setTextViewFont(ActivityManualScan.this.txtVoucherMessage, 3);
                                Fonts.getInstance().setTextViewFont(txtTourTravelDate, 3);
                                Fonts.getInstance().setTextViewFont(txtTourStartTime, 3);

                                Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);

                                ActivityManualScan.this.txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + pref.getUserPhoneNo() + "</b> for assistance "));

                                break;

                            // All four timestamps must have a yyyy-MM-dd date before any T. The
                            // validity range is shown with txtVaildTill holding valid-till and
                            // txtTourTravelDate reused for valid-from.
                            case Utils.INVALID_FUTURE_DATE:

                                String[] strTourTravelDateSplit = fromJson.getTravelDate().split("T");

                                String[] serverDateAndTime = fromJson.getServerDate().split("T");


                                String[] strTourTravelDate = strTourTravelDateSplit[0].split("-");

                                // split("T")[0] keeps only the date part. A value without a T is
                                // used whole.
                                String strValidFromDate = fromJson.getValidFromDate().split("T")[0];
                                String strValidTillDate = fromJson.getValidTillDate().split("T")[0];

                                String[] strValidFromDateSplit = strValidFromDate.split("-");
                                String[] strValidTillDateSplit = strValidTillDate.split("-");
                                String[] strServerDateSplit = serverDateAndTime[0].split("-");

                                // Each calendar is cleared to midnight and built from year, day and
                                // zero-based month, so the four dates are equal when their days are.
                                Calendar calendarValidFrom = Calendar.getInstance();
                                calendarValidFrom.clear();
                                calendarValidFrom.set(Calendar.YEAR, Integer.parseInt(strValidFromDateSplit[0]));
                                calendarValidFrom.set(Calendar.DATE, Integer.parseInt(strValidFromDateSplit[2]));
                                calendarValidFrom.set(Calendar.MONTH, Integer.parseInt(strValidFromDateSplit[1]) - 1);

                                // SET VALID TILL DATE
                                Calendar calendarValidTill = Calendar.getInstance();
                                calendarValidTill.clear();
                                calendarValidTill.set(Calendar.YEAR, Integer.parseInt(strValidTillDateSplit[0]));
                                calendarValidTill.set(Calendar.DATE, Integer.parseInt(strValidTillDateSplit[2]));
                                calendarValidTill.set(Calendar.MONTH, Integer.parseInt(strValidTillDateSplit[1]) - 1);

                                // SERVER DATE
                                Calendar calendarServerDate = Calendar.getInstance();
                                calendarServerDate.clear();
                                calendarServerDate.set(Calendar.YEAR, Integer.parseInt(strServerDateSplit[0]));
                                calendarServerDate.set(Calendar.DATE, Integer.parseInt(strServerDateSplit[2]));
                                calendarServerDate.set(Calendar.MONTH, Integer.parseInt(strServerDateSplit[1]) - 1);

                                //  Travel Date
                                Calendar calendarTravelDate = Calendar.getInstance();
                                calendarTravelDate.clear();
                                calendarTravelDate.set(Calendar.YEAR, Integer.parseInt(strTourTravelDate[0]));
                                calendarTravelDate.set(Calendar.DATE, Integer.parseInt(strTourTravelDate[2]));
                                calendarTravelDate.set(Calendar.MONTH, Integer.parseInt(strTourTravelDate[1]) - 1);

                                Date dateValidFrom = calendarValidFrom.getTime();
                                Date dateValidTill = calendarValidTill.getTime();
                                Date dateServerDate = calendarServerDate.getTime();
                                Date dateTravelDate = calendarTravelDate.getTime();

                                linearLayoutSuccess.setVisibility(View.GONE);
                                linLayVerifiFailed.setVisibility(View.VISIBLE);
                                txtVaildTill.setVisibility(View.VISIBLE);
                                txtTourTravelDate.setVisibility(View.VISIBLE);

                                ActivityManualScan.this.imgExpression.setImageResource(R.drawable.sad);

                                ActivityManualScan.this.txtVoucherMessage.setText("Tour Name : " + fromJson.getTourName());
                                txtVaildTill.setText("Valid Till: " + Utils.getTravelDate(strValidTillDate));
                                txtTourTravelDate.setText("Valid From: " + Utils.getTravelDate(strValidFromDate));

                                Fonts.getInstance().setTextViewFont(txtVaildTill, 3);
                                Fonts.getInstance().setTextViewFont(ActivityManualScan.this.txtVoucherMessage, 3);
                                Fonts.getInstance().setTextViewFont(txtTourTravelDate, 3);
                                Fonts.getInstance().setTextViewFont(txtTourStartTime, 3);

                                Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);

                                ActivityManualScan.this.txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + pref.getUserPhoneNo() + "</b> for assistance "));

                                // A travel date outside the validity range marks the voucher
                                // invalid. Inside the range, ends included, the status depends on
                                // the server date. When the server date is also inside the range,
                                // no status text is set here.
                                if (dateTravelDate.before(dateValidFrom) || dateTravelDate.after(dateValidTill))
                                {
                                    ActivityManualScan.this.txtVoucherStatus.setText("Voucher is Invalid");
                                }
                                else if (!dateTravelDate.before(dateValidFrom) && !dateTravelDate.after(dateValidTill))
                                {
                                    // Reaching here requires valid-from ≤ travel ≤ valid-till, so
                                    // valid-from is not after valid-till. At most one of the two
                                    // tests below can therefore be true.
                                    if (dateServerDate.before(dateValidFrom))
                                    {
                                        ActivityManualScan.this.txtVoucherStatus.setText("Voucher is Future Date");
                                    }
                                    if (dateServerDate.after(dateValidTill))
                                    {
                                        ActivityManualScan.this.txtVoucherStatus.setText("Voucher is Expired");
                                    }
                                }
                                break;

                            // Same layout as the date-wise expiry, with the exceeded wording and
                            // the server's valid-till value.
                            case Utils.EXCEED_SCAN:
                                //  Exceeded

                                ActivityManualScan.this.linearLayoutSuccess.setVisibility(View.GONE);
                                ActivityManualScan.this.linLayVerifiFailed.setVisibility(View.VISIBLE);
                                ActivityManualScan.this.imgExpression.setImageResource(R.drawable.sad);
                                ActivityManualScan.this.txtTourTravelDate.setVisibility(View.GONE);
                                txtTourDate.setVisibility(View.VISIBLE);

                                ActivityManualScan.this.txtScanDetailTName.setText("Tour Name : " + fromJson.getTourName());
                                ActivityManualScan.this.txtVoucherStatus.setText("Voucher is Exceeded");
                                ActivityManualScan.this.txtVoucherMessage.setText("Your ticket exceeded to scan for the day");
                                ActivityManualScan.this.txtTourDate.setText(" Valid Till : " + fromJson.getValidTill());
                                Fonts.getInstance().setTextViewFont(txtFailedMessage, 4);

                                ActivityManualScan.this.txtFailedMessage.setText(Html.fromHtml("Please contact customer support on <b>" + pref.getUserPhoneNo() + "</b> for assistance "));
                                break;
                        }
                    }
                    catch (JSONException e)
                    {
                        // Covers a reply that is not a JSON array, or whose first element is
                        // missing or not an object. The user goes back to code entry while
                        // isScanned stays true.
                        e.printStackTrace();
                        Toast.makeText(ActivityManualScan.this, "Please enter valid code ", Toast.LENGTH_SHORT).show();
                        mSuccessFailedLyt.setVisibility(View.GONE);
                        mEnterCodeLyt.setVisibility(View.VISIBLE);
                    }
                    catch (ParseException e)
                    {
                        // A timestamp in an unexpected format stops the current case at the
                        // failing parse. The result layout stays visible with whatever that case
                        // had set before the failure.
                        e.printStackTrace();
                    }
                }
                else
                {
                    Toast.makeText(ActivityManualScan.this, "Please enter valid code ", Toast.LENGTH_SHORT).show();

                    progressBar.setVisibility(View.GONE);
                    mSuccessFailedLyt.setVisibility(View.GONE);
                    mEnterCodeLyt.setVisibility(View.VISIBLE);

                }
            }
            else
            {
                Toast.makeText(ActivityManualScan.this, "Please enter valid code ", Toast.LENGTH_SHORT).show();

                progressBar.setVisibility(View.GONE);
                mSuccessFailedLyt.setVisibility(View.GONE);
                mEnterCodeLyt.setVisibility(View.VISIBLE);
            }
        }
    }
}
