/*
 * Callback contract like the plain holder callback, but it also maps each position and item to a
 * view type used when creating holders.
 */
package com.ralmemex.krecyclerviewadapter;

import android.view.ViewGroup;

public interface KRecyclerViewHolderViewTypeCallBack {

    void onHolderDisplayed(KRecyclerViewHolder holder, int position);

    KRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    int recyclerItemViewType(int position, Object data);
}
