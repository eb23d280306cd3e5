package com.ralmemex.krecyclerviewadapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder for this adapter. Both hooks below do nothing unless a subclass overrides them.
 */
public class KRecyclerViewHolder extends RecyclerView.ViewHolder {

    public KRecyclerViewHolder(View itemView){
        super(itemView);
    }

    public KRecyclerViewHolder(View itemView, KRecyclerViewAdapter adapter) {
        super(itemView);
    }

    protected void setData(Context context, Object data){
        // To be override by derived class for setting data
    }

    protected void setSelected(Context context, boolean isItemSelected){
        // To be override by derived class for handling item selection
    }
}
