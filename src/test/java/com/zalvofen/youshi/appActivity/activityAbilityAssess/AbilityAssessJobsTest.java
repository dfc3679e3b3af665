/*
 * Runs the ability-assessment screens against the test server. It covers the history list and
 * details for a finished assessment, the checks a new assessment passes before its questionnaire
 * opens, and the signature pad's save rules. careFor and estimate seed server rows directly.
 * Robolectric only records started screens, so each test starts the recorded intent itself and
 * hands results back through receiveResult.
 */
package com.zalvofen.youshi.appActivity.activityAbilityAssess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.AbilityApi;
import com.valroza.wearcontrol.standin.State;
import com.zalvofen.youshi.appActivity.activityAbilityAssess.view.SignatureView;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appActivity.activityMine.MineJobsTest;
import com.zalvofen.youshi.appModel.modelWeb.WhTxWebActivity;
import com.zalvofen.youshi.whPermission.PermissionStorageDialogActivity;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The ability-assessment history and its details, a new assessment, a handwritten signature. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm")
public class AbilityAssessJobsTest {

    private static State state() throws Exception {
        // Fetches the server state afresh on each call, so checks see what the screens have sent
        // so far.
        return JobTestSupport.server().state();
    }

    /** An account with one cared person, the current one as the app stores it; returns the member's row. */
    static Map<String, Object> careFor(String phone) throws Exception {
        JobTestSupport.login(phone);
        Map<String, Object> row = new LinkedHashMap<>();
        // The member's account is the same phone the test logs in with.
        row.put("account", phone);
        row.put("realname", "陈桂英");
        row.put("is_check", 1);
        Map<String, Object> member = state().insert("members", row);
        // Stores the id the server assigned on insert, as text.
        SharedPreferencesUtil.writeCurrentUserMemberId(RuntimeEnvironment.getApplication(), String.valueOf(member.get("id")));
        return member;
    }

    /** An assessment uploaded earlier. */
    static Map<String, Object> estimate(Map<String, Object> member) throws Exception {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", member.get("account"));
        row.put("member_id", member.get("id"));
        row.put("reason", "首次评估");
        row.put("address", "家中");
        row.put("photo", "");
        return state().insert("estimates", row);
    }

    private static void clickId(Activity activity, int id) {
        activity.findViewById(id).performClick();
        JobTestSupport.settle();
    }

    /** Draws one stroke on the signature pad. */
    private static void draw(SignatureView pad) {
        long now = SystemClock.uptimeMillis();
        float[][] points = {{20, 20}, {120, 60}, {220, 40}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Sends down, move and up in turn through dispatchTouchEvent, one event per point, each
        // recycled after use.
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], points[i][0], points[i][1], 0);
            pad.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The sign screen's signature button, the pad, saving, and the signature handed back. */
    private static void sign(AbilitySignActivity screen, int buttonId) {
        clickId(screen, buttonId);
        // The button asks for a result. Its intent both starts the pad and goes back with the
        // pad's answer.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        AbilityWriteActivity pad = JobTestSupport.start(AbilityWriteActivity.class, asked.intent);
        draw(pad.findViewById(R.id.signature));
        clickId(pad, R.id.layout_ability_write_save);
        // Saving uploads the picture before the pad closes, so its finishing marks the upload as
        // done.
        JobTestSupport.waitFor("the signature uploaded", pad::isFinishing);
        // The pad's result code and intent are delivered to the sign screen as its answer.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        JobTestSupport.settle();
    }

    @Test
    public void historyListsFinishedAssessmentsAndShowsOne() throws Exception {
        Map<String, Object> member = careFor("13900010501");
        estimate(member);
        // Two assessments are added but only the second gets scores, and the list holds one row.
        // The four scores 28 + 12 + 20 + 12 = 72 make the total shown.
        AbilityApi.finish(state(), estimate(member).get("id"), 28, 12, 20, 12);
        HomeActivity home = JobTestSupport.start(HomeActivity.class, null);
        clickId(home, R.id.layout_home_01_more_functions);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_more_functions_ability_assess).performClick();
        // The dialog item only records the list screen's intent, so the test starts that screen
        // from it.
        AbilityAssessListActivity list = JobTestSupport.start(AbilityAssessListActivity.class, JobTestSupport.nextStarted());

        RecyclerView rows = list.findViewById(R.id.recycler_view_ability_assess_list);
        // The list becomes visible once the history has loaded, so its visibility is what the test
        // waits for.
        JobTestSupport.waitFor("the history", () -> rows.getVisibility() == View.VISIBLE);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Creates and binds the first row's holder directly to read its texts.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        assertEquals("陈桂英", row.itemView.<TextView>findViewById(R.id.text_name).getText().toString());
        assertEquals("72分", row.itemView.<TextView>findViewById(R.id.text_score).getText().toString());
        assertEquals("轻度失能", row.itemView.<TextView>findViewById(R.id.text_grade_name).getText().toString());

        row.itemView.findViewById(R.id.layout_body).performClick();
        AbilityDetailsActivity details = JobTestSupport.start(AbilityDetailsActivity.class, JobTestSupport.nextStarted());
        // The details show the same total of 72, the grade as a level, and the first part score of
        // 28.
        assertEquals("72", details.<TextView>findViewById(R.id.text_radar_score).getText().toString());
        assertEquals("1级", details.<TextView>findViewById(R.id.text_radar_grade).getText().toString());
        assertEquals("28", details.<TextView>findViewById(R.id.text_radar_value_top).getText().toString());

