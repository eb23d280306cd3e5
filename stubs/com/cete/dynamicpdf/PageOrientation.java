// Stand-in for com.cete.dynamicpdf.PageOrientation (DynamicPDF for Android, not served by any registry).
package com.cete.dynamicpdf;

public enum PageOrientation {
    PORTRAIT
}
