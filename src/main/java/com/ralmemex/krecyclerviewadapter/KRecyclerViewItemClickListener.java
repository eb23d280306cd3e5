/*
 * Listener told the holder, item data and position of a clicked item.
 */
package com.ralmemex.krecyclerviewadapter;

public interface KRecyclerViewItemClickListener {
    void onRecyclerItemClicked(KRecyclerViewHolder holder, Object data, int position);
}
