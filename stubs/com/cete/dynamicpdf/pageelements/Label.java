// Stand-in for com.cete.dynamicpdf.pageelements.Label (DynamicPDF for Android, not served by any
// registry): text in a box at (x, y) from the page's top-left margin corner, wrapped to the box
// width and aligned in it.
package com.cete.dynamicpdf.pageelements;

import com.cete.dynamicpdf.Color;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.TextAlign;

import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Label {

    private final String text;
    private final float x, y, width, fontSize;
    private final Font font;
    private final TextAlign align;
    private final Color color;

    public Label(String text, float x, float y, float width, float height, Font font, float fontSize, TextAlign align) {
        this(text, x, y, width, height, font, fontSize, align, null);
    }

    public Label(String text, float x, float y, float width, float height, Font font, float fontSize, TextAlign align, Color color) {
        this.text = text == null ? "" : text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.font = font;
        this.fontSize = fontSize;
        this.align = align;
        this.color = color;
    }

    public void draw(PDPageContentStream cs, float left, float top) throws IOException {
        PDFont pdFont = font.getPdFont();
        float[] rgb = color == null ? new float[]{0f, 0f, 0f} : color.getRgb();
        float ascent = pdFont.getFontDescriptor().getAscent() / 1000f * fontSize;
        float baseline = top - y - ascent;
        cs.setNonStrokingColor(rgb[0], rgb[1], rgb[2]);
        for (String line : lines(pdFont)) {
            float w = pdFont.getStringWidth(line) / 1000f * fontSize;
            float lx = left + x + (align == TextAlign.CENTER ? (width - w) / 2 : 0);
            cs.beginText();
            cs.setFont(pdFont, fontSize);
            cs.newLineAtOffset(lx, baseline);
            cs.showText(line);
            cs.endText();
            baseline -= fontSize * 1.2f;
        }
    }

    private List<String> lines(PDFont pdFont) throws IOException {
        List<String> out = new ArrayList<>();
        for (String para : text.split("\r?\n")) {
            String line = "";
            for (String word : encodable(pdFont, para).split(" ")) {
                String next = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && pdFont.getStringWidth(next) / 1000f * fontSize > width) {
                    out.add(line);
                    line = word;
                } else {
                    line = next;
                }
            }
            out.add(line);
        }
        return out;
    }

    private static String encodable(PDFont pdFont, String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            String c = String.valueOf(s.charAt(i));
            try {
                pdFont.encode(c);
                sb.append(c);
            } catch (Exception e) {
                sb.append(Character.isWhitespace(c.charAt(0)) ? " " : "?");
            }
        }
        return sb.toString();
    }
}
