// Stand-in for me.ibrahimsn.lib.SmoothBottomBar (SmoothBottomBar library, not served by any registry):
// a bottom bar with one item per entry of the menu given by app:menu; selecting another item
// calls OnItemSelectedListener.onItemSelect(index).
package me.ibrahimsn.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class SmoothBottomBar extends LinearLayout {

    private OnItemSelectedListener listener;
    private int active = 0;

    public SmoothBottomBar(Context context) {
        this(context, null);
    }

    public SmoothBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (getBackground() == null) setBackgroundColor(Color.rgb(63, 81, 181));
        // Only the app:menu attribute is read here, so the library's other styling attributes,
        // such as its colours, have no effect.
        int menuAttr = context.getResources().getIdentifier("menu", "attr", context.getPackageName());
        int menuRes = 0;
        if (attrs != null && menuAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{menuAttr});
            menuRes = a.getResourceId(0, 0);
            a.recycle();
        }
        if (menuRes != 0) {
            PopupMenu popup = new PopupMenu(context, this);
            popup.getMenuInflater().inflate(menuRes, popup.getMenu());
            Menu menu = popup.getMenu();
            for (int i = 0; i < menu.size(); i++) addItem(context, menu.getItem(i), i);
        }
        refresh();
    }

    private void addItem(Context context, MenuItem item, final int index) {
        TextView tv = new TextView(context);
        tv.setText(item.getTitle());
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == active) return;
                active = index;
                refresh();
                if (listener != null) listener.onItemSelect(index);
            }
        });
        addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * The active item is marked only by full opacity and a translucent background, without the
     * library's animated indicator.
     */
    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setAlpha(i == active ? 1f : 0.6f);
            child.setBackgroundColor(i == active ? Color.argb(60, 255, 255, 255) : Color.TRANSPARENT);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
