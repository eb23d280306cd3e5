/*
 * Builds grid menu cells from parallel arrays of labels and image resource ids, and inflates a new
 * cell on every call instead of reusing convertView. The gate string picks between cells with an
 * icon and a label and larger cells with the label only.
 */
package com.mobile.bonrix.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.bonrix.recharge.R;

public class MenuArrayAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	private final Integer[] valuesimages;
	/**
	 * Must be non-null, because getView calls equalsIgnoreCase on it.
	 */
	private final String gate;

	public MenuArrayAdapter(Context context, String[] values, Integer[] valuesimage, String gate) {
		// Passing values to the superclass makes getCount return values.length, so valuesimages
		// must be at least that long whenever gate is empty.
		super(context, R.layout.gridview_row, values);
		this.context = context;
		this.values = values;
		this.valuesimages = valuesimage;
		this.gate = gate;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.gridview_row, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.textViewgrid);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.imageViewrecharge);
		textView.setText(values[position]);

		// show the icon only when gate is empty, otherwise hide it and enlarge the text
		if (gate.equalsIgnoreCase("")){
			imageView.setImageResource(valuesimages[position]);
		}
		else {
			imageView.setVisibility(View.GONE);
			textView.setTextSize(18F);

		}


		return rowView;
	}
}
