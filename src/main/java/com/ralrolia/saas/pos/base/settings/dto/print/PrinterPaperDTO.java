/*
 * Holds one paper size as width, height and gap in primitive ints that read 0 until set, with
 * plain getters and setters and no range checks.
 */
package com.ralrolia.saas.pos.base.settings.dto.print;

public class PrinterPaperDTO {
    /**
     * 纸张宽度
     */
    private int paperWidth;
    /**
     * 纸张高度
     */
    private int paperHeight;
    /**
     * 纸张间隙
     */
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

    /**
     * Each dimension is set on its own, and nothing checks that the set suits a given printer
     * model.
     */
    public void setPaperHeight(int paperHeight) {
        this.paperHeight = paperHeight;
    }

    public void setPaperSpace(int paperSpace) {
        this.paperSpace = paperSpace;
    }

    public void setPaperWidth(int paperWidth) {
        this.paperWidth = paperWidth;
    }
}
