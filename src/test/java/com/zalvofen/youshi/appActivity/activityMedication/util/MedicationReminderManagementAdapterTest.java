/*
 * Checks in Robolectric that the medication reminder adapter shows a row's time without seconds,
 * shows its note after a fixed prefix, colours the time by the reminder's state, and passes the
 * row's own bean to the callback when its delete or switch view is clicked. Two beans are parsed
 * with Gson from a server-style reply. Each holder is created and bound by hand, so no
 * RecyclerView layout pass is needed.
 */
package com.zalvofen.youshi.appActivity.activityMedication.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityMedication.entity.MedicationReminderManagementObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric runs with the plain platform Application, so the app's own application class is
 * never created for these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MedicationReminderManagementAdapterTest {

    @Test
    public void rowShowsHourMinuteAndNoteAndReportsItsBean() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first bean has state 1 and a note, and the second has state 2 and an empty note, so
        // the two rows cover both time colours.
        ArrayList<MedicationReminderManagementObject.DataBean> list = new ArrayList<>(new Gson().fromJson(
                "{\"data\":[{\"id\":5,\"time\":\"08:30:00\",\"message\":\"降压药\",\"state\":1,\"send_state\":0},"
                        + "{\"id\":6,\"time\":\"21:05:00\",\"message\":\"\",\"state\":2,\"send_state\":2}]}",
                MedicationReminderManagementObject.class).getData());
        // The two lists record which bean each callback received, in click order.
        List<MedicationReminderManagementObject.DataBean> deleted = new ArrayList<>();
        List<MedicationReminderManagementObject.DataBean> switched = new ArrayList<>();
        MedicationReminderManagementAdapter adapter = new MedicationReminderManagementAdapter(activity,
                new MedicationReminderManagementAdapter.CallBack() {
                    @Override
                    public void onSwitchClick(MedicationReminderManagementObject.DataBean dataBean) {
                        switched.add(dataBean);
                    }

                    @Override
                    public void onDeleteClick(MedicationReminderManagementObject.DataBean dataBean) {
                        deleted.add(dataBean);
                    }
                }, list);

        // The FrameLayout only serves as the parent for inflation; the holder is never attached to
        // a list.
        MedicationReminderManagementAdapter.ItemHolder off = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(off, 0);
        // "08:30:00" is shown as "08:30", so only hours and minutes are kept.
        assertEquals("08:30", ((TextView) off.itemView.findViewById(R.id.text_time)).getText().toString());
        assertEquals("备注：降压药", ((TextView) off.itemView.findViewById(R.id.text_tip)).getText().toString());
        // 关闭的提醒时间为灰色，开启的为黑色
        assertEquals(Color.parseColor("#C3C3C3"), ((TextView) off.itemView.findViewById(R.id.text_time)).getCurrentTextColor());

        MedicationReminderManagementAdapter.ItemHolder on = adapter.createViewHolder(new FrameLayout(activity), 0);
        // The second holder is bound to position 1, the state 2 bean, which is drawn in black.
        adapter.bindViewHolder(on, 1);
        assertEquals("21:05", ((TextView) on.itemView.findViewById(R.id.text_time)).getText().toString());
        assertEquals(Color.parseColor("#000000"), ((TextView) on.itemView.findViewById(R.id.text_time)).getCurrentTextColor());

        // The clicks are crossed, delete on the second row and switch on the first, so each
        // assertion proves that a holder reports the bean at its own position.
        on.itemView.findViewById(R.id.image_delete).performClick();
        off.itemView.findViewById(R.id.image_switch).performClick();
        // assertSame rather than assertEquals: the callback must receive the list's object itself,
        // not an equal copy.
        assertSame(list.get(1), deleted.get(0));
        assertSame(list.get(0), switched.get(0));
    }
}
