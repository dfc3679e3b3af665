/*
 * Turns names, Wi-Fi credentials and numbers into the byte arrays and two-digit hex strings that
 * the device code sends. A name frame is a 31-byte array: a 5A, 19 header at indices 0 and 1, the
 * name's bytes from index 2, zero padding, and 3C at index 30. The credential methods pass UTF-8
 * bytes through unchanged. The two number helpers build uppercase hex by repeated division by 16,
 * while the text helpers produce lowercase hex through Integer.toHexString. Every method is static
 * and builds its result from its arguments alone, so no state is kept between calls.
 */
package com.zalvofen.youshi.appActivity.activityDevice.util;

import android.util.Log;

import com.inuker.bluetooth.library.utils.ByteUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Builds the byte frames and hex-string lists sent to the device. Each text is first turned into
 * hex, with each char's Integer.toHexString digits joined (for Wi-Fi credentials, each UTF-8
 * byte as two digits), then cut back into two-digit pieces.
 */
public class FactoryUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "EngineerUtil - ";

    /**
     * Returns a new array of the same 31 constant bytes on every call, framed like
     * getNewNameByte's output with 5A and 19 first and 3C last.
     */
    public static byte[] getNewNameByteOriginal(String scan_get_name) {
        byte[] new_name_value = {
                ByteUtils.stringToBytes("5A")[0],
                ByteUtils.stringToBytes("19")[0],
                ByteUtils.stringToBytes("59")[0],
                ByteUtils.stringToBytes("43")[0],
                ByteUtils.stringToBytes("41")[0],
                ByteUtils.stringToBytes("42")[0],
                ByteUtils.stringToBytes("30")[0],
                ByteUtils.stringToBytes("31")[0],
                ByteUtils.stringToBytes("32")[0],
                ByteUtils.stringToBytes("31")[0],
                ByteUtils.stringToBytes("30")[0],
                ByteUtils.stringToBytes("31")[0],
                ByteUtils.stringToBytes("42")[0],
                ByteUtils.stringToBytes("30")[0],
                ByteUtils.stringToBytes("41")[0],
                ByteUtils.stringToBytes("30")[0],
                ByteUtils.stringToBytes("31")[0],
                ByteUtils.stringToBytes("30")[0],
                ByteUtils.stringToBytes("30")[0],
                ByteUtils.stringToBytes("30")[0],
                ByteUtils.stringToBytes("30")[0],
                ByteUtils.stringToBytes("35")[0],
                ByteUtils.stringToBytes("35")[0],
                ByteUtils.stringToBytes("00")[0],
                ByteUtils.stringToBytes("00")[0],
                ByteUtils.stringToBytes("00")[0],
                ByteUtils.stringToBytes("00")[0],
                ByteUtils.stringToBytes("00")[0],
                ByteUtils.stringToBytes("00")[0],
                ByteUtils.stringToBytes("00")[0],
                ByteUtils.stringToBytes("3C")[0]};
        return new_name_value;
    }

    /**
     * Builds the 31-byte name frame by turning the name into hex and then parsing it back two
     * digits at a time, so each char normally becomes one byte.
     */
    public static byte[] getNewNameByte(String scan_get_name) {
        // 字符串转16进制   s.charAt(i) - 字符串改成字符  Integer.toHexString - 将字符转成十六进制字符
        String hex_string = "";
        // Only chars from 0x10 to 0xFF give exactly two hex digits; a lower char gives one digit
        // and a higher one gives three or four, which shifts the two-digit cut below, and an odd
        // total length makes substring(i, i + 2) throw.
        for (int i = 0; i < scan_get_name.length(); i++) {
            int ch = (int) scan_get_name.charAt(i);
            String hex_piece = Integer.toHexString(ch);//得到16进制字符串
            hex_string = hex_string + hex_piece;
        }
        Log.d(TAG, TAG2 + "getNewNameByte - " + scan_get_name + " = " + hex_string);

        // 创建用于存放修改后名字所需的byte数组并赋值初始值
        byte[] new_name_value = new byte[31];
        int value_index = 0;//单独记录new_name_value的值

        Log.d(TAG, TAG2 + "hex_string_this = " + "5A" + " - index = " + value_index);
        new_name_value[value_index] = ByteUtils.stringToBytes("5A")[0];
        Log.d(TAG, TAG2 + "hex_string_this = " + "19" + " - index = " + (value_index + 1));
        new_name_value[value_index + 1] = ByteUtils.stringToBytes("19")[0];
        // After this increment value_index is 1, so the pre-increment in the next loop puts the
        // first name byte at index 2, right after the header. For "AB" the hex is "4142", so 0x41
        // goes to index 2 and 0x42 to index 3.
        value_index++; // value_index = 1

        // Indices 2 to 29 leave room for 28 name bytes. A 29th byte lands on index 30 and is
        // replaced by the trailer, and a 30th throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < hex_string.length(); i += 2) {
            value_index++;
            String hex_string_this = hex_string.substring(i, i + 2);//将16进制字符串分割
            Log.d(TAG, TAG2 + "hex_string_this = " + hex_string_this + " - index = " + value_index);
            new_name_value[value_index] = ByteUtils.stringToBytes(hex_string_this)[0];
        }

        // Pads from just after the last name byte up to index 29, so for "AB" indices 4 to 29 are
        // zero.
        for (int i = value_index + 1; i < 30; i++) {
            Log.d(TAG, TAG2 + "hex_string_this = " + "00" + " - index = " + i);
            new_name_value[i] = ByteUtils.stringToBytes("00")[0];
        }

        Log.d(TAG, TAG2 + "hex_string_this = " + "3C" + " - index = " + (30));
        // The trailer always goes at index 30, whatever the name length.
        new_name_value[30] = ByteUtils.stringToBytes("3C")[0];

        return new_name_value;
    }

    /**
     * 函数用途：传入SSID和密码生成byte数组
     *
     * @param ssid          wifi名
     * @param wifi_password wifi密码
     */
    public static byte[] getSsidPassValue(String ssid, String wifi_password) {
        // 字符串转16进制   s.charAt(i) - 字符串改成字符  Integer.toHexString - 将字符转成十六进制字符
        String SsidPassStr = ssid + wifi_password;
        // SSID and password are joined with no separator, unlike getSsidPassList. The output has
        // the text's UTF-8 bytes, so "ab" and "12" give 61, 62, 31, 32.
        String hex_string = "";
        // Because this works on UTF-8 bytes rather than chars, a non-ASCII char such as "é"
        // becomes its two bytes C3 and A9.
        byte[] ssid_pass_bytes = SsidPassStr.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < ssid_pass_bytes.length; i++) {
            int ch = ssid_pass_bytes[i] & 0xFF;
            // OR-ing with 0x100 forces a three-digit result, and dropping the first digit keeps a
            // leading zero: 0x0A gives "10a", then "0a". Each byte therefore always adds exactly
            // two digits.
            String hex_piece = Integer.toHexString(ch | 0x100).substring(1);//得到16进制字符串
            hex_string = hex_string + hex_piece;
        }
        // 日志中不输出密码内容
        Log.d(TAG, TAG2 + "getNewNameByte - length = " + SsidPassStr.length());

        int value_index = 1;

        ArrayList<String> new_name_string = new ArrayList<>();

        for (int i = 0; i < hex_string.length(); i += 2) {
            value_index++;
            String hex_string_this = hex_string.substring(i, i + 2);//将16进制字符串分割
            new_name_string.add(hex_string_this);
        }
        Log.d(TAG, TAG2 + "new_name_string.size() = " + new_name_string.size());

        // There is one piece per UTF-8 byte, so the array length equals the byte count of ssid +
        // wifi_password, and no header or trailer is added.
        byte[] new_name_value = new byte[new_name_string.size()];
        for (int i = 0; i < new_name_string.size(); i++) {
            String hex_string_this = new_name_string.get(i);
            Log.d(TAG, TAG2 + "hex_string_this - index = " + i);
            new_name_value[i] = ByteUtils.stringToBytes(hex_string_this)[0];
        }

        return new_name_value;
    }

    /**
     * 函数用途：传入SSID,密码，生成字符串数组
     *
     * @param ssid          wifi名
     * @param wifi_password wifi密码
     */
    public static ArrayList<String> getSsidPassList(String ssid, String wifi_password) {
        // 字符串转16进制   s.charAt(i) - 字符串改成字符  Integer.toHexString - 将字符转成十六进制字符
        String SsidPassStr = ssid + "|" + wifi_password;
        // Uses the same UTF-8, two-digits-per-byte encoding as getSsidPassValue, but puts a "|"
        // between SSID and password and returns the lowercase hex strings instead of bytes. For
        // "ab" and "1" the text is "ab|1", which gives "61", "62", "7c", "31".
        String hex_string = "";
        byte[] ssid_pass_bytes = SsidPassStr.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < ssid_pass_bytes.length; i++) {
            int ch = ssid_pass_bytes[i] & 0xFF;
            String hex_piece = Integer.toHexString(ch | 0x100).substring(1);//得到16进制字符串
            hex_string = hex_string + hex_piece;
        }
        // 日志中不输出密码内容
        Log.d(TAG, TAG2 + "getSsidPassList - length = " + SsidPassStr.length());

        int value_index = 1;

        ArrayList<String> new_name_string = new ArrayList<>();

        for (int i = 0; i < hex_string.length(); i += 2) {
            value_index++;
            String hex_string_this = hex_string.substring(i, i + 2);//将16进制字符串分割
            new_name_string.add(hex_string_this);
        }
        Log.d(TAG, TAG2 + "getSsidPassList - new_name_string.size() = " + new_name_string.size());

        return new_name_string;
    }

    /**
     * 函数用途：传入wifi密码,生成字符串数组
     *
     * @param keyString wifi密码
     */
    public static ArrayList<String> getKetList(String keyString) {
        // Hex-encodes per char with no padding, as getNewNameByte does, not per UTF-8 byte. "a1"
        // gives "6131" and then "61" and "31", and only chars from 0x10 to 0xFF keep that
        // one-to-one split.
        String keyStr = keyString;
        String hex_string = "";
        for (int i = 0; i < keyStr.length(); i++) {
            int ch = (int) keyStr.charAt(i);
            String hex_piece = Integer.toHexString(ch);//得到16进制字符串
            hex_string = hex_string + hex_piece;
        }
        // 日志中不输出密码内容
        Log.d(TAG, TAG2 + "getKetList - length = " + keyStr.length());

        int value_index = 1;

        ArrayList<String> new_name_string = new ArrayList<>();

        for (int i = 0; i < hex_string.length(); i += 2) {
            value_index++;
            String hex_string_this = hex_string.substring(i, i + 2);//将16进制字符串分割
            new_name_string.add(hex_string_this);
        }
        Log.d(TAG, TAG2 + "getKetList - new_name_string.size() = " + new_name_string.size());

        return new_name_string;
    }

    /**
     * Fills the header and name exactly as getNewNameByte does, but counts the padding forward
     * from value_index instead of running a fixed range to 29.
     */
    public static byte[] getNewNameByte3(String scan_get_name) {
        // 字符串转16进制   s.charAt(i) - 字符串改成字符  Integer.toHexString - 将字符转成十六进制字符
        String hex_string = "";
        for (int i = 0; i < scan_get_name.length(); i++) {
            int ch = (int) scan_get_name.charAt(i);
            String hex_piece = Integer.toHexString(ch);//得到16进制字符串
            hex_string = hex_string + hex_piece;
        }
        Log.d(TAG, TAG2 + "getNewNameByte - " + scan_get_name + " = " + hex_string);

        // 创建用于存放修改后名字所需的byte数组并赋值初始值
        byte[] new_name_value = new byte[31];
        int value_index = 0;//单独记录new_name_value的值

        Log.d(TAG, TAG2 + "hex_string_this = " + "5A" + " - index = " + value_index);
        new_name_value[value_index] = ByteUtils.stringToBytes("5A")[0];
        Log.d(TAG, TAG2 + "hex_string_this = " + "19" + " - index = " + (value_index + 1));
        new_name_value[value_index + 1] = ByteUtils.stringToBytes("19")[0];
        value_index++; // value_index = 1

        for (int i = 0; i < hex_string.length(); i += 2) {
            value_index++;
            String hex_string_this = hex_string.substring(i, i + 2);//将16进制字符串分割
            Log.d(TAG, TAG2 + "hex_string_this = " + hex_string_this + " - index = " + value_index);
            new_name_value[value_index] = ByteUtils.stringToBytes(hex_string_this)[0];
        }

        // Each pass writes one zero and stops once the index just written is above 28. Setting i
        // to 101 ends the loop. For "AB" zeros go to indices 4 to 29. At least one zero is always
        // written, so only 27 name bytes fit. With 28, the zero lands on index 30, and the trailer
        // then goes to index 31 and throws.
        for (int i = 0; i < 100; i++) {
            value_index++;
            Log.d(TAG, TAG2 + "hex_string_this = " + "00" + " - index = " + value_index);
            new_name_value[value_index] = ByteUtils.stringToBytes("00")[0];
            if (value_index > 28) {
                i = 101;
            }
        }

        // For any name of up to 27 bytes this is index 30, giving the same frame as
        // getNewNameByte.
        value_index++;
        Log.d(TAG, TAG2 + "hex_string_this = " + "3C" + " - index = " + (value_index));
        new_name_value[value_index] = ByteUtils.stringToBytes("3C")[0];

        return new_name_value;
    }

    /**
     * 函数用途：10进制转16进制 - 4位数
     *
     * @param decimal 传入数字
     */
    public static ArrayList<String> change10to16_4digits(int decimal) {
        // Returns the value as two hex bytes, low byte first. 300 is 0x12C, which becomes "012C"
        // after padding and then "2C", "01".
        ArrayList<String> hexList = new ArrayList<>();
        // Zero is handled here because the division loop below adds no digits for it.
        if (decimal == 0) {
            hexList.add("00");
            hexList.add("00");
            return hexList;
        }

        int i = 0;
        StringBuilder hex = new StringBuilder();

        int absoluteDecimal = Math.abs(decimal);// 将数字转化为正数

        // Each remainder is the lowest remaining hex digit and is inserted at the front, so the
        // digits end up most significant first, in uppercase via the ASCII offsets 48 and 55.
        while (absoluteDecimal > 0) {
            i = absoluteDecimal % 16;
            if (i < 10) {
                hex.insert(0, (char) (i + 48));  // 数字在ASCII码表中的十进制编码是从48~57的，又由于整型范围之内不存在类型转换问题，所以转成字符型即可
            } else {
                hex.insert(0, (char) (i + 65 - 10));  // ASCII码表中大写字母range是从65~90
            }
            absoluteDecimal = absoluteDecimal / 16;
        }

        // For a negative input the minus sign becomes part of the padded text, so -5 gives "00-5"
        // and then "-5", "00".
        if (decimal < 0) {
            hex.insert(0, '-');//添加负号
        }

        while (hex.length() < 4) {
            hex.insert(0, '0');
        }

        // Only inputs up to 0xFFFF give four digits; a longer string still has its characters 2 to
        // 3 and 0 to 1 taken, which are leading digits rather than the low bytes.
        hexList.add(hex.substring(2, 4));
        hexList.add(hex.substring(0, 2));
        return hexList;
    }

    /**
     * 函数用途：10进制转16进制 - 2位数
     *
     * @param decimal 传入数字
     */
    public static String change10to16_2digits(int decimal) {
        // Returns at least two uppercase digits, with the sign dropped. 10 gives "A" and then
        // "0A", while values above 255 keep all their digits, so 300 gives "12C".
        int i = 0;
        StringBuilder hex = new StringBuilder();

        if (decimal == 0) {
            hex.append("00");
        } else {
            decimal = Math.abs(decimal);// 将数字转化为正数

            while (decimal > 0) {
                i = decimal % 16;
                if (i < 10) {
                    hex.insert(0, (char) (i + 48));  // 数字在ASCII码表中的十进制编码是从48~57的，又由于整型范围之内不存在类型转换问题，所以转成字符型即可
                } else {
                    hex.insert(0, (char) (i + 65 - 10));  // ASCII码表中大写字母range是从65~90
                }
                decimal = decimal / 16;
            }
        }

        while (hex.length() < 2) {
            hex.insert(0, '0');
        }
        return hex.toString();
    }
}
