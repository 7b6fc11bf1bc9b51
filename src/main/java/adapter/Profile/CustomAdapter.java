/*
 * Adapts a plain String array to a spinner, reusing recycled rows and reporting each row's
 * position as its id.
 */
package adapter.Profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galbeto.coolmatch.R;

/**
 * Spinner adapter of the profile edit screens: one set_spinner_item_layout row per string.
 * Callers index their own arrays by the selected position.
 */
public class CustomAdapter extends BaseAdapter {
    LayoutInflater inflter;
    String[] itemNames;

    public CustomAdapter(Context context, String[] itemNames) {
        this.itemNames = itemNames;
        inflter = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return itemNames.length;
    }

    @Override
    public Object getItem(int i) {
        return itemNames[i];
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids stay stable only while the array is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled view is offered. The text is set on every call because a
        // reused row still shows its previous item.
        if (view == null) {
            view = inflter.inflate(R.layout.set_spinner_item_layout, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.txtItem)).setText(itemNames[i]);
        return view;
    }
}
