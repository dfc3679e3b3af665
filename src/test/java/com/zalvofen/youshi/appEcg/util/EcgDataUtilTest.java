/*
 * Checks how an ECG frame's bytes are decoded into raw samples, offset counts and millivolt
 * strings and floats, and how the hex-field helpers convert values. Every test decodes the same
 * hand-built frame, except the one that passes arrays of other lengths.
 */
package com.zalvofen.youshi.appEcg.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

/**
 * The ECG frame decoding: bytes 2-16 hold ten 12-bit samples, two per three bytes, 2048 = 0 mV,
 * 4.03 µV per count.
 */
public class EcgDataUtilTest {

    /** A 24-byte ECG frame: first sample pair 0x8C 0x78 0xA5 (2188, 2647), the rest at 2048. */
    static byte[] ecgFrame() {
        byte[] frame = new byte[24];
        frame[0] = 0x5A;
        frame[1] = 0x02;
        frame[2] = (byte) 0x8C;
        frame[3] = 0x78;
        frame[4] = (byte) 0xA5;
        // Starting at byte 5 adds four more triples to the one at byte 2: five triples hold the
        // ten samples. Each 0x00 0x08 0x80 triple unpacks to 0x800 = 2048 twice.
        for (int i = 5; i <= 14; i += 3) {
            frame[i] = 0x00;
            frame[i + 1] = 0x08;
            frame[i + 2] = (byte) 0x80;
        }
        frame[17] = 0x16;          // 帧尾
        frame[18] = 0x07;          // 序号
        frame[19] = 0x00;          // 心率 0x0048 = 72
        frame[20] = 0x48;
        frame[21] = 0x01;          // R波状态
        frame[22] = 0x03;          // RR间期 0x0320 = 800
        frame[23] = 0x20;
        return frame;
    }

    @Test
    public void samplesAreUnpackedFromThreeBytePairs() {
        // For the first triple, (0x78 & 0x0F) << 8 | 0x8C = 0x88C = 2188 and 0xA5 << 4 | 0x78 >> 4
        // = 0xA57 = 2647. Subtracting 2048 gives 140 and 599.
        assertEquals("2188,2647,2048,2048,2048,2048,2048,2048,2048,2048", EcgDataUtil.getEcgOriginalData(ecgFrame()));
        assertArrayEquals(new int[]{140, 599, 0, 0, 0, 0, 0, 0, 0, 0}, EcgDataUtil.displayDataInt(ecgFrame()));
    }

    @Test
    public void millivoltsKeepThreeDecimals() {
        // 140 × 4.03 µV = 564.2 µV, written as 0.564 mV, and 599 × 4.03 = 2413.97 µV, written as
        // 2.414. Zero offsets give 0.0.
        assertEquals("0.564,2.414,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0", EcgDataUtil.displayData(ecgFrame()));
        float[] mv = EcgDataUtil.displayDataFloat(ecgFrame());
        assertEquals(0.564f, mv[0], 0.0001f);
        assertEquals(2.414f, mv[1], 0.0001f);
    }

    @Test
    public void millivoltsDecodeWhereTheLocaleWritesDecimalCommas() {
        Locale locale = Locale.getDefault();
        // The German locale writes decimal commas, so this test passes only if the millivolt value
        // is formatted and parsed independently of the locale. The default locale is restored in
        // finally.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(0.564f, EcgDataUtil.displayDataFloat(ecgFrame())[0], 0.0001f);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void otherLengthsGiveZeros() {
        // Arrays that are not 24 bytes long yield ten zeros, both as a string and as ints, rather
        // than being decoded.
        assertEquals("0,0,0,0,0,0,0,0,0,0", EcgDataUtil.getEcgOriginalData(new byte[10]));
        assertArrayEquals(new int[10], EcgDataUtil.displayDataInt(new byte[20]));
    }

    @Test
    public void hexFieldsConvert() {
        assertEquals(72, EcgBinaryUtil.do16BinaryTo10Binary("00" + "48"));
        assertEquals(800, EcgBinaryUtil.do16BinaryTo10Binary("03" + "20"));
        assertEquals("5A9C", EcgBinaryUtil.do2BinaryTo16Binary(new byte[]{0x5A, (byte) 0x9C}));
        // The 2 variant pads its result to eight bits, and the other variant drops the leading
        // zeros.
        assertEquals("00001010", EcgBinaryUtil.do16BinaryTo2Binary2("0A"));
        assertEquals("1010", EcgBinaryUtil.do16BinaryTo2Binary("0A"));
    }
}
