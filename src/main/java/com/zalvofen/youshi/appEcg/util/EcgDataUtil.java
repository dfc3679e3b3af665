/*
 * Decodes ECG packets of 19 or 24 bytes whose bytes 2 to 16 form five 3-byte groups, each packing
 * two 12-bit samples, for ten samples per packet. In each group the first sample is the first byte
 * plus the low nibble of the second byte (as bits 8–11). The second sample is the high nibble of
 * the second byte plus the third byte shifted up 4. The public methods differ only in output: raw
 * 0–4095 values as text, values centred by 2048 as ints, or values scaled by 4.03/1000 and rounded
 * to three decimals as text or floats. Every method is static and keeps no state between calls.
 */
package com.zalvofen.youshi.appEcg.util;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class EcgDataUtil {

    /**
     * 工具方法：字符串反转
     */
    public static String reverse3(String input) {
        // StringBuffer.reverse keeps surrogate pairs together, so characters outside the basic
        // plane survive reversal. A null input throws NullPointerException from the constructor.
        return new StringBuffer(input).reverse().toString();
    }

    /**
     * 工具方法：字符串hex 转 字节byte
     * @param inHex
     */
    public static byte hexToByte(String inHex) {

        // The value is parsed as an int and then cast, keeping only its low 8 bits: "ff" gives
        // 255, which becomes -1, and "1ff" (511) also becomes -1. Text that is not hex throws
        // NumberFormatException.
        return (byte) Integer.parseInt(inHex, 16);
    }

    /**
     * 从三个bytes拆出两个12位的采样值
     * @param low8Bits 例如 -116
     * @param m8bit 例如 120
     * @param highBits 例如 -91
     */
    public static String get2Data(byte low8Bits, byte m8bit, byte highBits) {
        Log.d("byWh", "get2Data: " + low8Bits + ", " + m8bit + ", " + highBits);
        // These widening casts keep the sign, so the logged values are signed -128..127, unlike
        // the masked values used in the unpacking below.
        int lowValue = (int) low8Bits;
        int middleValue = (int) m8bit;
        int highValue = (int) highBits;
        Log.d("byWh", "low8Bits: " + lowValue);
        Log.d("byWh", "m8bit: " + middleValue);
        Log.d("byWh", "highBits: " + highValue);

        // Trace with the documented bytes -116 (0x8C), 120 (0x78) and -91 (0xA5). The first sample
        // is (0x78 & 0x0F) << 8 | 0x8C = 0x88C = 2188. The second is 0xA5 << 4 | 0x78 >> 4 = 0xA50
        // | 0x7 = 0xA57 = 2647. The & 0xff masks stop sign-extended bytes from leaking high bits.
        float areal = (m8bit & 0x0f) << 8 | (low8Bits & 0xff);
        float arealM = ((highBits & 0xff) << 4 | (m8bit & 0xff) >> 4);
        // Both values are floats, so each prints with a trailing ".0": the example above returns
        // "2188.0,2647.0".
        return areal + "," + arealM;
    }

    //-------------------------------------------------------------------------
//------------------------效果显示到手机上的方法--------------------------------
    //-------------------------------------------------------------------------

    /**
     * 换算成毫伏，保留三位小数
     * @param mBuffer
     */
    public static String displayData(byte[] mBuffer) {

        // Any other length yields ten zeros, and a null buffer throws NullPointerException. Only
        // indexes 2..16 are read, so 19- and 24-byte packets decode identically and any bytes past
        // 16 are ignored.
        if (mBuffer.length != 19 && mBuffer.length != 24) return "0,0,0,0,0,0,0,0,0,0";
        int[] ecgArr = new int[10];
        double p1u;
        double p2u;
        double p3u;
        double p4u;
        double p5u;
        double p6u;
        double p7u;
        double p8u;
        double p9u;
        double p10u;

        int byte1 = mBuffer[2] & 0xff;
        int byte2 = mBuffer[3] & 0xff;
        int byte3 = mBuffer[4] & 0xff;
        // Shift binds tighter than |, so part1 is bits 0–7 from byte1 plus bits 8–11 from the low
        // nibble of byte2. part2 takes its low 4 bits from byte2's high nibble and bits 4–11 from
        // byte3. Both land in 0..4095.
        int part1 = (byte2 & 0x0f) << 8 | byte1;
        int part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[0] = part1;
        ecgArr[1] = part2;
        // Locale.US fixes '.' as the decimal separator so Double.parseDouble can read the
        // formatted text back on any device locale. The pattern "#.###" keeps at most three
        // decimals and rounds half-even.
        DecimalFormat df = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));
        // Subtracting 2048 centres the 12-bit range around zero before scaling. For example 2188
        // gives 140 × 4.03 / 1000 = 0.5642, and 2647 gives 599 × 4.03 / 1000 = 2.41397. The full
        // span runs from -8.25344 (raw 0) to 8.24941 (raw 4095).
        double p1uv = (double) (part1 - 2048) * 4.03 / 1000;
        double p2uv = (double) (part2 - 2048) * 4.03 / 1000;
        // The format-then-parse round trip is what rounds the value: 0.5642 becomes 0.564, and
        // 2.41397 becomes 2.414.
        p1u = Double.parseDouble(df.format(p1uv));
        p2u = Double.parseDouble(df.format(p2uv));
        // Each following group starts 3 bytes later (5, 8, 11, 14) and fills the next two sample
        // slots in order.
        byte1 = mBuffer[5] & 0xff;
        byte2 = mBuffer[6] & 0xff;
        byte3 = mBuffer[7] & 0xff;
        part1 = (byte2 & 0x0f) << 8 | byte1;
        part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[2] = part1;
        ecgArr[3] = part2;
        p1uv = (double) (part1 - 2048) * 4.03 / 1000;
        p2uv = (double) (part2 - 2048) * 4.03 / 1000;
        p3u = Double.parseDouble(df.format(p1uv));
        p4u = Double.parseDouble(df.format(p2uv));
        byte1 = mBuffer[8] & 0xff;
        byte2 = mBuffer[9] & 0xff;
        byte3 = mBuffer[10] & 0xff;
        part1 = (byte2 & 0x0f) << 8 | byte1;
        part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[4] = part1;
        ecgArr[5] = part2;
        p1uv = (double) (part1 - 2048) * 4.03 / 1000;
        p2uv = (double) (part2 - 2048) * 4.03 / 1000;
        p5u = Double.parseDouble(df.format(p1uv));
        p6u = Double.parseDouble(df.format(p2uv));
        byte1 = mBuffer[11] & 0xff;
        byte2 = mBuffer[12] & 0xff;
        byte3 = mBuffer[13] & 0xff;
        part1 = (byte2 & 0x0f) << 8 | byte1;
        part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[6] = part1;
        ecgArr[7] = part2;
        p1uv = (double) (part1 - 2048) * 4.03 / 1000;
        p2uv = (double) (part2 - 2048) * 4.03 / 1000;
        p7u = Double.parseDouble(df.format(p1uv));
        p8u = Double.parseDouble(df.format(p2uv));
        byte1 = mBuffer[14] & 0xff;
        byte2 = mBuffer[15] & 0xff;
        byte3 = mBuffer[16] & 0xff;
        part1 = (byte2 & 0x0f) << 8 | byte1;
        part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[8] = part1;
        ecgArr[9] = part2;
        p1uv = (double) (part1 - 2048) * 4.03 / 1000;
        p2uv = (double) (part2 - 2048) * 4.03 / 1000;
        p9u = Double.parseDouble(df.format(p1uv));
        p10u = Double.parseDouble(df.format(p2uv));

        // Double concatenation uses Double.toString, so whole values print as "0.0" or "2.0"
        // rather than "0" or "2". Samples stay in packet order.
        return p1u + "," + p2u + "," + p3u + "," + p4u + "," + p5u + "," +
                p6u + "," + p7u + "," + p8u + "," + p9u
                + "," + p10u;
    }

    /**
     * 给上层或者用户看细节的数据的
     */
    // 获取的原始数据马上发给上层/外界，给用户看
    public static String getEcgOriginalData(byte[] mBuffer) {
        // This has the same length rule and the same ten-zero fallback as displayData.
        if (mBuffer.length != 19 && mBuffer.length != 24) {
            return "0,0,0,0,0,0,0,0,0,0";
        }
        int[] ecgArr = new int[10];
        double p1u;
        double p2u;
        double p3u;
        double p4u;
        double p5u;
        double p6u;
        double p7u;
        double p8u;
        double p9u;
        double p10u;

        // This is the same group unpacking as displayData, with the raw 12-bit values stored in
        // ecgArr.
        int byte1 = mBuffer[2] & 0xff;
        int byte2 = mBuffer[3] & 0xff;
        int byte3 = mBuffer[4] & 0xff;
        int part1 = (byte2 & 0x0f) << 8 | byte1;
        int part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[0] = part1;
        ecgArr[1] = part2;
        DecimalFormat df = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));
        double p1uv = (double) (part1 - 2048) * 4.03 / 1000;
        double p2uv = (double) (part2 - 2048) * 4.03 / 1000;
        p1u = Double.parseDouble(df.format(p1uv));
        p2u = Double.parseDouble(df.format(p2uv));
        byte1 = mBuffer[5] & 0xff;
        byte2 = mBuffer[6] & 0xff;
        byte3 = mBuffer[7] & 0xff;
        part1 = (byte2 & 0x0f) << 8 | byte1;
        part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[2] = part1;
        ecgArr[3] = part2;
        p1uv = (double) (part1 - 2048) * 4.03 / 1000;
        p2uv = (double) (part2 - 2048) * 4.03 / 1000;
        p3u = Double.parseDouble(df.format(p1uv));
        p4u = Double.parseDouble(df.format(p2uv));
        byte1 = mBuffer[8] & 0xff;
        byte2 = mBuffer[9] & 0xff;
        byte3 = mBuffer[10] & 0xff;
        part1 = (byte2 & 0x0f) << 8 | byte1;
        part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[4] = part1;
        ecgArr[5] = part2;
        p1uv = (double) (part1 - 2048) * 4.03 / 1000;
        p2uv = (double) (part2 - 2048) * 4.03 / 1000;
        p5u = Double.parseDouble(df.format(p1uv));
        p6u = Double.parseDouble(df.format(p2uv));
        byte1 = mBuffer[11] & 0xff;
        byte2 = mBuffer[12] & 0xff;
        byte3 = mBuffer[13] & 0xff;
        part1 = (byte2 & 0x0f) << 8 | byte1;
        part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[6] = part1;
        ecgArr[7] = part2;
        p1uv = (double) (part1 - 2048) * 4.03 / 1000;
        p2uv = (double) (part2 - 2048) * 4.03 / 1000;
        p7u = Double.parseDouble(df.format(p1uv));
        p8u = Double.parseDouble(df.format(p2uv));
        byte1 = mBuffer[14] & 0xff;
        byte2 = mBuffer[15] & 0xff;
        byte3 = mBuffer[16] & 0xff;
        part1 = (byte2 & 0x0f) << 8 | byte1;
        part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[8] = part1;
        ecgArr[9] = part2;
        p1uv = (double) (part1 - 2048) * 4.03 / 1000;
        p2uv = (double) (part2 - 2048) * 4.03 / 1000;
        p9u = Double.parseDouble(df.format(p1uv));
        p10u = Double.parseDouble(df.format(p2uv));


        // Only the raw 0..4095 values from ecgArr are returned, unscaled and uncentred, in packet
        // order.
        return ecgArr[0] + "," + ecgArr[1] + "," + ecgArr[2] + "," + ecgArr[3] + "," + ecgArr[4] + "," + ecgArr[5] +
                "," + ecgArr[6] + "," +
                ecgArr[7] + "," +
                ecgArr[8] + "," +
                ecgArr[9];
    }
    /**
     * This uses the same decoding and scaling as displayData but returns the rounded values as a
     * float array instead of text.
     */
    public static float[] displayDataFloat(byte[] mBuffer) {
        float[] ecgArr = new float[10];
        // A freshly allocated float array is already all zeros, so any unaccepted length returns
        // ten 0f values.
        if (mBuffer.length != 19 && mBuffer.length != 24) {
            ecgArr[0] = 0f;
            ecgArr[1] = 0f;
            ecgArr[2] = 0f;
            ecgArr[3] = 0f;
            ecgArr[4] = 0f;
            ecgArr[5] = 0f;
            ecgArr[7] = 0f;
            ecgArr[8] = 0f;
            ecgArr[9] = 0f;
            return ecgArr;
        }
        int byte1 = mBuffer[2] & 0xff;
        int byte2 = mBuffer[3] & 0xff;
        int byte3 = mBuffer[4] & 0xff;
        int part1 = (byte2 & 0x0f) << 8 | byte1;
        int part2 = (byte2 >> 4 | byte3 << 4);
        DecimalFormat df = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));
        double p1uv = (double) (part1 - 2048) * 4.03 / 1000;
        double p2uv = (double) (part2 - 2048) * 4.03 / 1000;
        // Float.parseFloat picks the nearest float to the three-decimal text, so 0.564 is stored
        // as a float close to, but not exactly, 0.564.
        float p1u = Float.parseFloat(df.format(p1uv));
        float p2u = Float.parseFloat(df.format(p2uv));
        ecgArr[0] = p1u;
        ecgArr[1] = p2u;

        byte1 = mBuffer[5] & 0xff;
        byte2 = mBuffer[6] & 0xff;
        byte3 = mBuffer[7] & 0xff;
        part1 = (byte2 & 0x0f) << 8 | byte1;
        part2 = (byte2 >> 4 | byte3 << 4);
        p1uv = (double) (part1 - 2048) * 4.03 / 1000;
        p2uv = (double) (part2 - 2048) * 4.03 / 1000;
        float p3u = Float.parseFloat(df.format(p1uv));
        float p4u = Float.parseFloat(df.format(p2uv));
        ecgArr[2] = p3u;
        ecgArr[3] = p4u;

        byte1 = mBuffer[8] & 0xff;
        byte2 = mBuffer[9] & 0xff;
        byte3 = mBuffer[10] & 0xff;
        part1 = (byte2 & 0x0f) << 8 | byte1;
        part2 = (byte2 >> 4 | byte3 << 4);
        p1uv = (double) (part1 - 2048) * 4.03 / 1000;
        p2uv = (double) (part2 - 2048) * 4.03 / 1000;
        float p5u = Float.parseFloat(df.format(p1uv));
        float p6u = Float.parseFloat(df.format(p2uv));
        ecgArr[4] = p5u;
        ecgArr[5] = p6u;

        byte1 = mBuffer[11] & 0xff;
        byte2 = mBuffer[12] & 0xff;
        byte3 = mBuffer[13] & 0xff;
        part1 = (byte2 & 0x0f) << 8 | byte1;
        part2 = (byte2 >> 4 | byte3 << 4);
        p1uv = (double) (part1 - 2048) * 4.03 / 1000;
        p2uv = (double) (part2 - 2048) * 4.03 / 1000;
        float p7u = Float.parseFloat(df.format(p1uv));
        float p8u = Float.parseFloat(df.format(p2uv));
        ecgArr[6] = p7u;
        ecgArr[7] = p8u;


        byte1 = mBuffer[14] & 0xff;
        byte2 = mBuffer[15] & 0xff;
        byte3 = mBuffer[16] & 0xff;
        part1 = (byte2 & 0x0f) << 8 | byte1;
        part2 = (byte2 >> 4 | byte3 << 4);
        p1uv = (double) (part1 - 2048) * 4.03 / 1000;
        p2uv = (double) (part2 - 2048) * 4.03 / 1000;
        float p9u = Float.parseFloat(df.format(p1uv));
        float p10u = Float.parseFloat(df.format(p2uv));
        ecgArr[8] = p9u;
        ecgArr[9] = p10u;

        return ecgArr;
    }

    /**
     * 返回原始采样值，不做单位换算
     * @param mBuffer
     */
    public static String displayData1(byte[] mBuffer) {
        // This returns the raw unpacked samples as comma-separated text with no centring or
        // scaling.
        if (mBuffer.length != 19 && mBuffer.length != 24) return "0,0,0,0,0,0,0,0,0,0";
        int[] ecgArr = new int[10];

        int byte1 = mBuffer[2] & 0xff;
        int byte2 = mBuffer[3] & 0xff;
        int byte3 = mBuffer[4] & 0xff;
        int part1  = (byte2 & 0x0f) << 8 | byte1;
        int part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[0] = part1;
        ecgArr[1] = part2;
        byte1 = mBuffer[5] & 0xff;
        byte2 = mBuffer[6] & 0xff;
        byte3 = mBuffer[7] & 0xff;
        // This operand order gives the same value as (byte2 & 0x0f) << 8 | byte1, because << binds
        // tighter than |.
        part1  = (byte1 | (byte2 & 0x0f) << 8 );
        part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[2] = part1;
        ecgArr[3] = part2;
        byte1 = mBuffer[8] & 0xff;
        byte2 = mBuffer[9] & 0xff;
        byte3 = mBuffer[10] & 0xff;
        part1  = (byte2 & 0x0f) << 8 | byte1;
        part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[4] = part1;
        ecgArr[5] = part2;
        byte1 = mBuffer[11] & 0xff;
        byte2 = mBuffer[12] & 0xff;
        byte3 = mBuffer[13] & 0xff;
        part1  = (byte1 | (byte2 & 0x0f) << 8);
        part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[6] = part1;
        ecgArr[7] = part2;
        byte1 = mBuffer[14] & 0xff;
        byte2 = mBuffer[15] & 0xff;
        byte3 = mBuffer[16] & 0xff;
        part1  = (byte1 | (byte2 & 0x0f) << 8);
        part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[8] = part1;
        ecgArr[9] = part2;
        // For any buffer this produces the same string as getEcgOriginalData, since the length
        // rule, fallback and unpacking all match.
        return  ecgArr[0]+","+ecgArr[1]+","+ecgArr[2]+","+ecgArr[3]+","+ecgArr[4]+","+ecgArr[5]+","+ecgArr[6]+","+ecgArr[7]+","+ecgArr[8]+","+ecgArr[9];
    }

    /**
     * 给心电三个视图显示用的, 返回心电数据
     * @param mBuffer
     */
    public static int[] displayDataInt(byte[] mBuffer) {
        // The int array starts at zero, so any unaccepted length returns ten zeros.
        int[] ecgArr = new int[10];
        if (mBuffer.length != 19 && mBuffer.length != 24) {
            ecgArr[0] = 0;
            ecgArr[1] = 0;
            ecgArr[2] = 0;
            ecgArr[3] = 0;
            ecgArr[4] = 0;
            ecgArr[5] = 0;
            ecgArr[7] = 0;
            ecgArr[8] = 0;
            ecgArr[9] = 0;
            return ecgArr;
        }
        byte tailByte = mBuffer[18];
        byte tailByte1 = mBuffer[18];

        int byte1 = mBuffer[2] & 0xff;
        int byte2 = mBuffer[3] & 0xff;
        int byte3 = mBuffer[4] & 0xff;
        int part1 = (byte1 | (byte2 & 0x0f) << 8);
        int part2 = (byte2 >> 4 | byte3 << 4);

        // Raw values are centred but not scaled, giving -2048..2047. With the bytes 0x8C, 0x78,
        // 0xA5 this stores 140 and 599.
        ecgArr[0] = part1 - 2048;
        ecgArr[1] = part2 - 2048;
        byte1 = mBuffer[5] & 0xff;
        byte2 = mBuffer[6] & 0xff;
        byte3 = mBuffer[7] & 0xff;
        part1 = (byte1 | (byte2 & 0x0f) << 8);
        part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[2] = part1 - 2048;
        ecgArr[3] = part2 - 2048;
        byte1 = mBuffer[8] & 0xff;
        byte2 = mBuffer[9] & 0xff;
        byte3 = mBuffer[10] & 0xff;
        part1 = (byte1 | (byte2 & 0x0f) << 8);
        part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[4] = part1 - 2048;
        ecgArr[5] = part2 - 2048;
        byte1 = mBuffer[11] & 0xff;
        byte2 = mBuffer[12] & 0xff;
        byte3 = mBuffer[13] & 0xff;
        part1 = (byte1 | (byte2 & 0x0f) << 8);
        part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[6] = part1 - 2048;
        ecgArr[7] = part2 - 2048;
        byte1 = mBuffer[14] & 0xff;
        byte2 = mBuffer[15] & 0xff;
        byte3 = mBuffer[16] & 0xff;
        part1 = (byte1 | (byte2 & 0x0f) << 8);
        part2 = (byte2 >> 4 | byte3 << 4);
        ecgArr[8] = part1 - 2048;
        ecgArr[9] = part2 - 2048;
        return ecgArr;
    }

}
