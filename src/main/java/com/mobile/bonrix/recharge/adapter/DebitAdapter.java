/*
 * Feeds a plain list of strings into an AdapterView, one text row per string, and reuses recycled
 * row views through a ViewHolder stored in each view's tag.
 */
package com.mobile.bonrix.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.bonrix.recharge.R;

import java.util.List;

public class DebitAdapter extends BaseAdapter {

    private List<String> detailList;
    private Context context;
    private LayoutInflater  inflater;
    private  ViewHolder holder;


    public DebitAdapter(Context Activity , List<String> detailList ) {
        this.context = Activity ;
        this.detailList = detailList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // Requires a non-null list, because a null list throws here.
        return detailList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the string at that index, the same value getItemId
        // gives.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View root = view;
        // A new row is inflated, and its holder attached as the tag, only when no recycled view is
        // offered; otherwise the tagged holder is reused.
        if (root == null) {
            root = inflater.inflate(R.layout.crdrrow, parent, false);

            holder = new ViewHolder();
            holder.row00 = (TextView) root.findViewById(R.id.spinnerTarget56);

            root.setTag(holder);
        } else {
            holder = (ViewHolder) root.getTag();
        }

        // Appending "" turns a null entry into the text "null".
        holder.row00.setText(detailList.get(position)+"");



        return root;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public class ViewHolder{
        public TextView row00;
    }
}
