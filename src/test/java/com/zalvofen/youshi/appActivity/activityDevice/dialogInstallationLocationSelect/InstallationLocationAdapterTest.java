/*
 * Builds a two-row installation-location list, binds each row through the adapter inside a
 * Robolectric activity, and checks the name, the text colour, the divider and the click callback.
 * It also checks that setClickable(false) stops later taps from reaching the callback.
 */
package com.zalvofen.youshi.appActivity.activityDevice.dialogInstallationLocationSelect;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.zalvofen.youshi.appActivity.activityDevice.entity.InstallationLocationObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InstallationLocationAdapterTest {

    @Test
    public void bindsNameSelectionColourDividerAndClick() {
        // A real activity is needed as the context the parent FrameLayout inflates rows into.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<InstallationLocationObject.DataBean> list = new ArrayList<>();
        // The first row's flag is true and the second's false, so the two binds below exercise
        // both colours.
        list.add(new InstallationLocationObject.DataBean(3, "卧室", true));
        list.add(new InstallationLocationObject.DataBean(5, "客厅", false));
        final List<String> clicks = new ArrayList<>();
        InstallationLocationAdapter adapter = new InstallationLocationAdapter(new InstallationLocationAdapter.CallBack() {
            @Override
            public void onItemClick(int index, int id, String name, boolean isSelect) {
                // Joining index, id, name and flag into one string lets a single equality check
                // cover every callback argument.
                clicks.add(index + ":" + id + ":" + name + ":" + isSelect);
            }
        }, list);
        FrameLayout parent = new FrameLayout(activity);

        InstallationLocationAdapter.ItemHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        assertEquals("卧室", first.text_name.getText().toString());
        assertEquals(Color.parseColor("#4A4A4A"), first.text_name.getCurrentTextColor());
        // Only the last row's divider is hidden; the first of two rows keeps it visible.
        assertEquals(View.VISIBLE, first.view_bottom_line.getVisibility());

        InstallationLocationAdapter.ItemHolder last = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(last, 1);
        assertEquals(Color.parseColor("#CCCCCC"), last.text_name.getCurrentTextColor());
        assertEquals(View.GONE, last.view_bottom_line.getVisibility());

        last.layout_body.performClick();
        // The tap on row 1 reports index 1, id 5, its name and its false flag.
        assertEquals("1:5:客厅:false", clicks.get(0));
        adapter.setClickable(false);
        first.layout_body.performClick();
        // The count stays at 1 because the tap made after setClickable(false) added no entry.
        assertEquals(1, clicks.size());
    }
}
