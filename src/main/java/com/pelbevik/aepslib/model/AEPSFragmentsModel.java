/*
 * Pairs a page title with a ready-made Fragment instance. SimpleFragmentPagerAdapter shows the
 * title as the tab label and returns the fragment itself as the page.
 */
package com.pelbevik.aepslib.model;

import androidx.fragment.app.Fragment;

public class AEPSFragmentsModel {
    public String FragmentName;

    public Fragment FragmentType;

    public String getFragmentName() {
        return FragmentName;
    }

    public void setFragmentName(String fragmentName) {
        FragmentName = fragmentName;
    }

    public Fragment getFragmentType() {
        return FragmentType;
    }

    public void setFragmentType(Fragment fragmentType) {
        FragmentType = fragmentType;
    }
}
