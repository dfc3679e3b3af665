/*
 * Stand-in for the Bluetooth LE client library (com.inuker.bluetooth.library), written for this
 * project because no registry serves it: bytes to and from hex text.
 */
package com.inuker.bluetooth.library.utils;

public final class ByteUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ByteUtils() {
    }

    /** Upper-case hex, two digits a byte, no separator: {0x5a, 0x01} gives "5A01". */
    public static String byteToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Hex text (either case) to bytes, two digits a byte: "a711" gives {0xa7, 0x11}. Text of odd
     * length is read as if it began with a 0. A character that is not a hex digit throws
     * NumberFormatException.
     */
    public static byte[] stringToBytes(String text) {
        if (text == null || text.isEmpty()) {
            return new byte[0];
        }
        String hex = text.length() % 2 == 0 ? text : "0" + text;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((digit(hex.charAt(2 * i)) << 4) | digit(hex.charAt(2 * i + 1)));
        }
        return bytes;
    }

    private static int digit(char c) {
        int d = Character.digit(c, 16);
        if (d < 0) {
            throw new NumberFormatException("not a hex digit: " + c);
        }
        return d;
    }
}
