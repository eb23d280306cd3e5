package com.mobile.bonrix.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.bonrix.recharge.model.DthPayBean;

import java.util.List;

/** Spinner adapter over banks (id, name): shows each name. */
public class DthPayAdapter extends ArrayAdapter<DthPayBean> {

    private final int layout;

    public DthPayAdapter(Context context, int layout, List<DthPayBean> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false));
        row.setText(getItem(position).getDpname());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
