/*
 * Drives the version checker's download-only flow with a custom dialog. Each callback is recorded
 * in events in order, so whole sequences can be compared. The dialog listener builds a dialog
 * whose two buttons carry the library's commit and cancel ids, and the test clicks them to choose.
 * The listener overwrites commit and cancel every time it builds a dialog, so they point at the
 * latest dialog's buttons.
 */
package com.wh.version_update.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wh.version_update.R;
import com.wh.version_update.v2.builder.DownloadBuilder;
import com.wh.version_update.v2.builder.UIData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AllenVersionCheckerTest {
    /**
     * Filled by the listeners, and cleared between the two runs so the second run starts from an
     * empty list.
     */
    private final List<String> events = new ArrayList<>();
    private Button commit;
    private Button cancel;

    private DownloadBuilder builder(Activity activity) {
        DownloadBuilder builder = AllenVersionChecker.getInstance()
                .downloadOnly(UIData.create().setDownloadUrl("http://127.0.0.1:1/app.apk").setTitle("v2").setContent(""));
        builder.setOnCancelListener(() -> events.add("cancel"));
        builder.setReadyDownloadCommitClickListener(() -> events.add("commit"));
        // The download URL points at a local address, and the fail dialog is switched off here.
        builder.setShowDownloadFailDialog(false);
        builder.setCustomVersionDialogListener((context, versionBundle) -> {
            events.add("dialog " + versionBundle.getTitle());
            Dialog dialog = new Dialog(context);
            LinearLayout root = new LinearLayout(context);
            commit = new Button(context);
            // These buttons carry the library's own dialog ids, which is what ties the plain
            // buttons to the cancel and commit handling.
            commit.setId(R.id.versionchecklib_version_dialog_commit);
            cancel = new Button(context);
            cancel.setId(R.id.versionchecklib_version_dialog_cancel);
            root.addView(commit);
            root.addView(cancel);
            dialog.setContentView(root);
            return dialog;
        });
        return builder;
    }

    @Test
    public void asksFirstThenCancelOrCommit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // executeMission has built the dialog by the time it returns, so the dialog event is
        // already recorded.
        builder(activity).executeMission(activity);
        assertEquals("[dialog v2]", events.toString());
        cancel.performClick();
        // The cancel callback is only seen after the main looper is idled, so the check waits for
        // that.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[dialog v2, cancel]", events.toString());

        events.clear();
        builder(activity).executeMission(activity);
        commit.performClick();
        // Only containment is checked here, not the whole sequence as in the cancel case.
        assertTrue(events.contains("commit"));
    }
}
