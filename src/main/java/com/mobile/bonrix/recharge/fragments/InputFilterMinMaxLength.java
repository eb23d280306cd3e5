package com.mobile.bonrix.recharge.fragments;

import android.text.InputFilter;
import android.text.Spanned;

/** Limits a field to max characters: input that would make it longer is refused (a field under min stays editable). */
public class InputFilterMinMaxLength implements InputFilter {

    private final int max;

    public InputFilterMinMaxLength(int min, int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int length = dest.length() - (dend - dstart) + (end - start);
        return length > max ? "" : null;
    }
}
