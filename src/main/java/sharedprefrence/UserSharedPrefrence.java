/*
 * Keeps the session in one private preferences file: a login flag, a stay-logged-in flag and the
 * user as Gson JSON. The static pref and editor fields are shared by all instances and set by the
 * constructor or the static save and logout methods. Instance methods write through editor, so one
 * of these must have run first.
 */
package sharedprefrence;

import Model.UserRegistration.UserRegistration;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class UserSharedPrefrence {
    public static final String IS_USER_LOGIN = "IsUserLoggedIn";
    public static final String IS_USER_STAY_LOGIN = "IsSayUserLoggedIn";
    public static final String KEY_USER_DETAILS = "user_details";
    public static final String PREFER_NAME = "CoolMatchUser";
    public static SharedPreferences.Editor editor;
    public static Gson gson = new Gson();
    public static UserRegistration getUser = new UserRegistration();
    public static SharedPreferences pref;
    public static UserSharedPrefrence userSharedPrefrence = null;
    Context context;
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;

    public UserSharedPrefrence(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREFER_NAME, this.PRIVATE_MODE);
        editor = pref.edit();
        gson = new Gson();
    }

    /**
     * Writes the flag and the user JSON in one commit, so both appear together.
     */
    public void createUserLoginSharedPrefrence(String userDetails) {
        editor.putBoolean(IS_USER_LOGIN, true);
        editor.putString(KEY_USER_DETAILS, userDetails);
        editor.commit();
    }

    public boolean isUserLoggIn() {
        return isUserLoggedIn();
    }

    /**
     * Builds an instance only to set pref; Gson returns null for a null string, so this gives null
     * when no user is stored.
     */
    public static UserRegistration userLogin(Context context) {
        userSharedPrefrence = new UserSharedPrefrence(context);
        String getUserRespo = pref.getString(KEY_USER_DETAILS, null);
        getUser = gson.fromJson(getUserRespo, UserRegistration.class);
        return getUser;
    }

    /**
     * Overwrites only the user JSON; both flags keep their values.
     */
    public static void saveUserValues(Context context, UserRegistration user) {
        pref = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
        Gson gson = new Gson();
        String jsonUser = gson.toJson(user);
        editor.putString(KEY_USER_DETAILS, jsonUser);
        editor.commit();
    }

    public void createUserIsStayLoginSharedPrefrence(boolean isStayLogin) {
        editor.putBoolean(IS_USER_STAY_LOGIN, isStayLogin);
        editor.commit();
    }

    /**
     * Clears every key, so afterwards both flag getters return false and userLogin returns null.
     */
    public static void logoutUser(Context context) {
        pref = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Defaults to false when the flag was never written.
     */
    public boolean isUserLoggedIn() {
        return pref.getBoolean(IS_USER_LOGIN, false);
    }

    public boolean isUserStayLoggedIn() {
        return pref.getBoolean(IS_USER_STAY_LOGIN, false);
    }
}
