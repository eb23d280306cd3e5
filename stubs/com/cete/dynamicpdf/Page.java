// Stand-in for com.cete.dynamicpdf.Page (DynamicPDF for Android, not served by any registry):
// a page of a given size and orientation whose labels are placed inside its margin.
package com.cete.dynamicpdf;

import com.cete.dynamicpdf.pageelements.Label;

import java.util.ArrayList;
import java.util.List;

public class Page {

    private final float width, height, margin;
    private final List<Label> elements = new ArrayList<>();

    public Page(PageSize size, PageOrientation orientation, float margin) {
        boolean portrait = orientation == PageOrientation.PORTRAIT;
        this.width = portrait ? size.shortSide : size.longSide;
        this.height = portrait ? size.longSide : size.shortSide;
        this.margin = margin;
    }

    public List<Label> getElements() {
        return elements;
    }

    float getWidth() {
        return width;
    }

    float getHeight() {
        return height;
    }

    float getMargin() {
        return margin;
    }
}
