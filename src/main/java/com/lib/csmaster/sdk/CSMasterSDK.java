/*
 * Adapts the CSMasterBaseSDK lifecycle, account and payment hooks to UCGameSdk. initGameActivity
 * takes UCGameSdk.defaultSdk(), and onCreate then initialises it with the configured gameid and
 * orientation and registers the event receiver, so initGameActivity must run first. login,
 * doPayBySDK, submitUserInfo and the float switch listener each branch on masterConfig.isDebug():
 * when it is false they run local simulated screens and record calls, and when it is true they
 * call UC. UC replies come back asynchronously through the receiver. It turns the login sid into
 * user info, keeps accountId for later pay orders, and passes logout, exit and exit-cancel to the
 * stored callbacks.
 */
package com.lib.csmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.cs.master.api.CSMasterBaseSDK;
import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.utils.LogUtil;
import com.lib.csmaster.ui.CSLoginActivity;
import com.lib.csmaster.ui.FloatSwitchUserDialog;
import com.lib.csmaster.utils.FloatView;
import com.lib.csmaster.utils.PayDialog;
import com.lib.csmaster.utils.SavePayDataUtil;
import com.lib.csmaster.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CSMasterSDK extends CSMasterBaseSDK {

	/**
	 * Lazily created shared instance; getInstance is the path the application, the splash screen
	 * and the helpers use.
	 */
	private static CSMasterSDK masterSDk = null;
	private CSMasterCallBack<String> logoutCallBack;
	public CSMasterCallBack<CSMasterGotUserInfo> switchCallback;
	private int payCount;//测试环境下doPayBySDK的调用次数
	private UCGameSdk ucGameSdk;
	private CSMasterQuitCallBack quitCallBack;
	private CSMasterCpPayInfo mPayInfo;
	private final String CHANNEL_NAME = "aligame";//这里填写渠道名称，最好对应为渠道中心的英文缩写
	private String accountId;//UC的accountId

	/**
	 * The second null check inside the class lock stops two threads that both saw null from each
	 * building an instance.
	 */
	public static CSMasterSDK getInstance() {
		if (masterSDk == null) {
			synchronized (CSMasterSDK.class) {
				if (masterSDk == null) {
					masterSDk = new CSMasterSDK();
				}
			}
		}
		return masterSDk;
	}

	public CSMasterSDK() {

	}

	public CSMasterConfig getMasterConfig() {
		return masterConfig;
	}

	@Override
	public void initGameActivity(Activity context) {
		super.initGameActivity(context);
		// ucGameSdk is only assigned here, and onCreate, login, pay, quit and logout all
		// dereference it.
		ucGameSdk = UCGameSdk.defaultSdk();
	}

	@Override
	public void onCreate(Context applicationContext) {
		super.onCreate(applicationContext);
		// The receiver is registered right after initSdk is requested; the init success or failure
		// events only produce log lines.
		ucSdkInit();
		ucGameSdk.registerSDKEventReceiver(receiver);
	}

	/**
	 * @Description UC初始化
	 */
	private void ucSdkInit(){
		ParamInfo gameParamInfo = new ParamInfo();
		// The gameid config value is a String parsed to an int; a missing or non-numeric value
		// makes Integer.valueOf throw NumberFormatException, which is not caught here.
		gameParamInfo.setGameId(Integer.valueOf((String) configInfo.getSdkConfigMap().get("gameid")));//此参数是集成SDK必传参数 ，请到UC游戏后台去添加相应的游戏后才可以使用(UC调试工具查询gameID)，参数需要转换为整型
		if(masterConfig.isLandscape())
			gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);//设置横竖屏：横屏参数，请根据您的游戏进行设置！ UCOrientation.PORTRAIT:表示竖屏
		else gameParamInfo.setOrientation(UCOrientation.PORTRAIT);

		// 初始化 SDK
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameParams", gameParamInfo);

		// A lacking-activity exception is only printed, so onCreate still goes on to register the
		// receiver.
		try {
			ucGameSdk.initSdk(mActivity, sdkParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> loginCallBack) {
		super.login(context, loginCallBack);
		// When isDebug() is false, CSLoginActivity is started with a SimulatedLoginCallBack
		// wrapping the caller's callback, and UC is never called. The cast requires context to be
		// an Activity.
		if (!masterConfig.isDebug()) {//测试环境：模拟渠道登录
			context.startActivity(CSLoginActivity.createIntent(context, masterConfig, new SimulatedLoginCallBack(this, loginCallBack, (Activity) context)));
			return;
		}
		try {
			// The result arrives later in the receiver's onLoginSucc or onLoginFailed, which
			// report through the inherited loginCallBack field.
			ucGameSdk.login(mActivity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void doPayBySDK(Context context, CSMasterCpPayInfo masterCpPayInfo, CSMasterCallBack<Bundle> masterPayCallBack) {
		// When timeOut(startTime) is false, the request is only logged as too frequent and the pay
		// callback is never called.
		if (timeOut(startTime)) {
			super.doPayBySDK(context, masterCpPayInfo, masterPayCallBack);
			if (!masterConfig.isDebug()) {//测试环境：记录调用并弹出模拟支付框
				// The pre-increment numbers the saved records from 1 onward within this instance.
				SavePayDataUtil.savePayDate(context, "doPayBySDK", ++payCount, masterCpPayInfo);
				PayDialog.createPayDialog(context, new SimulatedPayCallBack(this, context, masterCpPayInfo, masterPayCallBack)).show();
				return;
			}
			channelPay(masterCpPayInfo);
		} else {
			Log.e("libMaster", "支付操作频繁");
		}
	}

	/**
	 * Asks the base class for a server order using accountId, amount and gameId. On success it
	 * parses the order's ext string as JSON for notifyUrl, callbackInfo and sign, and hands these
	 * to UCGameSdk.pay with the order id as cpOrderId. accountId is whatever the last successful
	 * login stored and is null before any login.
	 */
	private void channelPay(final CSMasterCpPayInfo masterCpPayInfo) {
		Map<String, Object> payMap = new HashMap<>();
		payMap.put("accountId", accountId);
		payMap.put("amount", masterCpPayInfo.getAmount());
		payMap.put("gameId", configInfo.getSdkConfigMap().get("gameid"));
		onGotOrderInfo(mActivity, getChannelName(), masterCpPayInfo, payMap, new CSMasterCallBack<CSMasterGotPayInfo>() {
			@Override public void onSuccess(CSMasterGotPayInfo csMasterGotPayInfo) {
				Map<String, String> paramMap = new HashMap<>();
				paramMap.put("callbackInfo", csMasterGotPayInfo.getExt());//此参数主要是用于存放透传参数
				try {
					// ext must be a JSON object with notifyUrl, callbackInfo and sign keys;
					// otherwise the JSONException lands in the catch and the raw ext stored above
					// is never sent.
					JSONObject jsonObject = new JSONObject(csMasterGotPayInfo.getExt());
					paramMap.put("notifyUrl", jsonObject.getString("notifyUrl"));
					paramMap.put("amount", masterCpPayInfo.getAmount());
					paramMap.put("cpOrderId", csMasterGotPayInfo.getOrderId());//CP自己生成能和支付回调对应上的订单号
					paramMap.put("accountId", accountId);
					paramMap.put("signType", "MD5");
					// Replaces the raw ext string put under callbackInfo earlier with just the
					// JSON's callbackInfo field.
					paramMap.put("callbackInfo", jsonObject.getString("callbackInfo")); //CP的透传信息
					SDKParams sdkParams = new SDKParams();
					Map<String, Object> ext = new HashMap<>();
					ext.putAll(paramMap);
					sdkParams.putAll(ext);
					String sign = jsonObject.getString("sign");
					sdkParams.put("sign", sign);// 设置签名字段，请小心务必保证该字段的正确性,否则将导致下单失败
					UCGameSdk.defaultSdk().pay(mActivity, sdkParams);
				} catch (Exception e) {
					Log.e("libMaster", e.toString());
					e.printStackTrace();
					// Any exception in the block, including one thrown by the pay call itself,
					// ends as this fixed failure on the inherited payCallBack.
					payCallBack.onFailed(new CSMasterErrorInfo(-100204, "生成订单失败"));
				}
			}

			@Override public void onFailed(CSMasterErrorInfo masterErrorInfo) {
				// Order creation failures are passed through with the server's own error info.
				payCallBack.onFailed(masterErrorInfo);
			}
		});
	}

	@Override
	public void submitUserInfo(Context context, CSMasterGameAction gameAction, CSMasterPlatformSubUserInfo subUserInfo) {
		super.submitUserInfo(context, gameAction, subUserInfo);
		// When isDebug() is false, the report is only stored locally. The counter lives statically
		// on CSMasterApplication, so it keeps growing for the whole process, across calls.
		if (!masterConfig.isDebug()) {//测试环境：保存上报记录，供TestDialog查看
			CSMasterApplication.count++;
			SharedPreferencesUtil.saveDate(context, "submitUserInfo", CSMasterApplication.count, gameAction, subUserInfo);
			return;
		}
		// Only enter-server, create-role and level-up are reported to UC; any other action is
		// dropped.
		if (gameAction == CSMasterGameAction.ENTER_SERVER) {//进入游戏
			uploadUserData(subUserInfo, 1);
		} else if (gameAction == CSMasterGameAction.CREATE_ROLE) {//创建角色
			uploadUserData(subUserInfo, 2);
		} else if (gameAction == CSMasterGameAction.LEVEL_UP) {//角色升级
			uploadUserData(subUserInfo, 3);
		}
	}

	/**
	 * 角色上报
	 *
	 * @param subUserInfo
	 * @param gameAction
	 */
	private void uploadUserData(CSMasterPlatformSubUserInfo subUserInfo, int gameAction) {
		// Copies role and zone fields from subUserInfo into UC's parameter map; the two SDK
		// exceptions are only printed.
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("roleId", subUserInfo.getRoleId());
		sdkParams.put("roleName", subUserInfo.getRoleName());
		sdkParams.put("roleLevel", subUserInfo.getGameLevel());
		sdkParams.put("roleCTime", subUserInfo.getRoleCTime());
		sdkParams.put("zoneId", subUserInfo.getZoneId());
		sdkParams.put("zoneName", subUserInfo.getZoneName());
		try {
			ucGameSdk.submitRoleData(mActivity, sdkParams);
		} catch (AliNotInitException e) {
			e.printStackTrace();
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> switchAccountCallBack) {
		super.setFloatViewSwitchAccountListener(context, switchAccountCallBack);
		// Stored before the branch in every mode, so the receiver's logout handler can tell the
		// game that the user became invalid.
		this.switchCallback = switchAccountCallBack;
		// The simulated switch dialog shows only in the isDebug() false mode and only once the
		// simulated login flag is set.
		if (!masterConfig.isDebug() && CSMasterApplication.isLogin) {//测试环境：模拟渠道切换账号
			FloatSwitchUserDialog.createSwitchDialog(context, switchAccountCallBack).show();
		}
	}

	/**
	 * 退出游戏
	 */
	@Override
	public void quit(Context context, CSMasterQuitCallBack callBack) {
		LogUtil.i("==========quit==========");
		// Kept so the receiver's exit and exit-cancel handlers can reach the game. If UC throws,
		// the base class quit is used instead and UC will not raise those events.
		this.quitCallBack = callBack;
		try {
			ucGameSdk.exit(mActivity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
			super.quit(context, callBack);
		} catch (AliNotInitException e) {
			e.printStackTrace();
			super.quit(context, callBack);
		}
	}

	/**
	 * @description 退出登录
	 * @param context
	 */
	@Override
	public void logout(Context context, CSMasterCallBack<String> logoutCallBack) {
		LogUtil.i("==========logout==========");
		this.logoutCallBack = logoutCallBack;
		try{
			ucGameSdk.logout(mActivity, null);
			// onSuccess is called as soon as the UC call returns, without waiting for UC's logout
			// events, and again on any exception, so the caller always sees success.
			this.logoutCallBack.onSuccess("注销成功");
		}catch (Exception e){
			this.logoutCallBack.onSuccess("注销成功");
			e.printStackTrace();
		}
	}

	@Override
	public void onStart(Context context) {
		super.onStart(context);
	}

	@Override
	public void onPause(Context context) {
		super.onPause(context);
		// In the simulated mode the float view follows the activity: hidden on pause, shown again
		// on resume.
		if (!masterConfig.isDebug()) FloatView.getInstance(context).hideFloat();
	}

	@Override
	public void onResume(Context context) {
		super.onResume(context);
		if (!masterConfig.isDebug()) FloatView.getInstance(context).showFloat();
	}

	@Override
	public void onNewIntent(Context context, Intent intent) {
		super.onNewIntent(context, intent);
	}

	@Override
	public void onStop(Context context) {
		super.onStop(context);
	}

	@Override
	public void onRestart(Context context) {
		super.onRestart(context);
	}

	@Override
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(context, requestCode, resultCode, data);
	}

	@Override
	public void destroySDK(Context context) {
		super.destroySDK(context);
		if (!masterConfig.isDebug()) FloatView.getInstance(context).removeFloat();
	}

	@Override
	public void onDestroy(Context context) {
		super.onDestroy(context);
		if (!masterConfig.isDebug()) FloatView.getInstance(context).removeFloat();
		// Unregisters and drops the receiver, so UC events no longer reach this instance after
		// destroy.
		ucGameSdk.unregisterSDKEventReceiver(receiver);
		receiver = null;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean hadPlatformQuitUI() {
		return true;
	}

	@Override
	public String[] getConfigKeys() {
		// gameid is the one config key that ucSdkInit and channelPay read from the SDK config map.
		return new String[] { "gameid"};
	}

	@Override
	public String getChannelName() {
		return CHANNEL_NAME;
	}

	@Override
	public String getPlatformVersion() {
		return "v8.0.4";
	}

	private SDKEventReceiver receiver = new SDKEventReceiver() {
		@Subscribe(event = 1)
		private void onInitSucc() {
			Log.e("libMaster", "初始化成功");
		}
		@Subscribe(event = 2)
		private void onInitFailed(String msg) {
			Log.e("libMaster", "初始化失败");
		}
		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			Map<String, String> map = new HashMap<>();
			map.put("sid", sid);
			// The sid is exchanged for user info by the base class. accountId is set from
			// getExtra() only after loginCallBack.onSuccess returns, and later pay orders send
			// that value.
			onGotUserInfo(mActivity, CSMasterSDK.this.getChannelName(), map, new CSMasterCallBack<CSMasterGotUserInfo>() {
				@Override public void onSuccess(CSMasterGotUserInfo userInfo) {
					loginCallBack.onSuccess(userInfo);
					accountId = userInfo.getExtra();
				}

				@Override public void onFailed(CSMasterErrorInfo masterErrorInfo) {
					loginCallBack.onFailed(masterErrorInfo);
				}
			});
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String msg) {
			// UC's failure message is ignored; the game always receives the same fixed error code
			// and text.
			loginCallBack.onFailed(new CSMasterErrorInfo(-100103, "登录失败"));
		}

		// 注销成功
		@Subscribe(event = 13)
		private void onLogoutSucc() {
			Log.e("libMaster", "注销成功");
			// A game that registered a switch listener gets onFailed with the user-invalid error,
			// which tells it to return to login.
			if (CSMasterSDK.this.switchCallback != null) {
				CSMasterSDK.this.switchCallback.onFailed(new CSMasterErrorInfo(-1000103, "用户失效"));
			}
		}

		// 注销失败
		@Subscribe(event = 14)
		private void onLogoutFailed() {
			Log.e("libMaster", "注销失败");
		}

		/**
		 * 游戏退出时触发此方法，CP需要在此处完成资源的释放工作
		 */
		@Subscribe(event = 15)
		private void onExit(String msg) {
			// The null check covers exit events that arrive without quit having been called on
			// this instance.
			if (CSMasterSDK.this.quitCallBack != null) {
				CSMasterSDK.this.quitCallBack.quit();
			}
		}

		/**
		 * 推出 取消
		 */
		@Subscribe(event = 16)
		private void onExitCanceled(String msg) {
			if (CSMasterSDK.this.quitCallBack != null) {
				CSMasterSDK.this.quitCallBack.cancel();
			}
		}

		/**
		 * 在初始化回调之后,以下回调函数的接收和处理由CP自行决定
		 */
		/**
		 * 订单生成，创建订单成功时触发此事件，CP游戏需记录此订单号，以备查询使用
		 */
		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {
			Log.e("libMaster", "生成订单成功");
		}

		/**
		 * 游戏支付页面关闭。如不主动创建支付界面或创建支付界面后未点击支付，则不触发。
		 */
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			Log.e("libMaster","支付页面关闭");
		}
	};


}
