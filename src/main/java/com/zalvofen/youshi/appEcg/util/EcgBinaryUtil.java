/*
 * Converts between hex text, binary digit strings, byte arrays and int values through Integer
 * parsing and formatting; every method is static and no state is kept between calls.
 */
package com.zalvofen.youshi.appEcg.util;

public class EcgBinaryUtil {
    public static String do16BinaryTo2Binary(String strHex) {
        if (null == strHex || "".equals(strHex)) {
            return null;
        }
        if (strHex.length() < 1) {
            return null;
        }
        // Integer.valueOf with radix 16 throws NumberFormatException for non-hex text or values
        // above 7FFFFFFF.
        int iData = Integer.valueOf(strHex, 16);
        String strBin = Integer.toBinaryString(iData);
        return strBin;
    }

    public static String do16BinaryTo2Binary2(String strHex) {
        if (null == strHex || "".equals(strHex)) {
            return null;
        }
        if (strHex.length() < 1) {
            return null;
        }
        int iData = Integer.valueOf(strHex, 16);
        String strBin = Integer.toBinaryString(iData);
        String strBin2 = "00000000";
        // Left-pads to eight digits: "A" gives "1010", iToBin8 = 4, so "0000" is prefixed to make
        // "00001010". Inputs are expected to be at most FF, so the binary text fits in eight
        // digits.
        int iToBin8 = 8 - strBin.length();
        if (iToBin8 != 0) {
            strBin2 = strBin2.substring(0, iToBin8) + strBin;
            return strBin2;
        } else {
            return strBin;
        }
    }

    public static String do2BinaryTo16Binary(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns a signed byte such as -1 into 255, giving "ff" instead of
            // "ffffffff"; single digits get a leading zero, so 0x0A becomes "0A".
            String temp = Integer.toHexString(b[i] & 0xFF);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            sb.append(temp.toUpperCase());
        }
        return sb.toString();
    }

    public static int do16BinaryTo10Binary(String binary16) {
        // Throws NumberFormatException on null or non-hex input.
        int binary10 = Integer.parseInt(binary16, 16);
        return binary10;
    }
}
