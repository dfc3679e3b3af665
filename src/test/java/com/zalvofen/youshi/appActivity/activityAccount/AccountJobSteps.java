package com.zalvofen.youshi.appActivity.activityAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valroza.wearcontrol.JobTestSupport;
import com.zalvofen.youshi.appActivity.activitySplash.SplashActivity;
import com.zalvofen.youshi.appModel.modelCheckVersionLib.BaseDialog;
import com.zalvofen.youshi.appModel.modelDialog.DialogServiceAgreement;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Steps the account and permission job tests share on top of JobTestSupport: the way in from the
 * launcher, the consent dialog, typing, tapping views that carry no text (check boxes), dialogs'
 * buttons, and waiting for a toast or a started screen.
 */
public class AccountJobSteps {
    /** send_message types: the code's purpose. */
    public static final String CODE_REGISTER = "1";
    public static final String CODE_FIND_PASSWORD = "2";
    public static final String CODE_LOGIN = "3";

    /** The launcher as a new user meets it: the splash, then after 1 s the login home. */
    public static LoginHomeActivity openLoginHome() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return JobTestSupport.start(LoginHomeActivity.class, started(LoginHomeActivity.class));
    }

    /** The showing consent dialog, or null. */
    public static DialogServiceAgreement agreementDialog() {
        return showing(DialogServiceAgreement.class);
    }

    /** The launcher, then "同意" in the consent dialog the first launch shows. */
    public static LoginHomeActivity openLoginHomeAndAgree() {
        LoginHomeActivity home = openLoginHome();
        clickIn(agreementDialog(), "同意");
        return home;
    }

    /** The newest showing dialog of this class, or null. */
    public static <T extends Dialog> T showing(Class<T> cls) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(dialog) && dialog.isShowing()) {
                found = cls.cast(dialog);
            }
        }
        return found;
    }

    /** The newest showing dialog that shows this text, or null. */
    public static Dialog dialogShowing(String text) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && JobTestSupport.find(dialog.getWindow().getDecorView(), text) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** Waits for the update dialog of the version check. */
    public static BaseDialog updateDialog() {
        BaseDialog[] dialog = new BaseDialog[1];
        JobTestSupport.waitFor("the update dialog", () -> (dialog[0] = showing(BaseDialog.class)) != null);
        return dialog[0];
    }

    /** Clicks the view of the dialog that shows text, then lets the main looper run. */
    public static void clickIn(Dialog dialog, String text) {
        assertNotNull("no dialog to click \"" + text + "\" in", dialog);
        ShadowToast.reset();
        TextView view = JobTestSupport.find(dialog.getWindow().getDecorView(), text);
        assertNotNull("the dialog shows no \"" + text + "\"", view);
        view.performClick();
        JobTestSupport.settle();
    }

    /** Every shown text of the dialog, one line each. */
    public static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    public static void type(Activity activity, int editId, String text) {
        ((EditText) activity.findViewById(editId)).setText(text);
    }

    public static String typed(Activity activity, int editId) {
        return ((EditText) activity.findViewById(editId)).getText().toString();
    }

    /** Taps a view that shows no text (a check box's frame), then lets the main looper run. */
    public static void tap(Activity activity, int id) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        JobTestSupport.settle();
    }

    /** Clicks the view that shows text, forgetting earlier toasts first, so the next toast is this click's. */
    public static void press(Activity activity, String text) {
        ShadowToast.reset();
        TextView view = JobTestSupport.find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows \"" + text + "\"", view);
        view.performClick();
        JobTestSupport.settle();
    }

    /** Lets the 60 s resend countdown of a code button run out. */
    public static void waitCountDown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    /** Waits until this toast shows (a server reply may take a moment). */
    public static void expectToast(String text) {
        JobTestSupport.waitFor("the toast \"" + text + "\" (latest: " + JobTestSupport.latestToast() + ")",
                () -> text.equals(JobTestSupport.latestToast()));
    }

    /** Waits until the app starts a screen, asserts its class and returns its intent. */
    public static Intent started(Class<? extends Activity> cls) {
        Intent[] next = new Intent[1];
        JobTestSupport.waitFor("a started " + cls.getSimpleName(), () -> (next[0] = JobTestSupport.nextStarted()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** No screen was started, and the screen still stands. */
    public static void stays(Activity activity) {
        JobTestSupport.settle();
        assertNull(JobTestSupport.nextStarted());
        assertFalse(activity.isFinishing());
    }


    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
