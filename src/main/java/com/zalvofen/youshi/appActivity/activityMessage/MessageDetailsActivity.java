/*
 * Shows one message's title, creation date and body, taken from the bean that MessageActivity puts
 * in the intent under "mDataBean". onCreate must call initView before initBundle, because
 * initBundle writes into the three TextViews that initView looks up.
 */
package com.zalvofen.youshi.appActivity.activityMessage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityMessage.entity.MessageListObject;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;

public class MessageDetailsActivity extends AutoLayoutBaseImmersiveActivity{
	public static final String TAG="byWh";
	public static final String TAG2="MessageDetailsActivity - ";

	public static Application mApplication=null;
	public static Activity mActivity=null;

	//findViewById
	public static TextView text_message_title;
	public static TextView text_message_date;
	public static TextView text_message_body;

	//接收传递来的intent对象
	MessageListObject.DataBeanX.AppMessageListBean.DataBean mDataBean;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message_details);

		mApplication=this.getApplication();//获取应用级上下文对象
		mActivity=this;

		StatusBarUtil.setStatusBarFullScreenLight(this);

		ImmersionUtil.setActionBarHeightLinearLayout(this,true);

		TextUtil.initTitle(this,"消息","#4A4A4A",18);

		//初始化控件
		initView();
		//跳转传递参数
		initBundle();
	}

	//初始化控件
	private void initView(){

		text_message_title=(TextView)findViewById(R.id.text_message_title);
		text_message_date=(TextView)findViewById(R.id.text_message_date);
		text_message_body=(TextView)findViewById(R.id.text_message_body);

	}

	//传递参数到本页面
	private void initBundle(){
		// The extras and the bean are cast and used without null checks, so this screen must be
		// started with a serializable DataBean under "mDataBean".
		Bundle bundle=getIntent().getExtras();//如果是基本数据则用"bundle.getString(""),bundle.getInt...等"
		//通过用bundle获取传递进来的值
		mDataBean=(MessageListObject.DataBeanX.AppMessageListBean.DataBean)bundle.getSerializable("mDataBean");

		Log.d(TAG,TAG2+"initBundle\n"+"mDataBean:"+mDataBean);

		text_message_title.setText(mDataBean.getTitle());
		text_message_date.setText(mDataBean.getCreated_at());
		text_message_body.setText(mDataBean.getMessage());
		// The body is first set as plain text, then replaced with rendered HTML only when
		// show_type equals "html" exactly. equals is called on getShow_type(), so a null show_type
		// would throw here.
		if(mDataBean.getShow_type().equals("html")){
			text_message_body.setText(Html.fromHtml(mDataBean.getMessage()));//html类型按html显示
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	//返回按钮
	public void returnClick(View view){
		finish();
	}

}
