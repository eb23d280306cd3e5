// Stand-in for com.cete.dynamicpdf.Document (DynamicPDF for Android, not served by any registry):
// holds pages and writes them as a real PDF file through Apache PDFBox.
package com.cete.dynamicpdf;

import com.cete.dynamicpdf.pageelements.Label;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.util.ArrayList;
import java.util.List;

public class Document {

    private final List<Page> pages = new ArrayList<>();
    private String creator, author, title;

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Page> getPages() {
        return pages;
    }

    public void draw(String path) {
        try {
            PDDocument pdf = new PDDocument();
            try {
                PDDocumentInformation info = pdf.getDocumentInformation();
                info.setCreator(creator);
                info.setAuthor(author);
                info.setTitle(title);
                for (Page page : pages) {
                    PDPage pdPage = new PDPage(new PDRectangle(page.getWidth(), page.getHeight()));
                    pdf.addPage(pdPage);
                    PDPageContentStream cs = new PDPageContentStream(pdf, pdPage);
                    try {
                        for (Label label : page.getElements()) {
                            label.draw(cs, page.getMargin(), page.getHeight() - page.getMargin());
                        }
                    } finally {
                        cs.close();
                    }
                }
                pdf.save(path);
            } finally {
                pdf.close();
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
