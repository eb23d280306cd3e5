/*
 * Callback contract a holder-based adapter uses to create item holders and bind them when
 * displayed.
 */
package com.ralmemex.krecyclerviewadapter;

import android.view.ViewGroup;

public interface KRecyclerViewHolderCallBack {
    void onHolderDisplayed(KRecyclerViewHolder holder, int position);

    KRecyclerViewHolder onCreateViewHolder(ViewGroup parent);
}
