// Stand-in for com.cete.dynamicpdf.Font (DynamicPDF for Android, not served by any registry):
// the standard PDF fonts, backed by PDFBox's Type 1 fonts.
package com.cete.dynamicpdf;

import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

public class Font {

    private final PDFont pdFont;

    private Font(PDFont pdFont) {
        this.pdFont = pdFont;
    }

    public static Font getHelvetica() {
        return new Font(PDType1Font.HELVETICA);
    }

    public static Font getHelveticaBold() {
        return new Font(PDType1Font.HELVETICA_BOLD);
    }

    public PDFont getPdFont() {
        return pdFont;
    }
}
