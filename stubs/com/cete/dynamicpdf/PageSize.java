// Stand-in for com.cete.dynamicpdf.PageSize (DynamicPDF for Android, not served by any registry):
// paper sizes in points.
package com.cete.dynamicpdf;

public enum PageSize {
    A4(595f, 842f);

    final float shortSide, longSide;

    PageSize(float shortSide, float longSide) {
        this.shortSide = shortSide;
        this.longSide = longSide;
    }
}
