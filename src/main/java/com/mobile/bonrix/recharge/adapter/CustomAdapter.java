package com.mobile.bonrix.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** Spinner adapter: each item is its text with its image (0 = none) on the left. */
public class CustomAdapter extends ArrayAdapter<String> {

    private final int layout;
    private final String[] items;
    private final Integer[] images;

    public CustomAdapter(Context context, int layout, String[] items, Integer[] images) {
        super(context, layout, items);
        this.layout = layout;
        this.items = items;
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false));
        row.setText(items[position]);
        int image = images != null && position < images.length && images[position] != null ? images[position] : 0;
        row.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0);
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
