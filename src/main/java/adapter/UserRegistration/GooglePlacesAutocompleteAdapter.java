/*
 * Backs an autocomplete field. The Filter sends the typed text to the places service off the main
 * thread, parses the "predictions" array into description strings, and swaps that list in on the
 * main thread. getCount and getItem read resultList rather than ArrayAdapter's own storage, so
 * that list is what the dropdown shows.
 */
package adapter.UserRegistration;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Suggests places ("City, State, Country") for the text typed so far. The places service's base
 * URL is the setting coolmatch.places.url.
 */
public class GooglePlacesAutocompleteAdapter extends ArrayAdapter<String> implements Filterable {
    /**
     * Replaced wholesale by publishResults; it starts empty, so the dropdown has nothing before
     * the first answer.
     */
    private ArrayList<String> resultList = new ArrayList<>();

    public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public String getItem(int index) {
        return resultList.get(index);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the filter's worker thread, so the request may block here.
                FilterResults filterResults = new FilterResults();
                // A null constraint, as when the text is cleared, skips the request and yields
                // zero results.
                if (constraint != null) {
                    ArrayList<String> list = autocomplete(constraint.toString());
                    filterResults.values = list;
                    filterResults.count = list.size();
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no results, the previous list stays in resultList while observers are told
                // the data is invalid.
                if (results != null && results.count > 0) {
                    resultList = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * Asks the places service for the text and returns the descriptions; empty on any failure.
     */
    private static ArrayList<String> autocomplete(String input) {
        ArrayList<String> list = new ArrayList<>();
        HttpURLConnection conn = null;
        try {
            // The base is read on each request, so changing the system property takes effect on
            // the next keystroke; without it, a built-in default is used.
            String base = System.getProperty("coolmatch.places.url", "http://127.0.0.1:8086");
            // Encoding keeps spaces and symbols intact; for example, "New York" becomes
            // "New+York".
            URL url = new URL(base + "/place/autocomplete/json?input=" + URLEncoder.encode(input, "UTF-8"));
            conn = (HttpURLConnection) url.openConnection();
            StringBuilder json = new StringBuilder();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) {
                json.append(line);
            }
            in.close();
            // An entry lacking "description" throws inside the loop, so the entries read before it
            // are still returned.
            JSONArray predictions = new JSONObject(json.toString()).getJSONArray("predictions");
            for (int i = 0; i < predictions.length(); i++) {
                list.add(predictions.getJSONObject(i).getString("description"));
            }
        } catch (Exception e) {
            Log.e("TTT", "places autocomplete failed", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return list;
    }
}
