/*
 * Shows the message screen: a notice area, a row of message-type filters and a paged message list
 * inside a pull-to-refresh scroll view. onCreate first sets up the helper utilities and binds one
 * ViewJsonObject callback to each of four PresenterJsonObject instances. It then requests page 1
 * of types "1,2,3,4" and the type-5 notice. The static message_type and message_page hold the
 * current query; type selection, pull gestures and mark-all-read change them before each list
 * request. Tapping an item marks it read locally, tells the server only if it was unread, and
 * opens MessageDetailsActivity with that item.
 */
package com.zalvofen.youshi.appActivity.activityMessage;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityMessage.entity.MessageListObject;
import com.zalvofen.youshi.appActivity.activityMessage.util.MessageListUtil;
import com.zalvofen.youshi.appActivity.activityMessage.util.MessageNoticeUtil;
import com.zalvofen.youshi.appActivity.activityMessage.util.MessageTypeUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class MessageActivity extends AutoLayoutBaseImmersiveActivity{
	public static final String TAG="byWh";
	public static final String TAG2="MessageActivity - ";

	public static Application mApplication=null;
	/**
	 * Set in onCreate and used by every callback and helper call below as the context for toasts,
	 * dialogs and logout.
	 */
	public static Activity mActivity=null;

	PullToRefreshScrollView pull_refresh_scrollview_message;

	//get{消息列表},post{类型消息全部标记已读} 的页面请求数
	static String message_type="1,2,3,4";//消息类别
	/**
	 * Current list page, starting at 1. Pull-up raises it before the request is sent, so a failed
	 * load must lower it again (see the list onError).
	 */
	static int message_page=1;
	static int message_page_size=20;

	//网络请求
	public PresenterJsonObject presenterGetMessageList=new PresenterJsonObject(this);
	public PresenterJsonObject presenterGetMessageNotice=new PresenterJsonObject(this);
	public PresenterJsonObject presenterSingleMessageMarkAsRead=new PresenterJsonObject(this);
	public PresenterJsonObject presenterTypeMessageAllMarkAsRead=new PresenterJsonObject(this);

	//只在第一次获取列表后自动打开类型
	boolean auto_open_flag=true;
	//接收传递来的需要直接打开的类型
	String auto_open="";

	//mViewGetMessageList (get:{消息列表})
	private ViewJsonObject mViewGetMessageList=new ViewJsonObject(){
		@Override
		public void onSuccess(JsonObject mJsonObject){
			DialogUtil.dismiss();

			Log.d(TAG,TAG2+"网络请求回调-获取{消息列表}:\n"+mJsonObject.toString());

			// Each callback here dispatches on the response code. "1001" handles the payload,
			// "9999" shows the message and logs the account out, and any other code only shows the
			// message.
			String code=mJsonObject.get("code").getAsString();
			String message=mJsonObject.get("message").getAsString();
			switch (code){
				//message(消息列表获取)
				case "1001":
					//注意：类型要在列表之前
					MessageTypeUtil.processingMessageType(mJsonObject);//处理类型
					MessageListUtil.processingMessageList(mJsonObject);//处理数据

					//自动打开类型
					if(auto_open_flag){
						MessageTypeUtil.autoOpen(auto_open);
						auto_open_flag=false;
					}

					break;
				case "9999":
					ToastUtil.show(mActivity,message);
					AccountUtil.logout(mActivity);
					break;
				default:
					ToastUtil.show(mActivity,message);
					break;
			}

		}
		@Override
		public void onError(String error){
			DialogUtil.dismiss();
			Log.d(TAG,TAG2+"网络请求回调-获取{消息列表}-onError:\n"+error);
			// Undoes the increment from a failed pull-up so the next pull-up asks for the same
			// page again; for example, page 3 failing leaves message_page at 2. Page 1 is never
			// lowered.
			if(message_page>1) message_page=message_page-1;

			ToastUtil.show(mActivity,"加载失败，请检查网络连接");
		}
	};//netGetMessageList接口回调

	//mViewGetMessageNotice (get:{消息通知型 - 通过类型5判断})
	private ViewJsonObject mViewGetMessageNotice=new ViewJsonObject(){
		@Override
		public void onSuccess(JsonObject mJsonObject){
			DialogUtil.dismiss();

			Log.d(TAG,TAG2+"网络请求回调-获取{消息公告}:\n"+mJsonObject.toString());

			String code=mJsonObject.get("code").getAsString();
			String message=mJsonObject.get("message").getAsString();
			switch (code){
				//message(消息公告)
				case "1001":

					MessageNoticeUtil.processingMessageNotice(mJsonObject);

					break;
				case "9999":
					ToastUtil.show(mActivity,message);
					AccountUtil.logout(mActivity);
					break;
				default:
					ToastUtil.show(mActivity,message);
					break;
			}

		}
		@Override
		public void onError(String error){
			DialogUtil.dismiss();
			Log.d(TAG,TAG2+"网络请求回调-获取{消息公告}-onError:\n"+error);

			ToastUtil.show(mActivity,"加载失败，请检查网络连接");
		}
	};//netGetMessageNotice接口回调

	//mViewSingleMessageMarkAsRead (post:{单条消息标记已读})
	private ViewJsonObject mViewSingleMessageMarkAsRead=new ViewJsonObject(){
		@Override
		public void onSuccess(JsonObject mJsonObject){
			DialogUtil.dismiss();

			Log.d(TAG,TAG2+"网络请求回调-获取{单条消息标记已读}:\n"+mJsonObject.toString());

			String code=mJsonObject.get("code").getAsString();
			String message=mJsonObject.get("message").getAsString();
			switch (code){
				//message(操作成功)
				case "1001":

					// Nothing to update on success: the item was already marked read locally, and
					// its type's unread count was decremented before the request was sent.
					break;
				case "9999":
					ToastUtil.show(mActivity,message);
					AccountUtil.logout(mActivity);
					break;
				default:
					ToastUtil.show(mActivity,message);
					break;
			}

		}
		@Override
		public void onError(String error){
			DialogUtil.dismiss();
			Log.d(TAG,TAG2+"网络请求回调-获取{单条消息标记已读}-onError:\n"+error);

			ToastUtil.show(mActivity,"操作失败，请检查网络连接");
		}
	};//netSingleMessageMarkAsRead接口回调

	//mViewTypeMessageAllMarkAsRead (post:{某一类型的消息全部已读})
	private ViewJsonObject mViewTypeMessageAllMarkAsRead=new ViewJsonObject(){
		@Override
		public void onSuccess(JsonObject mJsonObject){
			DialogUtil.dismiss();

			Log.d(TAG,TAG2+"网络请求回调-{类型消息全部标记已读}:\n"+mJsonObject.toString());

			String code=mJsonObject.get("code").getAsString();
			String message=mJsonObject.get("message").getAsString();
			switch (code){
				//message(操作成功)
				case "1001":

					// After the server marks the type read, the list restarts from page 1, so it
					// shows the server's state instead of the pages appended so far.
					message_page=1;
					netGetMessageList();

					break;
				case "9999":
					ToastUtil.show(mActivity,message);
					AccountUtil.logout(mActivity);
					break;
				default:
					ToastUtil.show(mActivity,message);
					break;
			}

		}
		@Override
		public void onError(String error){
			DialogUtil.dismiss();
			Log.d(TAG,TAG2+"网络请求回调-{类型消息全部标记已读}-onError:\n"+error);

			ToastUtil.show(mActivity,"操作失败，请检查网络连接");
		}
	};//netTypeMessageAllMarkAsRead接口回调

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message);

		mApplication=this.getApplication();//获取应用级上下文对象
		mActivity=this;

		StatusBarUtil.setStatusBarFullScreenLight(this);

		ImmersionUtil.setActionBarHeightLinearLayout(this,true);

		TextUtil.initTitle(this,"消息","#4A4A4A",18);

		//初始化控件
		initView();
		//跳转传递参数
		initBundle();
		//设置下拉刷新控件
		initRefreshableView();
		//初始化网络请求
		initNetworkRequest();

		//初始化 消息公告 控件
		MessageNoticeUtil.initView(mActivity);

		//初始化 消息类型 控件
		MessageTypeUtil.initRecyclerView(mActivity,mMessageTypeUtilCallBack);

		//初始化 消息列表 控件
		MessageListUtil.initRecyclerView(mActivity,mMessageUtilCallBack);

		//网络获取数据 消息列表
		message_type="1,2,3,4";
		// The list request is sent only after the presenters are attached and the type and list
		// utilities are initialised, because its success callback hands the response to those
		// utilities.
		message_page=1;
		netGetMessageList();

		//网络获取数据 消息公告
		netGetMessageNotice();

	}

	//初始化控件
	private void initView(){

	}

	//传递参数到本页面
	private void initBundle(){
		// getExtras() and the "auto_open" key are used without a null check, so this screen
		// expects to be started with extras. A missing key leaves auto_open null, and that null is
		// what autoOpen receives.
		Bundle bundle=getIntent().getExtras();//如果是基本数据则用"bundle.getString(""),bundle.getInt...等"
		//通过用bundle获取传递进来的值
		String auto_open2=bundle.getString("auto_open");
		auto_open=auto_open2;
		Log.e(TAG,TAG2+"auto_open = "+auto_open);
	}

	//消息列表 点击事件回调
	MessageListUtil.CallBack mMessageUtilCallBack=new MessageListUtil.CallBack(){
		@Override
		public void onItemClick(MessageListObject.DataBeanX.AppMessageListBean.DataBean mDataBean){

			// A state of 1 is treated as unread. Only then are the type's unread counter
			// decremented and the server notified; an already-read item just opens the details.
			int state=mDataBean.getState();

			//先本地标记已读
			MessageListUtil.setSingleMessageMarkAsRead(mDataBean.getId());

			if(state==1){
				MessageTypeUtil.unreadSubtract1(mDataBean.getType());
				//只有未读>>当前点击item才做接口更新
				netSingleMessageMarkAsRead(mDataBean.getId());
			}

			//跳转到消息详情页面
			goMessageDetailsActivity(mDataBean);
		}
	};

	//消息类型 点击事件回调
	MessageTypeUtil.CallBack mMessageTypeUtilCallBack=new MessageTypeUtil.CallBack(){
		@Override
		public void onSelectClick(int position,String name,String type,boolean is_select){
			Log.d(TAG,TAG2+"onSelectClick\nposition:"+position+"\nname:"+name+"\ntype:"+type+"\nis_select:"+is_select);
			// The selected type replaces the combined "1,2,3,4" filter. The next mark-all-read
			// call also sends this type.
			message_type=type;

			//调用 消息列表 网络更新
			//这里设置1，是刷新，刷新不是追加
			message_page=1;
			netGetMessageList();
		}
	};

	public void goMessageDetailsActivity(MessageListObject.DataBeanX.AppMessageListBean.DataBean mDataBean){

		// MessageDetailsActivity reads the bean back with getSerializable under the same
		// "mDataBean" key, so the two keys must stay in sync.
		Intent intent=new Intent(mActivity,MessageDetailsActivity.class);
		//背包存放数据 键值对
		intent.putExtra("mDataBean",mDataBean);
		//携带者"意图"启动页面
		mActivity.startActivity(intent);
	}

	public void initRefreshableView(){

		pull_refresh_scrollview_message=(PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview_message);

		pull_refresh_scrollview_message.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView){
				// The pull indicator is closed at once, before the request returns. The loading
				// dialog shown by netGetMessageList then stands in for progress.
				pull_refresh_scrollview_message.onRefreshComplete();

				//调用 消息列表 网络更新 (强制刷新就是更新到第一页就是)
				//这里设置1，是刷新，刷新不是追加
				message_page=1;
				netGetMessageList();
				// Pull-down also reloads the notice; pull-up only requests the next list page.
				netGetMessageNotice();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView){
				pull_refresh_scrollview_message.onRefreshComplete();

				//调用 消息列表 网络更新 追加
				//这里设置+1，是追加，追加不是刷新
				message_page=message_page+1;
				netGetMessageList();
			}
		});

	}

	//初始化网络请求
	private void initNetworkRequest(){

		//网络请求(get:{消息列表})
		presenterGetMessageList.onCreate();
		// Each presenter gets onCreate and then attachView with its own callback. All four are
		// bound here, before any net* call in onCreate runs.
		presenterGetMessageList.attachView(mViewGetMessageList);

		//网络请求(get:{消息公告})
		presenterGetMessageNotice.onCreate();
		presenterGetMessageNotice.attachView(mViewGetMessageNotice);

		//网络请求(post:{单条消息标记已读})
		presenterSingleMessageMarkAsRead.onCreate();
		presenterSingleMessageMarkAsRead.attachView(mViewSingleMessageMarkAsRead);

		//网络请求(post:{类型消息全部标记已读})
		presenterTypeMessageAllMarkAsRead.onCreate();
		presenterTypeMessageAllMarkAsRead.attachView(mViewTypeMessageAllMarkAsRead);

	}

	@Override
	protected void onResume(){
		super.onResume();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();

		//关闭已弹出的对话框
		DialogUtil.dismiss();

		//停止请求
		stopNetworkRequest();
	}

	//停止API网络请求
	private void stopNetworkRequest(){
		// Mirrors initNetworkRequest: each presenter started there is stopped here when the
		// activity is destroyed.
		presenterGetMessageList.onStop();
		presenterGetMessageNotice.onStop();
		presenterSingleMessageMarkAsRead.onStop();
		presenterTypeMessageAllMarkAsRead.onStop();
	}

	//自定义 网络请求代码
	//get:{消息列表}
	private void netGetMessageList(){
		Log.d(TAG,TAG2+"netGetMessageList:\n"+"message_type = "+message_type+"\n"+"message_page = "+message_page+"\n"+"message_page_size = "+message_page_size);

		DialogUtil.show(mActivity);

		presenterGetMessageList.netGetMessageList(message_type,message_page,message_page_size);
	}

	//get:{消息公告}
	private void netGetMessageNotice(){
		Log.d(TAG,TAG2+"netGetMessageNotice:\n"+"message_type = 5\n"+"message_page = 1\n"+"message_page_size = 1");

		DialogUtil.show(mActivity);

		// The notice uses the same list call with type "5", page 1 and page size 1, so a single
		// notice is requested, independent of message_type and message_page.
		presenterGetMessageNotice.netGetMessageList("5",1,1);
	}

	//post:{单条消息标记已读}
	private void netSingleMessageMarkAsRead(int id){
		// No loading dialog is shown for this request, and the details screen opens right after it
		// is sent, whatever the reply.
		presenterSingleMessageMarkAsRead.netSingleMessageMarkAsRead(id);
	}

	//post:{类型消息全部标记已读}
	private void netTypeMessageAllMarkAsRead(){
		Log.d(TAG,TAG2+"netTypeMessageAllMarkAsRead:\n"+"message_type = "+message_type);

		DialogUtil.show(mActivity);

		// Sends the current message_type: the last selected type, or "1,2,3,4" if no type has been
		// chosen since onCreate. The list has already been marked read locally before this call.
		presenterTypeMessageAllMarkAsRead.netTypeMessageAllMarkAsRead(message_type);
	}

	//设置某一类型全部已读
	public void messageMarkAsReadClick(View view){
		//先本地更新数据
		MessageListUtil.setMessageAllMarkAsRead();
		//再网络刷新数据
		netTypeMessageAllMarkAsRead();
	}

	//返回按钮
	public void returnClick(View view){
		finish();
	}

}
