/*
 * Keeps a list of MoreUserDetails as one Gson JSON array string under a single key in a private
 * preferences file. Adding or removing reads the whole list, changes it in memory and writes it
 * all back with a synchronous commit. The static settings and editor fields are shared by every
 * instance.
 */
package sharedprefrence;

import Model.MoreQustion.MoreUserDetails;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MatchUserDetailsSharedPreference {
    public static final String PREFS_NAME = "CoolMatchMatchUser";
    public static final String FAVORITES = "ans_details_match";
    public static SharedPreferences.Editor editor;
    public static SharedPreferences settings;

    /**
     * Overwrites the key; an empty list is saved as an empty JSON array, so later reads return an
     * empty list, not null.
     */
    public void saveFavorites(Context context, ArrayList<MoreUserDetails> favorites) {
        MatchUserDetailsSharedPreference.settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MatchUserDetailsSharedPreference.editor = MatchUserDetailsSharedPreference.settings.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);
        MatchUserDetailsSharedPreference.editor.putString(FAVORITES, jsonFavorites);
        MatchUserDetailsSharedPreference.editor.commit();
    }

    /**
     * With no stored key, getFavorites gives null, so a new list is started and a one-element
     * array is saved.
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
     * Does nothing if the key was never stored; otherwise only the first element equal to product
     * is dropped.
     */
    public void removeFavorite(Context context, MoreUserDetails product) {
        ArrayList<MoreUserDetails> favorites = getFavorites(context);
        if (favorites != null) {
            favorites.remove(product);
            saveFavorites(context, favorites);
        }
    }

    /**
     * Returns null when the key is absent; otherwise the parsed array is wrapped in a mutable
     * ArrayList.
     */
    public ArrayList<MoreUserDetails> getFavorites(Context context) {
        List<MoreUserDetails> favorites = null;
        if (context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).contains(FAVORITES)) {
            favorites = new ArrayList(Arrays.asList(new Gson().fromJson(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(FAVORITES, null), MoreUserDetails[].class)));
        }
        return (ArrayList) favorites;
    }

    /**
     * Clears every key in this file, so getFavorites returns null afterwards.
     */
    public void cleanData(Context context) {
        MatchUserDetailsSharedPreference.settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        MatchUserDetailsSharedPreference.editor = MatchUserDetailsSharedPreference.settings.edit();
        MatchUserDetailsSharedPreference.editor.clear();
        MatchUserDetailsSharedPreference.editor.commit();
    }
}
