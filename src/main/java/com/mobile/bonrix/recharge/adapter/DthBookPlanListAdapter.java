/*
 * Fills a list view with plan entries, showing each plan's name, price and offer text in a row.
 * getView reuses a convertView when one is given, but it looks up the three text views again on
 * every call and logs each plan name at error level.
 */
package com.mobile.bonrix.recharge.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.PlanListBean;

import java.util.List;

public class DthBookPlanListAdapter extends BaseAdapter {


    private Activity activity;
    private LayoutInflater inflater = null;

    private List<PlanListBean> items;
    private String TAG = "DthBookPlanListAdapter";

    public DthBookPlanListAdapter(Activity activity, List<PlanListBean> jsonObject) {
        this.activity = activity;
        /** Creating a LayoutInflator object for the inflating the row
         * layouts*/
        items = jsonObject;
        // The inflater is obtained once from the activity and then used for every new row.
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            /** Inflating he row layout*/
            convertView = inflater.inflate(R.layout.plan_list_raw, null);

        }
        TextView schemeName = convertView.findViewById(R.id.schemeName);
        TextView schemePrice = convertView.findViewById(R.id.schemePrice);
        TextView schemeDesc = convertView.findViewById(R.id.schemeDesc);

        PlanListBean jsonObject = items.get(position);

        Log.e(TAG, "Name: " + jsonObject.getSname());

        // Appending "" shows a null value as "null" instead of throwing.
        schemeName.setText(jsonObject.getSname() + "");
        schemePrice.setText(jsonObject.getSamount() + "");
        schemeDesc.setText(jsonObject.getSoffer() + "");

        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, and getItemId returns 0 for every position, so a selected plan has to be
        // read from the list itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
