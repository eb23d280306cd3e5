package com.mobile.bonrix.recharge.dmrfragments;

/** Reads the status of a recharge's complaint ("comstatus <txn> <pin>"): DMRComplainFragment's screen. */
public class DMRComplainstatusFragment extends DMRComplainFragment {

    @Override
    protected boolean status() {
        return true;
    }
}
