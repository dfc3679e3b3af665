/*
 * Checks that DialogUtil keeps one progress dialog in a static field: a second show keeps the same
 * dialog, and dismiss hides it.
 */
package com.wh.view.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogUtilTest {

    @Test
    public void showsOneProgressDialogAtATimeAndDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The field is static and can outlive a test, so any dialog left showing is dismissed
        // before the first show.
        DialogUtil.dismiss();
        DialogUtil.show(activity);
        Object first = DialogUtil.mDialogSystemProgress;
        assertTrue(DialogUtil.mDialogSystemProgress.isShowing());
        DialogUtil.show(activity);
        assertSame(first, DialogUtil.mDialogSystemProgress);
        DialogUtil.dismiss();
        assertFalse(DialogUtil.mDialogSystemProgress.isShowing());
    }
}
