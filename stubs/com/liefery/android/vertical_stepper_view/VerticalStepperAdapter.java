// Stand-in for com.liefery.android.vertical_stepper_view.VerticalStepperAdapter (vertical-stepper-view
// library, not served by any registry): numbered steps, one active at a time (state 0 inactive,
// 1 active, 2 complete); each step's content view is created once, when the step first is active.
package com.liefery.android.vertical_stepper_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class VerticalStepperAdapter extends BaseAdapter {

    private static final int STATE_INACTIVE = 0, STATE_ACTIVE = 1, STATE_COMPLETE = 2;

    private final Context context;
    private final SparseArray<View> contentViews = new SparseArray<>();
    private int focus = 0;

    public VerticalStepperAdapter(Context context) {
        this.context = context;
    }

    public abstract CharSequence getTitle(int position);

    public abstract CharSequence getSummary(int position);

    public abstract boolean isEditable(int position);

    public abstract View onCreateContentView(Context context, int position);

    public int getState(int position) {
        if (position == focus) return STATE_ACTIVE;
        return position < focus ? STATE_COMPLETE : STATE_INACTIVE;
    }

    public void next() {
        jumpTo(focus + 1);
    }

    private void jumpTo(int position) {
        if (position < 0 || position > getCount() || position == focus) return;
        focus = position;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        float dp = context.getResources().getDisplayMetrics().density;
        int state = getState(position);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding((int) (16 * dp), (int) (8 * dp), (int) (16 * dp), (int) (8 * dp));

        TextView header = new TextView(context);
        header.setText((state == STATE_COMPLETE ? "\u2713 " : (position + 1) + ". ") + getTitle(position));
        header.setTextSize(16);
        header.setTypeface(state == STATE_ACTIVE ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        header.setTextColor(state == STATE_INACTIVE ? Color.GRAY : Color.BLACK);
        header.setGravity(Gravity.CENTER_VERTICAL);
        if (state == STATE_COMPLETE && isEditable(position)) {
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpTo(position);
                }
            });
        }
        item.addView(header);

        CharSequence summary = getSummary(position);
        if (summary != null && state != STATE_ACTIVE) {
            TextView sv = new TextView(context);
            sv.setText(summary);
            item.addView(sv);
        }

        View content = contentViews.get(position);
        if (content == null && state == STATE_ACTIVE) {
            content = onCreateContentView(context, position);
            contentViews.put(position, content);
        }
        if (content != null) {
            if (content.getParent() != null) ((ViewGroup) content.getParent()).removeView(content);
            item.addView(content);
        }
        return item;
    }
}
