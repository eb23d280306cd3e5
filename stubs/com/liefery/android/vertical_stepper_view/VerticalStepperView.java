// Stand-in for com.liefery.android.vertical_stepper_view.VerticalStepperView (vertical-stepper-view
// library, not served by any registry): shows the steps of a VerticalStepperAdapter one below the
// other and redraws them whenever the adapter's data changes.
package com.liefery.android.vertical_stepper_view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class VerticalStepperView extends ScrollView {

    private final LinearLayout steps;
    private VerticalStepperAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            render();
        }
    };

    public VerticalStepperView(Context context) {
        this(context, null);
    }

    public VerticalStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        steps = new LinearLayout(context);
        steps.setOrientation(LinearLayout.VERTICAL);
        addView(steps, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setStepperAdapter(VerticalStepperAdapter stepperAdapter) {
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = stepperAdapter;
        adapter.registerDataSetObserver(observer);
        render();
    }

    private void render() {
        steps.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) steps.addView(adapter.getView(i, null, steps));
    }
}
