/*
 * List adapter that shows an array of strings, one per row. It inflates the tools_item_tun layout
 * and writes the string into its name TextView.
 */
package com.welvenix.pipa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvenix.pipa.R;

/**
 * Rows of the tools page's popup list: one name per row.
 */
public class TunAdapter extends BaseAdapter {
    private final String[] items;
    private final Context context;

    public TunAdapter(String[] items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, since the array has no other key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text is rewritten below, so each row
        // always shows the string at its own position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tools_item_tun, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tools_item_tun_name)).setText(items[position]);
        return convertView;
    }
}
