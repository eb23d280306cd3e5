package com.mobile.bonrix.recharge.fragments;

import com.mobile.bonrix.recharge.dmrfragments.DMRSearchFragment;

/** Recharges of one number: the same screen and request (AppUtils.SEARCHNUMBERDMRURL) as DMRSearchFragment. */
public class SearchFragment extends DMRSearchFragment {
}
