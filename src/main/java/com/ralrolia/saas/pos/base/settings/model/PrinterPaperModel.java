/*
 * Holds one paper size a printer supports as width, height and a spacing value, filled either
 * through the three-argument constructor or through the setters; PrinterModel keeps a list of
 * these as its supported papers. The code gives no unit for the three numbers.
 */
package com.ralrolia.saas.pos.base.settings.model;

public class PrinterPaperModel {

    private int paperWidth;

    private int paperHeight;

    private int paperSpace;


    public int getPaperHeight() {
        return paperHeight;
    }

    public int getPaperSpace() {
        return paperSpace;
    }

    public int getPaperWidth() {
        return paperWidth;
    }

    public void setPaperHeight(int paperHeight) {
        this.paperHeight = paperHeight;
    }

    public void setPaperSpace(int paperSpace) {
        this.paperSpace = paperSpace;
    }

    public void setPaperWidth(int paperWidth) {
        this.paperWidth = paperWidth;
    }

    public PrinterPaperModel(int paperWidth, int paperHeight, int paperSpace) {
        this.paperWidth = paperWidth;
        this.paperHeight = paperHeight;
        this.paperSpace = paperSpace;
    }

    /**
     * Leaves all three sizes at 0 until the setters are called.
     */
    public PrinterPaperModel() {

    }

}
