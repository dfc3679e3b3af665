/*
 * Checks that Util.bmpToByteArray turns a small bitmap into a non-empty byte array and recycles
 * the bitmap only when its second argument is true.
 */
package com.valroza.wearcontrol.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilTest {

    @Test
    public void bitmapBecomesBytesAndIsRecycledOnlyWhenAsked() {
        Bitmap keep = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // With false the caller still owns the bitmap, and it stays usable afterwards.
        assertTrue(Util.bmpToByteArray(keep, false).length > 0);
        assertFalse(keep.isRecycled());

        Bitmap recycle = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        assertTrue(Util.bmpToByteArray(recycle, true).length > 0);
        assertTrue(recycle.isRecycled());
    }
}
