package com.valroza.wearcontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Run by {@link AppLauncher}, not by Surefire (its name matches none of Surefire's patterns).
 * Starts the stand-in server of stubs/ (when it is in the build), then the manifest's Application and
 * its LAUNCHER activity, prints each screen's class and the texts it shows, and follows the screens
 * that open by themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchInRobolectric {
    private static final int MAX_SCREENS = 5;

    @Test
    public void launch() throws Exception {
        AppStart.startServer();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        String name = System.getProperty("launcher.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                System.out.println("The manifest declares no LAUNCHER activity yet.");
                return;
            }
            name = found.get(0).activityInfo.name;
        }
        intent = new Intent().setClassName(app, name);
        for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
            String cls = intent.getComponent().getClassName();
            Class<? extends Activity> activityClass;
            try {
                activityClass = Class.forName(cls).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Activity " + cls + " is not in the build yet (README: files not in the build).");
                return;
            }
            Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen: " + cls + (activity.isFinishing() ? " (finishing)" : ""));
            StringBuilder texts = new StringBuilder();
            visibleTexts(activity.getWindow().getDecorView(), texts);
            System.out.print(texts);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                StringBuilder dialogTexts = new StringBuilder();
                visibleTexts(dialog.getWindow().getDecorView(), dialogTexts);
                System.out.print("  dialog:\n" + dialogTexts);
            }
            intent = null;
            for (int waited = 0; waited < 3000 && intent == null; waited += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    /** Appends the text of every shown TextView under view, one line each. */
    static void visibleTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                out.append("  text: ").append(t).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), out);
            }
        }
    }
}
