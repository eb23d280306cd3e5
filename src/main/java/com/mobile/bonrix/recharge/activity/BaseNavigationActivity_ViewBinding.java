/*
 * Binds BaseNavigationActivity's six view fields by id, so the activity's code can use them until
 * unbind() clears them. The one-argument constructor searches the whole window's decor view.
 * findRequiredViewAsType throws when a view is missing or has the wrong type, so the activity's
 * layout must already be set and must hold all six ids before binding.
 */
package com.mobile.bonrix.recharge.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.mobile.bonrix.recharge.R;

/**
 * ButterKnife binding that fills the toolbar, tab, drawer and navigation fields from the
 * activity's window and sets them back to null on unbind.
 */
public class BaseNavigationActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private BaseNavigationActivity target;

    @UiThread
    public BaseNavigationActivity_ViewBinding(BaseNavigationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseNavigationActivity_ViewBinding(BaseNavigationActivity target, View source) {
        this.target = target;

        target.textViewToolBarTitle = Utils.findRequiredViewAsType(source, R.id.textViewToolBarTitle, "field 'textViewToolBarTitle'", TextView.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.tabs1 = Utils.findRequiredViewAsType(source, R.id.tabs1, "field 'tabs1'", TabLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        BaseNavigationActivity target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding no longer references the activity.
        this.target = null;

        target.textViewToolBarTitle = null;
        target.tabs = null;
        target.tabs1 = null;
        target.drawerLayout = null;
        target.navView = null;
        target.toolbar = null;
    }
}
