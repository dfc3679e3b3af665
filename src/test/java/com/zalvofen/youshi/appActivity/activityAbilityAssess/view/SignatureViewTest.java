/*
 * Checks SignatureView on its own. getSigstatus reports whether a stroke was drawn and clear
 * resets it, and save writes a PNG file only after the view has a size. Events go straight to
 * onTouchEvent, and the view gets a 200 by 100 box through layout instead of being attached to a
 * window.
 */
package com.zalvofen.youshi.appActivity.activityAbilityAssess.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignatureViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void touch(SignatureView view, int action, float x, float y) {
        // Uses the current uptime as both the down time and the event time, and recycles the event
        // once the view has handled it.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aStrokeCountsAsSignedAndClearResetsIt() {
        SignatureView view = new SignatureView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 200, 100);
        assertFalse(view.getSigstatus());

        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // A press alone does not count as signing; the move and release complete the stroke.
        assertFalse(view.getSigstatus());
        touch(view, MotionEvent.ACTION_MOVE, 50, 40);
        touch(view, MotionEvent.ACTION_UP, 80, 60);
        assertTrue(view.getSigstatus());

        view.clear();
        assertFalse(view.getSigstatus());
    }

    @Test
    public void saveWritesAPngOnceLaidOut() throws Exception {
        SignatureView view = new SignatureView(RuntimeEnvironment.getApplication());
        File file = new File(folder.getRoot(), "ability_write.png");
        // Before layout the view has no size, so save returns false.
        assertFalse(view.save(file.getPath()));

        view.layout(0, 0, 200, 100);
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 50, 40);
        touch(view, MotionEvent.ACTION_UP, 80, 60);
        assertTrue(view.save(file.getPath()));
        // After a stroke in a laid-out view, the file is written with content.
        assertTrue(file.length() > 0);
    }
}
