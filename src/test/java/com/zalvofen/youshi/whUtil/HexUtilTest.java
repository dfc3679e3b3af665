/*
 * Checks HexUtil.formatHexString: two lowercase hex digits per byte, joined by single spaces when
 * asked and with no trailing space, and empty text for an empty or null array.
 */
package com.zalvofen.youshi.whUtil;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexUtilTest {

    @Test
    public void formatsLowercasePairsWithSingleSpaces() {
        // 0x9C needs a cast because it is beyond byte's range; it must still print as 9c rather
        // than a sign-extended ffffff9c.
        byte[] frame = {0x7C, 0x7C, 0x5A, 0x67, (byte) 0x9C, 0x05};
        assertEquals("7c 7c 5a 67 9c 05", HexUtil.formatHexString(frame, true));
        assertEquals("7c7c5a679c05", HexUtil.formatHexString(frame, false));
    }

    @Test
    public void singleByteHasNoSpaceAndEmptyInputGivesEmptyText() {
        // With one byte there is no separator, which shows no space is added after the last pair.
        assertEquals("01", HexUtil.formatHexString(new byte[]{1}, true));
        assertEquals("", HexUtil.formatHexString(new byte[0], true));
        assertEquals("", HexUtil.formatHexString(null, true));
    }
}
