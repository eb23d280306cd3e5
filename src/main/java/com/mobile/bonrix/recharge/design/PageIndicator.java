/*
 * Defines the contract for a page indicator that follows a ViewPager: it gets page-change
 * callbacks, binds to a pager with an optional starting page, and can pass those callbacks on to
 * another listener.
 */
package com.mobile.bonrix.recharge.design;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();

}
