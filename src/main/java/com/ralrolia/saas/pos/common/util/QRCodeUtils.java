/*
 * Renders text as a black-and-white PNG, either as a CODE_128 barcode or as a QR code, and returns
 * the PNG bytes. Both public methods follow the same three steps: ZXing encodes the text into a
 * BitMatrix with UTF-8 and a zero margin, getBitMatrixWithoutBlank crops the matrix to its dark
 * region, and generateQRCodeImage writes the cropped matrix as an 8-bit grayscale PNG. No state is
 * shared, so each call is independent.
 */
package com.ralrolia.saas.pos.common.util;

import ar.com.hjg.pngj.ImageInfo;
import ar.com.hjg.pngj.ImageLineHelper;
import ar.com.hjg.pngj.ImageLineInt;
import ar.com.hjg.pngj.PngWriter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtils {
    /**
     * 生成条形码
     *
     * @param content 内容
     * @param width   条形码宽度
     * @param height  条形码高度
     * @return 条行码bytes
     */
    public static byte[] createBarCodeImage(String content, int width, int height) throws WriterException {
        // A zero margin asks ZXing for no quiet zone, but the writer can still pad the result, so
        // the matrix is cropped afterwards.
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        /* 指定字符编码为“utf-8” */
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bitMatrix = multiFormatWriter.encode(content, BarcodeFormat.CODE_128, width, height, hints);
        // Cropping means the returned image can be smaller than the requested width and height.
        bitMatrix = getBitMatrixWithoutBlank(bitMatrix);
        return generateQRCodeImage(bitMatrix);
    }

    /**
     * 生成二维码
     *
     * @param content 内容
     * @param width   二维码宽度
     * @param height  二维码高度
     * @return 二维码bytes
     */
    public static byte[] createQRCodeImage(String content, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        /* 指定字符编码为“utf-8” */
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        // ZXing scales each module by a whole-number factor and centres the symbol. For example, a
        // 21-module symbol at width 100 gets a factor of 100/21 = 4, so it is 84 px wide with 8 px
        // of padding on each side, and the crop then removes that padding.
        BitMatrix bitMatrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        bitMatrix = getBitMatrixWithoutBlank(bitMatrix);
        return generateQRCodeImage(bitMatrix);
    }

    private static byte[] generateQRCodeImage(BitMatrix bitMatrix) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int w = bitMatrix.getWidth();
        int h = bitMatrix.getHeight();
        // These arguments describe a 1-channel image with 8 bits per pixel and no alpha channel,
        // using grayscale rather than a palette.
        ImageInfo imgInfo = new ImageInfo(w, h, 8, false, true, false);
        PngWriter png_writer = new PngWriter(out, imgInfo);
        png_writer.getMetadata().setDpi(100.0);
        png_writer.getMetadata().setTimeNow(0);

        // The same BitArray and line buffer are reused for every row instead of being allocated
        // once per row.
        BitArray row = new BitArray(w);
        ImageLineInt iline = new ImageLineInt(png_writer.imgInfo);

        for (int y = 0; y < h; y++) {
            row = bitMatrix.getRow(y, row);
            for (int iScanline = 0; iScanline < w; iScanline++) {
                // Set bits become 0 (black) and clear bits become 255 (white).
                iline.getScanline()[iScanline] = row.get(iScanline) ? ImageLineHelper.clampTo_0_255(0) : ImageLineHelper.clampTo_0_255(255);
            }
            png_writer.writeRow(iline, y);
        }
        // end() finishes the PNG stream, so it must run before the bytes are read.
        png_writer.end();
        return out.toByteArray();
    }

    /**
     * Builds a new matrix the size of the enclosing rectangle {left, top, width, height} and
     * copies each set bit, shifted so that the rectangle's corner becomes (0, 0).
     */
    private static BitMatrix getBitMatrixWithoutBlank(BitMatrix bitMatrix){
        int[] enclosingRectangle = bitMatrix.getEnclosingRectangle();
        int resWidth = enclosingRectangle[2];
        int resHeight = enclosingRectangle[3];
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++){
            for (int j = 0; j < resHeight; j++){
                if (bitMatrix.get(enclosingRectangle[0] + i, enclosingRectangle[1] + j)){
                    resMatrix.set(i, j);
                }
            }
        }

        return resMatrix;
    }
}
