/*
 * Shows one assessment result passed in through the Intent: four sub-scores, a grade, a grade name
 * and a date. initBundle copies the extras into fields. initView then writes the raw scores and
 * their total, colouring the total by band, and initRadarChartView scales each sub-score to a
 * percentage of its maximum for the radar chart. The call order in onCreate matters, because both
 * view steps read the fields that initBundle fills.
 */
package com.zalvofen.youshi.appActivity.activityAbilityAssess;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityAbilityAssess.view.RadarChartView;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.whUtil.ActivityColorUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class AbilityDetailsActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "AbilityDetailsActivity - ";


    private static Activity mActivity;

    private RadarChartView radar;

    private List<Integer> radarDatas;

    private TextView text_radar_value_top, text_radar_value_bottom, text_radar_value_left, text_radar_value_right
            , text_radar_score, text_radar_grade, text_radar_grade_name, text_radar_time;

    String currentUserMemberId;

    // 数据
    int fraction = 0;// 自理能力
    int foundation = 0;// 基础运动
    int state_of_mind = 0;// 精神状态
    int participation = 0;// 感知觉
    /**
     * Maximum for each sub-score; together they total 90, the top colour band in initView. They
     * are floats so that the divisions in initRadarChartView are not integer division.
     */
    float fraction_max = 32.0F;// 自理能力-最大值
    float foundation_max = 15.0F;// 基础运动
    float state_of_mind_max = 28.0F;// 精神状态
    float participation_max = 15.0F;// 感知觉

    String updated_at, grade, grade_name;

    /**
     * 重写生命周期方法
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ability_details);

        // Must be set before initData, which reads preferences through mActivity.
        mActivity = AbilityDetailsActivity.this;

        // 初始化状态栏
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.immersionCorrelationCalculation(this);
        ActivityColorUtil.setStatusBarColor(mActivity, "#F1F4F3");
        ActivityColorUtil.setActionBarColor(mActivity, "#F1F4F3");
        TextUtil.initTitle(this, "能力评估", "#4A4A4A", 18);

        //初始化Intent传值
        initBundle();

        //初始化数据
        initData();
        // 初始化View
        initView();
        initRadarChartView();
    }

    /**
     * 设定Activity生命周期：onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, TAG2 + "onResume");
    }

    /**
     * 设定Activity生命周期：onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, TAG2 + "onPause");
    }

    /**
     * 设定Activity生命周期：onStop()
     */
    @Override
    protected void onStop() {
        Log.d(TAG, TAG2 + "onPause");
        super.onStop();
    }

    /**
     * 初始化View
     */
    private void initView() {
        text_radar_value_top = (TextView) findViewById(R.id.text_radar_value_top);
        text_radar_value_bottom = (TextView) findViewById(R.id.text_radar_value_bottom);
        text_radar_value_left = (TextView) findViewById(R.id.text_radar_value_left);
        text_radar_value_right = (TextView) findViewById(R.id.text_radar_value_right);
        text_radar_value_top.setText("" + fraction);
        text_radar_value_left.setText("" + foundation);
        text_radar_value_bottom.setText("" + state_of_mind);
        text_radar_value_right.setText("" + participation);

        text_radar_score = findViewById(R.id.text_radar_score);
        text_radar_grade = findViewById(R.id.text_radar_grade);
        text_radar_grade_name = findViewById(R.id.text_radar_grade_name);
        text_radar_time = findViewById(R.id.text_radar_time);

        // The total is the plain sum of the four sub-scores, so full marks give 32 + 15 + 28 + 15
        // = 90.
        int scoreAll = fraction + foundation + state_of_mind + participation;
        Log.e(TAG, TAG2 + "scoreAll = " + scoreAll);
        text_radar_score.setText("" + scoreAll);
        text_radar_grade.setText("" + grade);
        // Grade names longer than six characters are wrapped after the sixth: an eight-character
        // name becomes six characters, a newline, then two. grade_name must not be null here, so
        // the Intent has to carry "grade_name".
        if (grade_name.length() > 6) {
            grade_name = grade_name.substring(0, 6) + "\n" + grade_name.substring(6);
        }
        text_radar_grade_name.setText("" + grade_name);

        // String concatenation turns a missing updated_at into the text "null" after the label;
        // grade on the line above behaves the same way.
        text_radar_time.setText("评估日期：" + updated_at);

        // Bands are exactly 90, 66 to 89, 46 to 65, 30 to 45 and 0 to 29. For example, a total of
        // 70 gets the second colour. A total above 90 or below 0 matches no band and keeps the
        // layout's colour.
        if (scoreAll == 90) {
            text_radar_score.setTextColor(Color.parseColor("#27AB83"));
            text_radar_grade.setTextColor(Color.parseColor("#27AB83"));
            text_radar_grade_name.setTextColor(Color.parseColor("#27AB83"));
        } else if (scoreAll >= 66 && scoreAll <= 89) {
            text_radar_score.setTextColor(Color.parseColor("#4A90E2"));
            text_radar_grade.setTextColor(Color.parseColor("#4A90E2"));
            text_radar_grade_name.setTextColor(Color.parseColor("#4A90E2"));
        } else if (scoreAll >= 46 && scoreAll <= 65) {
            text_radar_score.setTextColor(Color.parseColor("#FFBB02"));
            text_radar_grade.setTextColor(Color.parseColor("#FFBB02"));
            text_radar_grade_name.setTextColor(Color.parseColor("#FFBB02"));
        } else if (scoreAll >= 30 && scoreAll <= 45) {
            text_radar_score.setTextColor(Color.parseColor("#F56C6C"));
            text_radar_grade.setTextColor(Color.parseColor("#F56C6C"));
            text_radar_grade_name.setTextColor(Color.parseColor("#F56C6C"));
        } else if (scoreAll >= 0 && scoreAll <= 29) {
            text_radar_score.setTextColor(Color.parseColor("#910000"));
            text_radar_grade.setTextColor(Color.parseColor("#910000"));
            text_radar_grade_name.setTextColor(Color.parseColor("#910000"));
        }
    }

    private void testRadarChartView() {
        //设置数据
        radarDatas = new ArrayList<>();
        radarDatas.add(100);
        radarDatas.add(100);
        radarDatas.add(100);
        radarDatas.add(100);

        List<String> radarFunctions = new ArrayList<>();
        radarFunctions.add("");
        radarFunctions.add("");
        radarFunctions.add("");
        radarFunctions.add("");

        radar = findViewById(R.id.radar);
        radar.setData(radarDatas);
        radar.setFunction(radarFunctions, "");
    }

    /**
     * 初始化RadarChartView
     */
    private void initRadarChartView() {
        // Each value is a percentage of its maximum, cut down by the int cast. For example,
        // fraction 20 gives 20 / 32.0 * 100 = 62.5, stored as 62. A score above its maximum gives
        // more than 100.
        int data1 = (int) (fraction / fraction_max * 100);
        int data2 = (int) (foundation / foundation_max * 100);
        int data3 = (int) (state_of_mind / state_of_mind_max * 100);
        int data4 = (int) (participation / participation_max * 100);

        Log.d(TAG, TAG2 + "自理能力 Radar = " + data1);
        Log.d(TAG, TAG2 + "基础运动 Radar = " + data2);
        Log.d(TAG, TAG2 + "精神状态 Radar = " + data3);
        Log.d(TAG, TAG2 + "感知觉 Radar = " + data4);

        //设置数据
        radarDatas = new ArrayList<>();
        // The list order is participation, state of mind, foundation, then self-care, the reverse
        // of data1 to data4.
        radarDatas.add(data4);
        radarDatas.add(data3);
        radarDatas.add(data2);
        radarDatas.add(data1);

        List<String> radarFunctions = new ArrayList<>();
        // All axis titles are empty strings. The raw sub-scores appear instead in the four
        // text_radar_value views that initView fills.
        radarFunctions.add("");
        radarFunctions.add("");
        radarFunctions.add("");
        radarFunctions.add("");

        radar = findViewById(R.id.radar);
        radar.setData(radarDatas);
        radar.setFunction(radarFunctions, "");
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // 获取当前用户ID
        currentUserMemberId = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
    }

    /**
     * 初始化Bundle
     */
    private void initBundle() {
        // The Intent must carry extras, because getExtras returns null when there are none and the
        // getInt calls below would then throw. A missing int key defaults to 0, and a missing
        // string comes back null.
        Bundle data = this.getIntent().getExtras();

        fraction = data.getInt("fraction", 0);
        foundation = data.getInt("foundation", 0);
        state_of_mind = data.getInt("state_of_mind", 0);
        participation = data.getInt("participation", 0);
        Log.d(TAG, TAG2 + "自理能力 = " + fraction);
        Log.d(TAG, TAG2 + "基础运动 = " + foundation);
        Log.d(TAG, TAG2 + "精神状态 = " + state_of_mind);
        Log.d(TAG, TAG2 + "感知觉 = " + participation);

        updated_at = data.getString("updated_at");
        grade = data.getString("grade");
        grade_name = data.getString("grade_name");
    }

    /**
     * 设定Activity生命周期：onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG, TAG2 + "onDestroy");
    }

    /**
     * 点击事件：评估
     *
     * @param view
     */
    public void assessClick(View view) {
        Intent intent = new Intent(mActivity, AbilitySignActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 返回按钮
     *
     * @param view
     */
    public void returnClick(View view) {
        finish();
    }


}
