/*
 * A floating view that inflates the floating_window_test layout into itself and, when its
 * back-to-app text is tapped, opens HomeActivity.
 */
package com.zalvofen.youshi.appFloat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;

public class Test2Window extends FrameLayout {

    public static final String TAG2 = "Test2Window - ";
    public static final String TAG = "devLog";

    public Test2Window(Context context) {
        super(context);
        Log.d(TAG, TAG2 + "Test2Window");
        LayoutInflater.from(context).inflate(R.layout.floating_window_test, this);
        TextView text_back_to_app = (TextView)findViewById(R.id.text_back_to_app);
        text_back_to_app.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HomeActivity.class);
                // The view's context need not be an Activity, and starting an activity from a
                // non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so HomeActivity starts in
                // a new task when needed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
    }
}
