/*
 * Stores the user's login details, supplier id, phone number and logo under fixed keys in one
 * private SharedPreferences file. getInstance creates a single shared Pref on its first call and
 * returns that same object afterwards. Each setter writes through one shared editor and commits at
 * once. Each getter falls back to an empty string, false or 0 when its key was never written.
 */
package com.zalnodor.scanner.prefreancess;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {


    private static final String PREF_NAME = "RaynaSupplierScanner";
    private static final String USER_NAME = "user_name";
    private static final String USER_PASSWORD = "user_password";
    private static final String USER_CODE = "user_code";
    private static final String USER_ISREMEMBER = "user_remember";
    private static final String USER_IS_LOGIN = "user_islogin";
    private static final String USER_SUPPLIERID = "user_supply_id";
    private static final String USER_PHONE_NO = "user_phone_no";
    private static final String USER_IMAGE_PROFILE = "user_profile";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Held statically, so the preferences opened on first use serve every later caller.
     */
    public static Pref pref = null;

    private Pref(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // One editor is kept for the life of the object; each setter stages a single value on it
        // and commits.
        editor = preferences.edit();
    }

    public static Pref getInstance(Context context) {
        if (pref == null) {
            // Only the first call's context is used; contexts passed on later calls are ignored.
            pref = new Pref(context);
        }
        return pref;
    }

    public void setUserName(String name) {
        editor.putString(USER_NAME, name);
        // commit writes synchronously before returning, so the matching getter sees the new value
        // at once.
        editor.commit();
    }

    public String getUserName() {
        return preferences.getString(USER_NAME, "");
    }

    public void setUserPassword(String password) {
        editor.putString(USER_PASSWORD, password);
        editor.commit();

    }

    public String getUserPassword() {
        return preferences.getString(USER_PASSWORD, "");
    }

    public void setUserCode(String s) {
        editor.putString(USER_CODE, s);
        editor.commit();
    }

    public String getUserCode() {
        return preferences.getString(USER_CODE, "");
    }

    public void setUserRemember(boolean isRemember) {
        editor.putBoolean(USER_ISREMEMBER, isRemember);
        editor.commit();

    }

    public boolean getUserIsRemember() {
        return preferences.getBoolean(USER_ISREMEMBER, false);

    }

    public void setIsUserLogin(boolean isUserLogin) {
        editor.putBoolean(USER_IS_LOGIN, isUserLogin);
        editor.commit();
    }

    public boolean getUserIsLogin() {
        return preferences.getBoolean(USER_IS_LOGIN, false);
    }

    public void setUserSupplierId(int suppId) {
        editor.putInt(USER_SUPPLIERID, suppId);
        editor.commit();
    }

    public int getUserSupplierId() {
        // Returns 0 when no supplier id was stored; ActivityManualScanList then sends the string
        // "0".
        return preferences.getInt(USER_SUPPLIERID, 0);
    }

    public void setPhoneNo(String phone) {
        editor.putString(USER_PHONE_NO, phone);
        editor.commit();

    }

    public String getUserPhoneNo() {
        return preferences.getString(USER_PHONE_NO, "");
    }

    public void setSupplierLogo(String supplierLogo) {
        editor.putString(USER_IMAGE_PROFILE, supplierLogo);
        editor.commit();
    }

    public String getsupplierLogo() {
        return preferences.getString(USER_IMAGE_PROFILE, "");
    }
}
