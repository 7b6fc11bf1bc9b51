// Stand-in for the Facebook SDK's LoginButton, used by this app's LoginActivity (sign-in stand-in).
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A click signs in as the profile setting (system property coolmatch.facebook.profile, a JSON
 * object with at least "id"): onSuccess with a token for that id and the read permissions.
 * No setting means the user cancelled (onCancel); a setting that is not such JSON gives onError.
 */
public class LoginButton extends Button {

    private List<String> readPermissions = new ArrayList<>();
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        if (callback != null) {
            logIn();
        }
        return super.performClick();
    }

    private void logIn() {
        String profile = System.getProperty("coolmatch.facebook.profile");
        if (profile == null) {
            callback.onCancel();
            return;
        }
        AccessToken token;
        try {
            token = new AccessToken(new JSONObject(profile).getString("id"), readPermissions);
        } catch (JSONException e) {
            callback.onError(new FacebookException(e.getMessage()));
            return;
        }
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }
}
