package com.zalvofen.youshi.whUtil;

/**
 * 十六进制工具
 */
public class HexUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "HexUtil - ";

    /**
     * 字节数组转为小写十六进制字符串，每个字节两位
     * 例如 {0x7C, 0x0A}：addSpace 为 true 时 "7c 0a"，为 false 时 "7c0a"；null 或空数组为 ""
     *
     * @param data     字节数组
     * @param addSpace 字节之间是否用一个空格分隔（末尾不留空格）
     */
    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null || data.length < 1) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (addSpace && i > 0) {
                sb.append(" ");
            }
            String hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
