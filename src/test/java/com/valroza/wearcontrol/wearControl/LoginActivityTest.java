package com.valroza.wearcontrol.wearControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.account.LoginActivity;
import com.valroza.wearcontrol.whUtil.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The watch app's way in: the login screen with its login and register forms, and the service
 * agreement dialog until the user has agreed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginActivityTest {

    @Test
    public void showsLoginFormAndAsksForTheAgreementFirst() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.edit_vip_code));
        assertNotNull(activity.findViewById(R.id.edit_password));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_login_login).getVisibility());
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(agreement);
        assertTrue(agreement.isShowing());
    }

    @Test
    public void afterAgreeingTheRegisterTabSwapsTheForms() {
        SharedPreferencesUtil.writeServiceAgreementIsAgree(RuntimeEnvironment.getApplication(), true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        activity.findViewById(R.id.text_show_register).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.activity_login_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_login_register).getVisibility());
    }
}
