/*
 * Drives the wearer's record screen from start to finish against the test server. It opens the
 * screen for one watch code and fills fields until each submit check passes. It then checks the
 * saved row, reopens the screen to see the stored values and changes the top area level. The
 * spinner lists fill in after the screen or a higher level loads them, so every choice goes
 * through pick, which waits for the item and then lets pending work settle.
 */
package com.valroza.wearcontrol.wearControl.modelTableBasis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.MainApplication;
import com.valroza.wearcontrol.wearControl.WatchJobSteps;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The wearer's personal record (wearControl TableBasisActivity), opened for a scanned watch as the
 * add-device screen does, with its five-level area pickers, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class WatchRecordJobsTest {
    /**
     * The watch code is sent as the mImei extra and is also the e_code value the saved row is
     * looked up by, so the two uses must stay equal.
     */
    static final String WATCH = "865000000000602";

    /**
     * Each call starts a new screen for the same watch, which the second half of the test uses to
     * see what was stored.
     */
    private static TableBasisActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TableBasisActivity.class);
        intent.putExtra("mImei", WATCH);
        intent.putExtra("mImsi", "460001234500602");
        return JobTestSupport.start(TableBasisActivity.class, intent);
    }

    /** Picks the item shown as name, once the spinner offers it. */
    private static void pick(TableBasisActivity screen, int spinner, String name) {
        Spinner view = screen.findViewById(spinner);
        // The name is looked up again after the wait instead of being reused, since the list was
        // not ready before.
        JobTestSupport.waitFor("the choice " + name, () -> indexOf(view, name) >= 0);
        view.setSelection(indexOf(view, name));
        JobTestSupport.settle();
    }

    /**
     * Compares each item's toString with name and returns its position, or -1 when there is no
     * adapter yet or no match.
     */
    private static int indexOf(Spinner spinner, String name) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(spinner.getAdapter().getItem(i).toString())) {
                return i;
            }
        }
        return -1;
    }

    private static void type(TableBasisActivity screen, int id, String text) {
        screen.<EditText>findViewById(id).setText(text);
    }

    @Test
    public void fillsTheWearersRecordAndReadsItBack() throws Exception {
        WatchJobSteps.login("13900060061");
        TableBasisActivity form = open();
        pick(form, R.id.spinner_province, "北京市");
        WatchJobSteps.clickOn(form, "tv_submit");
        // With only a province picked, submit stops at its first check, the missing name.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_check_name, "李桂兰");
        form.findViewById(R.id.tv_woman).performClick();
        pick(form, R.id.spinner_birth_year, "1946");
        pick(form, R.id.spinner_birth_month, "5");
        pick(form, R.id.spinner_birth_day, "20");
        type(form, R.id.et_height, "158");
        type(form, R.id.et_weight, "52");
        form.findViewById(R.id.tv_married).performClick();
        type(form, R.id.et_identification, "110101194605200021");
        type(form, R.id.et_home_address, "北京市东城区银闸胡同8号");
        pick(form, R.id.spinner_city, "市辖区");
        pick(form, R.id.spinner_county, "东城区");
        pick(form, R.id.spinner_comm, "东华门街道");
        pick(form, R.id.spinner_org, "银闸社区");
        WatchJobSteps.clickOn(form, "tv_submit");
        // Everything but the contact phone is filled, so the check moves on to the phone.
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_phone, "13900060961");
        type(form, R.id.et_emergency_name, "李军");
        type(form, R.id.et_emergency_phone, "13900060962");
        WatchJobSteps.clickOn(form, "tv_submit");
        // Saving goes through the server, so the success toast is waited for instead of being read
        // at once.
        JobTestSupport.waitFor("the record saved", () -> ShadowToast.showedToast("提交成功"));
        assertTrue(form.isFinishing());

        List<Map<String, Object>> rows = JobTestSupport.server().state().where("watch_records", "e_code", WATCH);
        assertEquals(1, rows.size());
        Map<String, Object> record = rows.get(0);
        assertEquals("李桂兰", record.get("realname"));
        assertEquals("女", record.get("sex"));
        // Birth joins the spinner texts as year-month-day without zero padding: 1946, 5 and 20
        // give 1946-5-20.
        assertEquals("1946-5-20", record.get("birth"));
        assertEquals("已婚", record.get("marital"));
        assertEquals("110101001002", record.get("coo_id"));
        // Domicile joins the names of all five area levels with hyphens, top level first. Illness
        // was never filled in and is stored with a default.
        assertEquals("北京市-市辖区-东城区-东华门街道-银闸社区", record.get("domicile"));
        assertEquals("无", record.get("illness"));

        // opened again, the screen shows what the record holds
        TableBasisActivity again = open();
        EditText name = again.findViewById(R.id.et_check_name);
        // The stored values arrive after the screen opens, so the name field is polled until it
        // shows the saved name.
        JobTestSupport.waitFor("the stored record", () -> "李桂兰".equals(name.getText().toString()));
        assertEquals("110101194605200021", again.<EditText>findViewById(R.id.et_identification).getText().toString());
        assertEquals("13900060962", again.<EditText>findViewById(R.id.et_emergency_phone).getText().toString());
        assertEquals("1946", again.<Spinner>findViewById(R.id.spinner_birth_year).getSelectedItem().toString());
        Spinner org = again.findViewById(R.id.spinner_org);
        // The lowest area level can only be restored after each level above it has loaded, so it
        // gets its own wait.
        JobTestSupport.waitFor("the stored areas", () -> org.getSelectedItem() != null && "银闸社区".equals(org.getSelectedItem().toString()));

        // another province empties the levels below it that were chosen for the first
        pick(again, R.id.spinner_province, "广东省");
        // Once the city list offers the new province's city, the county and lowest level no longer
        // hold the entries chosen under the first province.
        JobTestSupport.waitFor("the province's cities", () -> indexOf(again.<Spinner>findViewById(R.id.spinner_city), "广州市") >= 0);
        assertEquals(-1, indexOf(again.<Spinner>findViewById(R.id.spinner_county), "东城区"));
        assertEquals(-1, indexOf(org, "银闸社区"));
    }
}
