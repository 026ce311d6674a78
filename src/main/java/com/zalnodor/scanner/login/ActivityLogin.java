/*
 * Login screen for supplier accounts: when Pref already marks the user as logged in it jumps
 * straight to MainActivity, otherwise it shows a form prefilled from remembered credentials. A
 * login click validates the three fields, checks connectivity, saves or clears the remember-me
 * data, then posts a Gson-built JSON envelope (token, API name, payload) through
 * ThreadGetResponsePost. HandlerLogin reads the reply and, on status 0, stores supplier details in
 * Pref and opens MainActivity. The forgot-password dialog feeds an email address into a second
 * request to the same URL, whose reply HandlerForgotPass shows as a toast. The input fields are
 * shared state: showDialog swaps them for the dialog's own fields, and every later validation and
 * request then reads those.
 */
package com.zalnodor.scanner.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zalnodor.scanner.ActivityConnectionFailed;
import com.zalnodor.scanner.MainActivity;
import com.zalnodor.scanner.R;
import com.zalnodor.scanner.Utils.Utils;
import com.zalnodor.scanner.fonts.Fonts;
import com.zalnodor.scanner.prefreancess.Pref;
import com.zalnodor.scanner.setters.CommonPayload;
import com.zalnodor.scanner.setters.Payload;
import com.zalnodor.scanner.threads.ThreadGetResponsePost;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends AppCompatActivity implements View.OnClickListener {


    /**
     * These references are reassigned by showDialog and forgotPassword, so isValidate, loginUser
     * and sendEmail always read whichever views were assigned last; edtEmailId stays null until
     * forgotPassword has run.
     */
    private EditText edtUserCode, edtUserName, edtUserPassword,edtEmailId;
    private CheckBox checkRememberMe;
    private ImageView imgLogo;
    private MaterialDialog dialog;
    private LinearLayout linLayMainContainer;
    private static int SPLASH_TIME_OUT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById returns views only from
        // the content that is already set.
        setContentView(R.layout.activity_login);
        initViews();
        Pref pref = Pref.getInstance(this);
        // A stored login skips the form entirely, and finish removes this screen so Back from
        // MainActivity does not return to it.
        if (pref.getUserIsLogin()) {
            Intent intent = new Intent(ActivityLogin.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            Log.d("test", "user is remember:" + pref.getUserIsRemember());
            // The logo and form are made visible only on the not-logged-in path.
            imgLogo.setVisibility(View.VISIBLE);
            linLayMainContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        imgLogo = findViewById(R.id.logoRaynaScanner);
        linLayMainContainer = findViewById(R.id.linLayMainContainerActScan);
        edtUserCode = findViewById(R.id.edtUserCode);
        edtUserName = findViewById(R.id.edtUserName);
        edtUserPassword = findViewById(R.id.edtUserPassword);
        checkRememberMe = findViewById(R.id.checkRememberMe);
        Button btnLogin = findViewById(R.id.login_tv);
        TextView txtLoginWelcome = findViewById(R.id.txtLoginWelcome);
        TextView txtForgotPassword = findViewById(R.id.txtForgotPassword);

        Fonts.getInstance().setEditTextFont(edtUserCode, 2);
        Fonts.getInstance().setEditTextFont(edtUserName, 2);
        Fonts.getInstance().setEditTextFont(edtUserPassword, 2);
        Fonts.getInstance().setCheckBoxFont(checkRememberMe, 3);
        Fonts.getInstance().setTextViewFont(btnLogin, 3);
        Fonts.getInstance().setTextViewFont(txtLoginWelcome, 3);
        Fonts.getInstance().setTextViewFont(txtForgotPassword, 3);

        // Both clicks go to this activity's onClick, which tells them apart by view id.
        findViewById(R.id.login_tv).setOnClickListener(this);
        findViewById(R.id.txtForgotPassword).setOnClickListener(this);
        Pref pref = Pref.getInstance(this);
        // With remember-me saved, the fields are refilled from Pref, including the stored
        // password, and the box is checked so the next login keeps saving them.
        if (pref.getUserIsRemember()) {
            edtUserCode.setText(pref.getUserCode());
            edtUserName.setText(pref.getUserName());
            edtUserPassword.setText(pref.getUserPassword());
            checkRememberMe.setChecked(true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv:
                // A failed validation leaves an error on the first empty field and sends nothing;
                // when Utils.isInternet reports false, ActivityConnectionFailed is started on top
                // of this screen instead of logging in.
                if (isValidate()) {
                    if (Utils.isInternet(this)) {
                        loginUser();
                    } else {
                        Intent intent = new Intent(this, ActivityConnectionFailed.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.txtForgotPassword:
                forgotPassword();
                break;
        }
    }

    public void showDialog() {
        // With autoDismiss(false) the buttons do not close the dialog themselves, so the positive
        // button keeps it open while validation or connectivity fails and its field errors stay
        // visible.
        dialog = new MaterialDialog.Builder(this)

                .title("SignIn")
                .customView(R.layout.layout_dialog, true)
                .positiveText("Lets Go")
                .negativeText("Forgot Password")
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Log.d("test", "is check:" + checkRememberMe.isChecked());
                        // The remember-me choice is stored before validation, so it is saved even
                        // when the login then stops on an empty field; loginUser stores it again.
                        if (checkRememberMe.isChecked()) {
                            Pref pref = Pref.getInstance(ActivityLogin.this);
                            pref.setUserCode(edtUserCode.getText().toString());
                            pref.setUserName(edtUserName.getText().toString());
                            pref.setUserPassword(edtUserPassword.getText().toString());
                            pref.setUserRemember(true);
                        } else {
                            Pref.getInstance(ActivityLogin.this).setUserRemember(false);
                        }
                        if (isValidate()) {
                            if (Utils.isInternet(ActivityLogin.this)) {
                                dialog.dismiss();
                                loginUser();
                            } else {
                                Intent intent = new Intent(ActivityLogin.this, ActivityConnectionFailed.class);
                                startActivity(intent);
                            }

                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        forgotPassword();
                    }
                })
                .show();

        // the dialog's own fields replace the activity's input fields
        edtUserCode = (EditText) dialog.findViewById(R.id.edtUserCode);
        edtUserName = (EditText) dialog.findViewById(R.id.edtUserName);
        edtUserPassword = (EditText) dialog.findViewById(R.id.edtUserPassword);
        checkRememberMe = (CheckBox) dialog.findViewById(R.id.checkRememberMe);
        // The dialog's fields start empty, so the remembered values are copied in the same way
        // initViews does for the activity's fields.
        Pref pref = Pref.getInstance(this);
        if (pref.getUserIsRemember()) {
            edtUserCode.setText(pref.getUserCode());
            edtUserName.setText(pref.getUserName());
            edtUserPassword.setText(pref.getUserPassword());
            checkRememberMe.setChecked(true);
        }
    }

    private void forgotPassword() {
         // The email field is looked up in the dialog returned by show, and its reference is kept
         // so sendEmail can read the text after the dialog is dismissed.
         edtEmailId = (EditText)new MaterialDialog.Builder(this)
                .title("Forgot Password")
                .customView(R.layout.layout_forgot_pass, true)
                .positiveText("Send")
                .negativeText("cancel")
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        sendEmail();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                 .onNegative(new MaterialDialog.SingleButtonCallback() {
                     @Override
                     public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                         dialog.dismiss();
                     }
                 })
                 .show().findViewById(R.id.edtEmailForgotPass);
        Fonts.getInstance().setEditTextFont(edtEmailId, 2);
    }

    private void loginUser() {

        // Checked stores code, user name and password in Pref for the next launch; unchecked only
        // clears the remember flag and leaves the old values stored.
        if (checkRememberMe.isChecked()) {
            Pref pref = Pref.getInstance(this);
            pref.setUserCode(edtUserCode.getText().toString());
            pref.setUserName(edtUserName.getText().toString());
            pref.setUserPassword(edtUserPassword.getText().toString());
            pref.setUserRemember(true);
        } else {
            Pref.getInstance(this).setUserRemember(false);
        }
        // The request is an envelope of token, API name and payload; Gson turns it into the JSON
        // string sent as the POST body.
        CommonPayload setter = new CommonPayload();
        setter.setToken(getResources().getString(R.string.Token));
        setter.setApiname("SupplierSignIn");
        Payload payloadSetter = new Payload();
        // Values are trimmed here, while isValidate tests the untrimmed text.
        payloadSetter.setSupplierCode(edtUserCode.getText().toString().trim());
        payloadSetter.setUserName(edtUserName.getText().toString().trim());
        payloadSetter.setPassword(edtUserPassword.getText().toString().trim());
        setter.setPayload(payloadSetter);
        Gson gson = new Gson();
        String payload = gson.toJson(setter);
        String url = getResources().getString(R.string.urlLogin);
        Log.d("test", url);
        // The reply comes back through HandlerLogin, which reads msg.obj as the response string.
        ThreadGetResponsePost responsePost = new ThreadGetResponsePost(this, new HandlerLogin(), url, payload, true);
        responsePost.execute();
    }

    private boolean isValidate() {
        // Checks stop at the first empty field, so only one error shows at a time: code "A", empty
        // name and empty password mark only the name field.
        if (edtUserCode.getText().toString().isEmpty()) {
            edtUserCode.setError("please enter user code");
            return false;
        }
        if (edtUserName.getText().toString().isEmpty()) {
            Log.d("test", "empty");
            edtUserName.setError("please enter user name");
            return false;
        }
        if (edtUserPassword.getText().toString().isEmpty()) {
            edtUserPassword.setError("please enter password");
            return false;
        }
        return true;
    }

    /**
     * Shows the server's Message as a toast whatever the result; a null response is ignored and a
     * reply that is not JSON or has no Message is only logged.
     */
    private class HandlerForgotPass extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "response");
            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    Toast.makeText(ActivityLogin.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Handles the login reply delivered by ThreadGetResponsePost; public so loginUser can pass a
     * new instance for each request.
     */
    public class HandlerLogin extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "response:" + response);
            // A missing body or the literal text "null", in any case, is ignored, so the user
            // stays on the form with no message.
            if (response != null && !response.equalsIgnoreCase("null")) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The toast comes before the status check, so a reply without Message throws
                    // here and nothing is stored; a reply such as {"Status":1,"Message":"x"} shows
                    // "x" and leaves the user on the form.
                    Toast.makeText(ActivityLogin.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                    int status = object.getInt("Status");
                    // Only status 0 counts as success; SupplierId, SupplierLogo and PhoneNo must
                    // all be present, and a missing key throws after the earlier setters have run,
                    // leaving only part of the data stored.
                    if (status == 0) {

                        Pref pref = Pref.getInstance(ActivityLogin.this);
                        pref.setUserSupplierId(object.getInt("SupplierId"));
                        // Setting the login flag is what makes onCreate skip this screen on the
                        // next launch.
                        pref.setIsUserLogin(true);
                        pref.setSupplierLogo(object.getString("SupplierLogo"));
                        pref.setPhoneNo(object.getString("PhoneNo"));
                        finish();
                        Intent intent = new Intent(ActivityLogin.this, MainActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Reads the email typed into the forgot-password dialog, so it runs only after forgotPassword
     * has assigned edtEmailId.
     */
    private void sendEmail() {
        CommonPayload setter = new CommonPayload();
        setter.setToken(getResources().getString(R.string.Token));
        // The same URL resource as login is used, and the API name alone tells the server which
        // action to run.
        setter.setApiname("ForgetPasswordSuppiler");
        Payload payloadSetter = new Payload();
        payloadSetter.setEmailId(edtEmailId.getText().toString().trim());
        setter.setPayload(payloadSetter);
        Gson gson = new Gson();
        String payload = gson.toJson(setter);
        String url = getResources().getString(R.string.urlLogin);
        ThreadGetResponsePost responsePost = new ThreadGetResponsePost(this, new HandlerForgotPass(), url, payload, true);
        responsePost.execute();
    }
}
