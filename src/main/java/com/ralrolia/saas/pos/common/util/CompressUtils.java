/*
 * Turns text into a compact string and back: compress writes the UTF-8 bytes of a string through a
 * GZIP stream into memory and Base64-encodes the result, and uncompress reverses the steps by
 * decoding Base64, inflating with GZIP and decoding the bytes as UTF-8. Both methods return null
 * or empty input unchanged.
 */
package com.ralrolia.saas.pos.common.util;

import com.ralrolia.saas.pos.common.compress.BASE64Decoder;
import com.ralrolia.saas.pos.common.compress.BASE64Encoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP 压缩后 Base64 编码的字符串工具
 */
public class CompressUtils {
    /**
     * @param str 压缩字符串
     */
    public static String compress(String str){
        // Null and empty strings skip compression and come back as given, so
        // uncompress(compress(x)) also returns x for them.
        if (str == null || str.length() == 0){
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = null;
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes("utf-8"));
            // Closing the GZIP stream before out is read flushes the remaining deflated data and
            // writes the GZIP trailer, so the encoded bytes form a complete stream.
            gzip.close();
        } catch (Exception e){
            // Checked failures are rethrown unchecked, so callers of compress need not handle
            // IOException.
            throw new RuntimeException(e);
        }
        return new BASE64Encoder().encode(out.toByteArray());
    }

    /**
     * Demo run that prints the byte length and text of a sample JSON string, then of its
     * compressed form, then of the round-tripped result, to compare sizes.
     */
    public static void main(String[] args) throws Exception {
        String sample = "{\"codeVersion\":1,\"deviceId\":\"ee3b2317-8948-4754-8777-de377748debd\",\"gmtCreated\":1639120991373,\"orderAmount\":999999999,\"orgId\":\"5657174\",\"outBizId\":\"5d447f62-4fd9-4c4b-83a2-b95e3ffad4c2\",\"outBrandId\":\"5657174\",\"outOrderId\":\"012ee6fa-dcab-4360-a4ba-a0fbcec4fc22\",\"outOrderNo\":\"01facbad-84b9-446e-81c9-6abce3681f04\",\"outShopId\":\"5657174\",\"payAmount\":99999999999999,\"placeOrderTime\":1639120991389,\"shopName\":\"这是一个很长很长很长很长很长很长很长很长很长\",\"table\":\"桌台外滩19号 很长很长很长很长很长很长的桌台\"}";
        System.out.println(sample.getBytes().length + ":" + sample);
        final String s = compress(sample);
        System.out.println(s.getBytes().length + ":" + s);
        String s1 = uncompress(s);
        System.out.println();
        System.out.println(s1);
    }
    /**
     * @param str 需要解压的字符串
     */
    public static String uncompress(String str) throws IOException {
        if (str == null || str.length() == 0){
            return str;
        }
        // The input must be Base64 of a GZIP stream such as compress produces; otherwise the
        // GZIPInputStream constructor fails on the header and a RuntimeException results.
        byte[] decodeBuffer = new BASE64Decoder().decodeBuffer(str);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(decodeBuffer);
        GZIPInputStream gzip = null;

        try {
            try {
                gzip = new GZIPInputStream(in);
            } catch (IOException e){
                throw new RuntimeException(e);
            }

            try {
                // Reads 256-byte chunks until read returns -1 at end of stream, copying only the n
                // bytes actually filled each time.
                byte[] buffer = new byte[256];
                while(true){
                    int n = gzip.read(buffer);
                    if (n < 0){
                        break;
                    }
                    out.write(buffer, 0, n);
                }
            } catch (IOException e){
                throw new RuntimeException(e);
            }
            return new String(out.toByteArray(), Charset.forName("utf-8"));
        }finally{
            try {
                out.close();
                if (gzip != null){
                    gzip.close();
                }
            }catch (IOException ignored){}
        }
    }
}
