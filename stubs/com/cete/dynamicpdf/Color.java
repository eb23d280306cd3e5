// Stand-in for com.cete.dynamicpdf.Color (DynamicPDF for Android, not served by any registry):
// a colour; a(String) gives the colour of a name such as "blue" or "#RRGGBB".
package com.cete.dynamicpdf;

public class Color {

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    public static Color a(String name) {
        return new Color(android.graphics.Color.parseColor(name));
    }

    public float[] getRgb() {
        return new float[]{((rgb >> 16) & 255) / 255f, ((rgb >> 8) & 255) / 255f, (rgb & 255) / 255f};
    }
}
