/*
 * Shows an array of strings as underlined text, inflating the gallery_text layout for each item
 * and filling its cell_txt view.
 */
package com.galvavio.gallery;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvavio.R;

public final class HtmlTextAdapter extends BaseAdapter {
    private Context context;
    private String items[];

    public HtmlTextAdapter(Context context, String items[]) {
        this.context = context;
        this.items = items;
    }

    public final int getCount() {
        return items.length;
    }

    /**
     * Returns the string itself, while getItemId gives 0 for every position, so ids cannot tell
     * items apart.
     */
    public final Object getItem(int i) {
        return items[i];
    }

    public final long getItemId(int i) {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        // Wrapping the item in u tags makes Html.fromHtml underline it; any markup inside the item
        // is parsed as HTML as well.
        LinearLayout linearlayout = (LinearLayout) View.inflate(context,
                R.layout.gallery_text, null);
        ((TextView) linearlayout.findViewById(R.id.cell_txt))
                .setText(Html.fromHtml((new StringBuilder()).append("<u>")
                        .append(items[i]).append("</u>").toString()));
        return linearlayout;
    }
}
