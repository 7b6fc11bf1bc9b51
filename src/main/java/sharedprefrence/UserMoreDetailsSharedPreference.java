/*
 * Stores a second list of MoreUserDetails as one Gson JSON array under its own preferences file
 * and key, separate from MatchUserDetailsSharedPreference. Each change reads the full list, edits
 * it in memory and overwrites the stored string with a commit. The static settings and editor
 * fields are shared across instances.
 */
package sharedprefrence;

import Model.MoreQustion.MoreUserDetails;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserMoreDetailsSharedPreference {
    public static final String PREFS_NAME = "CoolMatchUser_MoreDetails";
    public static final String FAVORITES = "ans_details_moredetails";
    public static SharedPreferences.Editor editor;
    public static SharedPreferences settings;

    /**
     * Replaces the whole stored array; saving an empty list writes an empty array, so the key
     * still exists.
     */
    public void saveFavorites(Context context, ArrayList<MoreUserDetails> favorites) {
        UserMoreDetailsSharedPreference.settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        UserMoreDetailsSharedPreference.editor = UserMoreDetailsSharedPreference.settings.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);
        UserMoreDetailsSharedPreference.editor.putString(FAVORITES, jsonFavorites);
        UserMoreDetailsSharedPreference.editor.commit();
    }

    /**
     * A missing key yields null, so the first add creates a fresh list holding just product.
     */
    public void addFavorite(Context context, MoreUserDetails product) {
        ArrayList<MoreUserDetails> favorites = getFavorites(context);
        if (favorites == null) {
            favorites = new ArrayList();
        }
        favorites.add(product);
        saveFavorites(context, favorites);
    }

    /**
     * Skipped when nothing is stored; ArrayList.remove drops only the first equal element, leaving
     * duplicates.
     */
    public void removeFavorite(Context context, MoreUserDetails product) {
        ArrayList<MoreUserDetails> favorites = getFavorites(context);
        if (favorites != null) {
            favorites.remove(product);
            saveFavorites(context, favorites);
        }
    }

    /**
     * Gives null rather than an empty list when the key is absent, so callers must check for null.
     */
    public ArrayList<MoreUserDetails> getFavorites(Context context) {
        List<MoreUserDetails> list = null;
        if (context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).contains(FAVORITES)) {
            list = new ArrayList(Arrays.asList(new Gson().fromJson(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(FAVORITES, null), MoreUserDetails[].class)));
        }
        return (ArrayList) list;
    }

    /**
     * Removes every key in this file, after which getFavorites returns null.
     */
    public void cleanData(Context context) {
        UserMoreDetailsSharedPreference.settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        UserMoreDetailsSharedPreference.editor = UserMoreDetailsSharedPreference.settings.edit();
        UserMoreDetailsSharedPreference.editor.clear();
        UserMoreDetailsSharedPreference.editor.commit();
    }
}
