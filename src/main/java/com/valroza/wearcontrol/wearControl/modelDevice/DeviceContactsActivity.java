/*
 * Shows the emergency-contacts screen with a titled bar. The back handler closes it, and the add
 * handler shows only a tip, with nothing stored or sent.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import android.os.Bundle;
import android.view.View;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.TextUtil;

public class DeviceContactsActivity extends AutoLayoutBaseImmersiveActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_contacts);
        ImmersionUtil.setActionBarHeightRelativeLayout(this,false);
        TextUtil.initTitle(this,"紧急联系人","#FFFFFF",18);

    }

    public void returnClick(View view){
        finish();
    }

    public void addClick(View view){
        showTip("绑定成功?");
    }
}
