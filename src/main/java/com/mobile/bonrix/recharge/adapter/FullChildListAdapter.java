/*
 * Shows a list of ChildFullListModel records as rows, each row filling twelve text fields from the
 * record's getters. getCount follows the size of the list passed in. getView reuses the recycled
 * row or inflates fullchild_row, then looks up the fields and copies the values in. getItem
 * returns null and getItemId returns 0, so the record behind a row can only be reached through the
 * caller's own list.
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
import com.mobile.bonrix.recharge.model.ChildFullListModel;

import java.util.List;

public class FullChildListAdapter extends BaseAdapter {
    private String TAG = FullChildListAdapter.class.getSimpleName();
    private Activity activity;
    /**
     * Held by reference and not copied here. getCount and getView read it on each call, so later
     * changes to the caller's list show up on the next refresh.
     */
    private List<ChildFullListModel> items;
    private LayoutInflater inflater = null;

    public FullChildListAdapter(Activity a, List<ChildFullListModel> items) {
        activity = a;
        this.items = items;
        // Each adapter holds its own inflater, tied to its own Activity.
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row keeps its old text until it is overwritten. All twelve fields are set
        // below on every call, so none carries over from another record. Inflating with a null
        // parent drops the layout params of the row's root.
        if (convertView == null)
            vi = inflater.inflate(R.layout.fullchild_row, null);

        TextView txtusername = (TextView) vi.findViewById(R.id.tv_username);
        TextView txtfirstname = (TextView) vi.findViewById(R.id.tv_firstname);
        TextView txtlastname = (TextView) vi.findViewById(R.id.tv_last);
        TextView txtemail = (TextView) vi.findViewById(R.id.tv_email);
        TextView txtmobile = (TextView) vi.findViewById(R.id.tv_mobile);
        TextView txtcompanyname = (TextView) vi
                .findViewById(R.id.tv_companyname);
        TextView txtaddress = (TextView) vi.findViewById(R.id.tv_address);
        TextView txtaddharno = (TextView) vi.findViewById(R.id.tv_addharNo);
        TextView txtpanno = (TextView) vi.findViewById(R.id.tv_panno);
        TextView txtgstno = (TextView) vi.findViewById(R.id.tv_gstno);
        TextView txtstatename = (TextView) vi.findViewById(R.id.tv_state);
        TextView txtcityname = (TextView) vi.findViewById(R.id.tv_city);

        // position is expected to lie between 0 and getCount() - 1, so a list shrunk without a
        // refresh of the view would throw here.
        ChildFullListModel item = items.get(position);
        Log.e(TAG, "getUserName--->" + item.getUserName());

        txtusername.setText(item.getUserName());
        txtfirstname.setText(item.getFirstName());
        txtlastname.setText(item.getLastName());
        txtemail.setText(item.getEmail());
        txtmobile.setText(item.getMobileNo());
        txtcompanyname.setText(item.getCompanyName());
        txtaddress.setText(item.getAddress());
        txtaddharno.setText(item.getAddharNo());
        txtpanno.setText(item.getPanNo());
        txtgstno.setText(item.getGSTNo());
        txtstatename.setText(item.getStateName());
        txtcityname.setText(item.getCityName());

        return vi;
    }
}