        clickId(list, R.id.assessClick);
        assertEquals(AbilitySignActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void newAssessmentNeedsEverythingThenOpensTheQuestionnaire() throws Exception {
        Map<String, Object> member = careFor("13900010502");
        AbilitySignActivity screen = JobTestSupport.start(AbilitySignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AbilitySignActivity.class));
        // The checks run in order: reason, assessor signature, informant signature, photo. Each
        // click stops at the first one that fails.
        clickId(screen, R.id.nextClick);
        assertEquals("请填写评估原因", JobTestSupport.latestToast());
        screen.<TextView>findViewById(R.id.edit_ability_assess_reason).setText("入住养老机构前评估");
        screen.<TextView>findViewById(R.id.edit_ability_assess_address).setText("家中客厅");
        clickId(screen, R.id.nextClick);
        assertEquals("请评估人签名", JobTestSupport.latestToast());

        // Storage is granted first, because without it the pad asks for the permission instead of
        // saving, as the third test shows.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sign(screen, R.id.abilityWrite01Click);
        // A saved signature shows its delete button.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.image_ability_sign_delete_01).getVisibility());
        clickId(screen, R.id.nextClick);
        assertEquals("请信息提供者签名", JobTestSupport.latestToast());
        sign(screen, R.id.abilityWrite02Click);
        clickId(screen, R.id.nextClick);
        assertEquals("请上传被评估者照片", JobTestSupport.latestToast());

        // Counted before the pick, so the wait can spot the one new upload.
        int files = uploads();
        MineJobsTest.pickAvatar(screen, R.id.image_ability_sign_avatar, screen.getCacheDir());
        JobTestSupport.waitFor("the photo uploaded", () -> uploads() == files + 1);
        JobTestSupport.settle();
        clickId(screen, R.id.nextClick);

        // The last click creates the assessment and closes the screen only after the server
        // answers, so its finishing is waited for.
        JobTestSupport.waitFor("the questionnaire", screen::isFinishing);
        List<Map<String, Object>> rows = state().where("estimates", "member_id", member.get("id"));
        assertEquals(1, rows.size());
        Map<String, Object> row = rows.get(0);
        assertEquals("入住养老机构前评估", row.get("reason"));
        // Each signature was uploaded on its own, so the two stored values differ.
        assertFalse(row.get("assessor_sign").equals(row.get("informant_sign")));
        Intent web = JobTestSupport.nextStarted();
        assertEquals(WhTxWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("能力评估", web.getStringExtra("title"));
        // The questionnaire URL ends with the member id and the new assessment's id, which ties
        // the page to this row.
        assertTrue(web.getStringExtra("url").endsWith("&memID=" + member.get("id") + "&estimateID=" + row.get("id")));
    }

    /** How many files the server has been sent. */
    private static int uploads() {
        // The checked exception is rethrown unchecked so that this can be called inside waitFor's
        // lambda.
        try {
            return state().where("files", "filename", "file.jpg").size();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void signatureNeedsAStrokeAndTheStoragePermission() throws Exception {
        careFor("13900010503");
        AbilityWriteActivity pad = JobTestSupport.start(AbilityWriteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AbilityWriteActivity.class).putExtra("ability_write_type", "评估人签名"));
        clickId(pad, R.id.layout_ability_write_save);
        // With no stroke drawn, the save stops at the signature check.
        assertEquals("请签名", JobTestSupport.latestToast());

        draw(pad.findViewById(R.id.signature));
        shadowOf(pad.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickId(pad, R.id.layout_ability_write_save);
        ShadowActivity.IntentForResult asked = shadowOf(pad).getNextStartedActivityForResult();
        // With storage denied, the save asks the permission screen for a result instead of writing
        // the picture.
        assertEquals(PermissionStorageDialogActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Answering with result 2 ends in the missing-permission toast, and the pad stays open.
        shadowOf(pad).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("result", 2));
        JobTestSupport.settle();
        assertEquals("缺少必要权限，无法保存签名", JobTestSupport.latestToast());
        assertFalse(pad.isFinishing());

        shadowOf(pad.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int files = uploads();
        clickId(pad, R.id.layout_ability_write_save);
        // With the permission granted, the save uploads the picture and finishes the pad with its
        // result.
        JobTestSupport.waitFor("uploaded", pad::isFinishing);
        Intent result = shadowOf(pad).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        // The result repeats the signature type the pad was opened with and gives a URL under the
        // server's uploads path.
        assertEquals("评估人签名", result.getStringExtra("ability_write_type"));
        assertTrue(result.getStringExtra("ability_write_url").startsWith(JobTestSupport.server().baseUrl() + "/uploads/"));
        List<Map<String, Object>> uploaded = state().where("files", "filename", "file.jpg");
        assertEquals(files + 1, uploaded.size());
        byte[] png = (byte[]) uploaded.get(uploaded.size() - 1).get("bytes");
        // The bytes 0x89 and P open the PNG signature, showing that the pad uploads PNG data.
        assertEquals((byte) 0x89, png[0]);
        assertEquals('P', png[1]);
    }
}
