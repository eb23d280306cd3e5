// Stand-in for me.ibrahimsn.lib.OnItemSelectedListener (SmoothBottomBar library, not served by any registry).
package me.ibrahimsn.lib;

public interface OnItemSelectedListener {
    void onItemSelect(int pos);
}
