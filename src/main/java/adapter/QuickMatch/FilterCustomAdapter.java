/*
 * Feeds a fixed array of strings to a spinner-style list and renders every row as white,
 * start-aligned text on the primary-colour background. Rows come only from itemNames by index,
 * while getItem and getItemId carry no data.
 */
package adapter.QuickMatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.coolmatch.R;

public class FilterCustomAdapter extends BaseAdapter {
    Context context;
    /**
     * Caller's array; its length is the row count and each index maps to one row.
     */
    String[] itemNames;
    LayoutInflater inflter;

    public FilterCustomAdapter(Context applicationContext, String[] itemNames) {
        this.context = applicationContext;
        this.itemNames = itemNames;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return itemNames.length;
    }

    @Override
    public Object getItem(int i) {
        // Always null, so callers must look up the selected text in itemNames by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on each call instead of reusing the passed view, so styling is
        // applied anew every time.
        view = inflter.inflate(R.layout.set_spinner_item_layout, null);
        LinearLayout lvMain = view.findViewById(R.id.lvMain);
        lvMain.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        TextView names = view.findViewById(R.id.txtItem);
        names.setTextColor(context.getResources().getColor(R.color.white));
        names.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        names.setText(itemNames[i]);
        return view;
    }
}
