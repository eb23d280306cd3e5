// Stand-in for com.cete.dynamicpdf.TextAlign (DynamicPDF for Android, not served by any registry).
package com.cete.dynamicpdf;

public enum TextAlign {
    LEFT, CENTER
}
