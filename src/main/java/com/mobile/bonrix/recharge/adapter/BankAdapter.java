/*
 * Shows BankBean bank names in a spinner. The base ArrayAdapter inflates or reuses the row, and
 * both the closed view and the drop-down rows replace its text with getBankName() instead of the
 * bean's toString().
 */
package com.mobile.bonrix.recharge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.bonrix.recharge.model.BankBean;

import java.util.List;

/** Bank spinner of the add-beneficiary screens: one row (a TextView layout) per bank name. */
public class BankAdapter extends ArrayAdapter<BankBean> {

    public BankAdapter(Context context, int textViewResourceId, List<BankBean> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds only because textViewResourceId must name a layout whose root is a
        // TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getBankName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getBankName());
        return view;
    }
}
