/*
 * Keeps a single selected row index inside the adapter. Binding passes each item to its holder,
 * along with whether its position equals that index. A tap updates the index, rebinds every row,
 * and then calls the listener. Holder creation and a post-bind hook are handed to the callback, so
 * viewType plays no part.
 */
package com.ralmemex.krecyclerviewadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list of objects: holders come from the callback, each holder gets its
 * data and selected state, and a tap selects the row and reports it to the click listener.
 */
public class KRecyclerViewAdapter extends RecyclerView.Adapter<KRecyclerViewHolder> {

    private final Context context;
    private final List<?> data;
    private final KRecyclerViewHolderCallBack holderCallBack;
    private final KRecyclerViewItemClickListener clickListener;
    /**
     * NO_POSITION means no row is selected until the first tap.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public KRecyclerViewAdapter(Context context, List<?> data, KRecyclerViewHolderCallBack holderCallBack,
                                KRecyclerViewItemClickListener clickListener) {
        this.context = context;
        this.data = data;
        this.holderCallBack = holderCallBack;
        this.clickListener = clickListener;
    }

    @Override
    public KRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holderCallBack.onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final KRecyclerViewHolder holder, int position) {
        holder.setData(context, data.get(position));
        holder.setSelected(context, position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, because the bound position can be stale after
                // rows move. NO_POSITION during a pending change is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = pos;
                // A full refresh rebinds both the old and the new selected rows, so both update
                // their selected state.
                notifyDataSetChanged();
                if (clickListener != null) {
                    // The listener may be null; the tap still changes the selection.
                    clickListener.onRecyclerItemClicked(holder, data.get(pos), pos);
                }
            }
        });
        // Runs after data, selection and click handling are set, so the callback sees the holder
        // fully bound.
        holderCallBack.onHolderDisplayed(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder never reads from it.
        return data == null ? 0 : data.size();
    }
}
