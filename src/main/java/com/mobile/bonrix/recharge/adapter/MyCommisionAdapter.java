/*
 * Shows commission records as rows of four text fields: service name, commission, surcharge and
 * recharge type. getView reuses or inflates commision_row and passes each getter's result straight
 * to setText without converting it. getCount follows the list size, while getItem returns null and
 * getItemId returns 0.
 */
package com.mobile.bonrix.recharge.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.CommissionModel;

import java.util.List;

public class MyCommisionAdapter extends BaseAdapter {
	private Activity activity;
	private List<CommissionModel> items;
	private LayoutInflater inflater = null;

	public MyCommisionAdapter(Activity act, List<CommissionModel> items) {
		activity = act;
		this.items = items;

		// Each adapter holds its own inflater, tied to its own Activity.
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		// A recycled row is refilled in full below, since all four fields are set on each call, so
		// nothing from another record remains.
		if (convertView == null)
			vi = inflater.inflate(R.layout.commision_row, null);

		TextView tv_servicename = (TextView) vi.findViewById(R.id.tv_servicename);
		TextView tv_commision = (TextView) vi.findViewById(R.id.tv_commision);
		TextView tv_surcharge = (TextView) vi.findViewById(R.id.tv_surcharge);
		TextView tv_rechargetype = (TextView) vi.findViewById(R.id.tv_rechargetype);

		CommissionModel item = items.get(position);
		tv_servicename.setText(item.getServiceName());
		tv_commision.setText(item.getCommission());
		tv_surcharge.setText(item.getSurCharge());
		tv_rechargetype.setText(item.getRechargeType());

		return vi;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Callers that need the record behind a row must index their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
