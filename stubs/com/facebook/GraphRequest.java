// Stand-in for the Facebook SDK's GraphRequest, used by this app's LoginActivity (sign-in stand-in).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A "/me" request answered from the profile setting (system property
 * coolmatch.facebook.profile, a JSON object). The answer holds the requested "fields" the
 * profile has; email needs the "email" permission and birthday "user_birthday", as on Facebook.
 */
public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main thread; without a token or a profile the object is null. */
    public void executeAsync() {
        final JSONObject me = me();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }

    private JSONObject me() {
        String profileSetting = System.getProperty("coolmatch.facebook.profile");
        if (accessToken == null || profileSetting == null) {
            return null;
        }
        try {
            JSONObject profile = new JSONObject(profileSetting);
            JSONObject me = new JSONObject();
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                String needs = field.equals("email") ? "email" : field.equals("birthday") ? "user_birthday" : null;
                if (profile.has(field) && (needs == null || accessToken.getPermissions().contains(needs))) {
                    me.put(field, profile.get(field));
                }
            }
            return me;
        } catch (JSONException e) {
            return null;
        }
    }
}
