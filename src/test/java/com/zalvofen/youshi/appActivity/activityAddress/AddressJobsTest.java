/*
 * Drives the address screens end to end through the ShopSteps and JobTestSupport helpers. Each
 * test sets up a cared person, reaches a screen, and fills its dialogs. It then checks toasts,
 * list rows and the server state's address rows. The second test books an order and answers the
 * address picker that the confirm screen starts for a result. It checks that an address outside
 * the store's area is refused and that the chosen one is stored on the order once payment is
 * requested.
 */
package com.zalvofen.youshi.appActivity.activityAddress;

import static com.zalvofen.youshi.appActivity.activityService.ShopSteps.CHAOYANG;
import static com.zalvofen.youshi.appActivity.activityService.ShopSteps.YUEXIU;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appActivity.activityOrder.ServiceBookConfirmActivity;
import com.zalvofen.youshi.appActivity.activityService.ShopSteps;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cared person's service addresses from the mine tab (add with the area select, edit,
 * make default, delete; the form's checks) and choosing one for an order, which the order's store
 * must serve.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    /**
     * Fills one field of a form dialog, found by id in that dialog rather than in the activity.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Picks province, city and district in the area select that the form opens. */
    private static void pickArea(String... names) {
        // The area select opens as a new dialog above the form. Each name is tapped in its own
        // level's list, the first name in level one and so on, so names go from province down. The
        // test then waits for the select to close instead of assuming it did.
        Dialog areas = ShopSteps.dialog();
        int[] levels = {R.id.recycler_view_area_select_level_01, R.id.recycler_view_area_select_level_02,
                R.id.recycler_view_area_select_level_03};
        for (int i = 0; i < names.length; i++) {
            ShopSteps.tapRow(areas.findViewById(levels[i]), names[i], R.id.layout_body);
        }
        JobTestSupport.waitFor("the area select to close", () -> !areas.isShowing());
    }

    /**
     * The server state's address rows whose account column equals the phone, read directly rather
     * than from the list on screen.
     */
    private static List<Map<String, Object>> addresses(String phone) {
        return ShopSteps.state().where("addresses", "account", phone);
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        ShopSteps.careFor("13900053001");
        HomeActivity home = ShopSteps.home();
        // Tab index 4 is the one that holds the address management entry.
        ShopSteps.tab(home, 4);
        ShopSteps.tap(home, R.id.layout_home_body_04_address_management);
        AddressManagementActivity manage = ShopSteps.follow(AddressManagementActivity.class);
        RecyclerView list = manage.findViewById(R.id.recycler_view_address_management);

        JobTestSupport.click(manage, "添加服务地址");
        Dialog form = ShopSteps.dialog();
        assertEquals("添加服务地址", ShopSteps.text(form, R.id.text_title));
        // Confirming an empty form is refused on the client with the name prompt, before anything
        // is sent.
        ShopSteps.tap(form, R.id.text_confirm);
        assertEquals("请填写姓名", JobTestSupport.latestToast());
        type(form, R.id.edit_name, "王秀英");
        // Ten digits pass the form's own checks, but the server rejects them. So the test waits
        // for the server's message, and the form stays open for a corrected phone.
        type(form, R.id.edit_phone, "1390005300");
        ShopSteps.tap(form, R.id.layout_district);
        pickArea("北京市", "市辖区", "朝阳区");
        assertEquals("北京市-市辖区-朝阳区", ShopSteps.text(form, R.id.text_district));
        type(form, R.id.edit_address, "建国路1号");
        ShopSteps.tap(form, R.id.text_confirm);
        JobTestSupport.waitFor("the server's check", () -> "请填写正确的手机号".equals(JobTestSupport.latestToast()));
        type(form, R.id.edit_phone, "13900053009");
        ShopSteps.tap(form, R.id.text_confirm);
        // The form closes only after the server accepts the address, so its closing marks success.
        JobTestSupport.waitFor("the new address", () -> !form.isShowing());
        assertEquals("添加成功", JobTestSupport.latestToast());
        JobTestSupport.waitFor("the address in the list", () -> ShopSteps.shows(list, "北京市-市辖区-朝阳区建国路1号"));
        // The first address added for a person is shown as the default.
        assertEquals("已设为默认", ShopSteps.text(ShopSteps.row(list, "北京市-市辖区-朝阳区建国路1号"), R.id.text_set_default));

        JobTestSupport.click(manage, "添加服务地址");
        Dialog second = ShopSteps.dialog();
        type(second, R.id.edit_name, "王建军");
        type(second, R.id.edit_phone, "13900053008");
        ShopSteps.tap(second, R.id.layout_district);
        pickArea("广东省", "广州市", "越秀区");
        type(second, R.id.edit_address, "中山五路1号");
        ShopSteps.tap(second, R.id.text_confirm);
        JobTestSupport.waitFor("two addresses", () -> ShopSteps.shows(list, "广东省-广州市-越秀区中山五路1号"));
        assertEquals("设为默认", ShopSteps.text(ShopSteps.row(list, "广东省-广州市-越秀区中山五路1号"), R.id.text_set_default));

        // Making the second row the default clears the flag on the first, which the next assertion
        // checks.
        ShopSteps.tapRow(list, "广东省-广州市-越秀区中山五路1号", R.id.text_set_default);
        JobTestSupport.waitFor("the second address as the default", () ->
                "已设为默认".equals(ShopSteps.text(ShopSteps.row(list, "广东省-广州市-越秀区中山五路1号"), R.id.text_set_default)));
        assertEquals("设为默认", ShopSteps.text(ShopSteps.row(list, "北京市-市辖区-朝阳区建国路1号"), R.id.text_set_default));

        ShopSteps.tapRow(list, "广东省-广州市-越秀区中山五路1号", R.id.image_address_management_edit);
        Dialog edit = ShopSteps.dialog();
        assertEquals("修改服务地址", ShopSteps.text(edit, R.id.text_title));
        assertEquals("王建军", ((EditText) edit.findViewById(R.id.edit_name)).getText().toString());
        type(edit, R.id.edit_address, "中山五路70号");
        ShopSteps.tap(edit, R.id.text_confirm);
        JobTestSupport.waitFor("the edit", () -> "修改成功".equals(JobTestSupport.latestToast()));
        JobTestSupport.waitFor("the edited row", () -> ShopSteps.shows(list, "广东省-广州市-越秀区中山五路70号"));

        // Deleting asks for confirmation in its own dialog. The remaining count is checked in the
        // server state, where only the first address should be left.
        ShopSteps.tapRow(list, "广东省-广州市-越秀区中山五路70号", R.id.image_address_management_delete);
        ShopSteps.tap(ShopSteps.dialog(), R.id.text_confirm);
        JobTestSupport.waitFor("the delete", () -> "删除成功".equals(JobTestSupport.latestToast()));
        assertEquals(1, addresses("13900053001").size());
        assertEquals("建国路1号", addresses("13900053001").get(0).get("address"));
    }

    @Test
    public void anOrdersAddressMustBeInItsStoresArea() throws Exception {
        Map<String, Object> member = ShopSteps.careFor("13900053002");
        // Two addresses are in CHAOYANG and one in YUEXIU; the true flag makes the first one the
        // default.
        ShopSteps.address(member, CHAOYANG, "建国路1号", true);
        ShopSteps.address(member, CHAOYANG, "建外大街2号", false);
        ShopSteps.address(member, YUEXIU, "中山五路1号", false);
        // The booked order's intent carries order_number, which the confirm screen shows once it
        // has loaded the order.
        Intent intent = ShopSteps.bookOrder("clean4h");
        String number = intent.getStringExtra("order_number");
        ServiceBookConfirmActivity confirm = JobTestSupport.start(ServiceBookConfirmActivity.class, intent);
        JobTestSupport.waitFor("the order", () -> JobTestSupport.texts(confirm).contains(number));

        JobTestSupport.click(confirm, "选择服务地址");
        // The picker is started for a result and run inside answer, so its choice flows back to
        // the confirm screen.
        ShopSteps.answer(confirm, AddressManagementActivity.class, () -> {
            AddressManagementActivity manage = (AddressManagementActivity) AddressManagementActivity.mActivity;
            // start_type tells the management screen to act as a picker rather than an editor.
            assertEquals("enable_select", AddressManagementActivity.start_type);
            RecyclerView list = manage.findViewById(R.id.recycler_view_address_management);
            // Picking the YUEXIU address raises the out-of-area dialog. Confirming it leaves the
            // picker open for another choice.
            ShopSteps.tapRow(list, "广东省-广州市-越秀区中山五路1号", R.id.layout_body);
            Dialog refused = ShopSteps.dialog();
            assertEquals("您选择的地址不在该服务商的服务范围内", ShopSteps.text(refused, R.id.text_title));
            ShopSteps.tap(refused, R.id.text_confirm);
            assertTrue(!manage.isFinishing());
            ShopSteps.tapRow(list, "北京市-市辖区-朝阳区建外大街2号", R.id.layout_body);
        });
        JobTestSupport.waitFor("the chosen address", () -> JobTestSupport.texts(confirm).contains("建外大街2号"));

        JobTestSupport.click(confirm, "立即支付");
        // pay_type appears on the order row only once the pay request reaches the server. The
        // address is stored as the full area-plus-street string and the state becomes 1.
        JobTestSupport.waitFor("the pay request", () -> ShopSteps.order(number).get("pay_type") != null);
        assertEquals("北京市-市辖区-朝阳区建外大街2号", ShopSteps.order(number).get("address"));
        assertEquals(1, ShopSteps.order(number).get("state"));
    }
}
