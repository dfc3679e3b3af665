/*
 * Opens the pay entry screen with no payment answer and checks that it neither closes nor starts
 * anything. It then shows the share and logout-with-records dialogs over a personal-records host
 * and checks what their buttons do. Each dialog is built with builder() and read back through
 * ShadowDialog's latest dialog, so it must be fetched right after its show call.
 */
package com.valroza.wearcontrol.whCustomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.MainApplication;
import com.valroza.wearcontrol.wearControl.WatchJobSteps;
import com.valroza.wearcontrol.wearControl.modelDevice.DevicePersonalRecordsActivity;
import com.valroza.wearcontrol.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The WeChat pay entry opened with no WeChat answer (the SDK finds none here; the answers are
 * OrderJobsTest's), and the parts of the watch tree that nothing starts: the share and logout-with-records dialogs
 * and the personal-records screen, shown as they would be.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class, instrumentedPackages = "com.tencent.mm")
public class WatchUnreachedJobsTest {

    @Test
    public void payEntryWithoutAnswerAndTheUnreachedDialogs() throws Exception {
        WXPayEntryActivity entry = JobTestSupport.start(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class));
        // With no answer to handle, the entry stays open and records no started screen.
        assertFalse(entry.isFinishing());
        assertNull(JobTestSupport.nextStarted());

        // The host is built straight through Robolectric. It gives the dialogs a context, and its
        // own submit click is checked for the toast it shows.
        Activity host = Robolectric.buildActivity(DevicePersonalRecordsActivity.class).setup().get();
        WatchJobSteps.clickOn(host, "submitClick");
        assertEquals("提交?", ShadowToast.getTextOfLatestToast());

        new DialogShare(host).builder().show();
        Dialog share = ShadowDialog.getLatestDialog();
        // The first and fourth share items each answer with a toast, and the clean text closes the
        // dialog.
        share.findViewById(R.id.layout_01).performClick();
        assertEquals("分享到微信", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.layout_04).performClick();
        assertEquals("复制链接", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.text_clean).performClick();
        assertFalse(share.isShowing());

        new LogoutWithRecordsDialog(host).builder().setInfo01("退出后将清除本机记录").show();
        Dialog logout = ShadowDialog.getLatestDialog();
        assertTrue(logout.isShowing());
        // The logout button leaves the dialog showing, while the save button closes it.
        logout.findViewById(R.id.txt_logout).performClick();
        assertTrue(logout.isShowing());
        logout.findViewById(R.id.txt_save).performClick();
        assertFalse(logout.isShowing());
    }
}
