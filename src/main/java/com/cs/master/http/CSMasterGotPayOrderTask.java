/*
 * Requests a payment order. doRequest builds parameters from the pay channel, and pay shows a
 * progress dialog and posts them to CSMasterHttp.getUrlPay(). The response handler turns a status
 * of "0" into a CSMasterGotPayInfo. Dismissing the dialog cancels the request through doCancel,
 * which ties the dialog and the task together. The token helpers add a stored lifetime to the
 * stored login time, both read from AppPreference, and compare the sum with the current time in
 * seconds.
 */
package com.cs.master.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.pay.CSMasterPayChannel;
import com.cs.master.utils.AppPreference;
import com.cs.master.utils.DialogUtil;
import com.cs.master.utils.LogUtil;
import com.cs.master.utils.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：CSMasterGotPayOrderTask<br>
 * 功能：请求服务器获取支付订单<br>
 */
public class CSMasterGotPayOrderTask{
	private static final String TAG = "task";
	private CSMasterAsyTask task;
	private Context context;
	private ProgressDialog progressDialog;
	/**
	 * Set from the order_id of the last successful response.
	 */
	private String orderId;
	private String msg;
	/**
	 * msg and platform are set only by the second constructor.
	 */
	private String platform;
	
	public static CSMasterGotPayOrderTask newInstance(Context context){
		return new CSMasterGotPayOrderTask(context);
	}
	
	public static CSMasterGotPayOrderTask newInstance(Context context, String platform, String msg){
		return new CSMasterGotPayOrderTask(context, platform, msg);
	}
	
	public void doRequest(CSMasterPayChannel channel, final CSMasterCallBack<CSMasterGotPayInfo> callBack){
		Map<String, Object> param = channel.build();
		LogUtil.i("准备生成订单号");
		pay(param, callBack);
	}
	
	public boolean doCancel(){
		boolean isCancelled = false;
		if(task != null){
			isCancelled = task.cancel(true);
		}
		return isCancelled;
	}

	private CSMasterGotPayOrderTask(Context context){
		this.context = context;
	}
	
	private CSMasterGotPayOrderTask(Context context, String platform, String msg) {
		this.context = context;
		this.platform = platform;
		this.msg = msg;
	}
	
	private void pay(Map<String, Object> param, final CSMasterCallBack<CSMasterGotPayInfo> callBack){
		task = CSMasterAsyTask.newInstance();
		if(!NetworkUtil.isNetworkConnected(context)){
			// Without a network only a toast is shown; the caller's callBack is not called and no
			// dialog opens.
			Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();	
		}
		else {
			progressDialog = DialogUtil.showProgress(context, "正在生成订单..", new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Dismissal by the user or by the handlers below calls cancel; on a finished
					// task AsyncTask.cancel returns false and has no effect.
					doCancel();
				}
			});
			Log.e("tag", "支付参数："+param.toString());
			CSMasterHttpCallBack httpCallBack = new CSMasterHttpCallBack() {
				
				@Override
				public void onResponse(String response) {
					DialogUtil.dismiss(progressDialog);	
					if(callBack!=null) {
						CSMasterGotPayInfo gotPayInfo = new CSMasterGotPayInfo();
						JSONObject json;
						try {
							json = new JSONObject(response);
							Log.e("tag", "json:"+json);
							// Status "0" means success; order_id and amount are required, so a
							// missing one throws and takes the JSONException path.
							if(json.getString("status").equals("0")) {		
								orderId = json.getString("order_id");
								gotPayInfo.setOrderId(json.getString("order_id"));
								gotPayInfo.setAmount(json.getString("amount"));
								// ext is copied only when the key is present; otherwise setExt is
								// not called.
								if(json.has("ext")) {
									if(json.get("ext") != null){
										gotPayInfo.setExt(json.getString("ext"));
									}
									else {
										gotPayInfo.setExt("");
									}
								}
								callBack.onSuccess(gotPayInfo);
							}
							else {
								toast("生成订单失败:"+json.getString("msg"));
								// Any other status is shown in a toast and reported with code
								// -100204 and the server's msg text.
								callBack.onFailed(new CSMasterErrorInfo(-100204, json.getString("msg")));
							}
						} catch (JSONException e) {							
							toast("生成订单失败");							
							// Malformed JSON or a missing field is reported as a network error,
							// -100000.
							callBack.onFailed(new CSMasterErrorInfo(-100000,"网络异常，请检查网络连接"));
						}
					}
				}
				
				@Override
				public void onCancel() {
					// Only the dialog is closed; callBack receives no call on failure or cancel.
					DialogUtil.dismiss(progressDialog);	
				}
			};
			task.doPost(CSMasterHttp.getUrlPay(), param, httpCallBack);
		}
	}
	
	private boolean isTokenValid(){
		AppPreference appPreference = AppPreference.getInstance(context);
		LogUtil.d("Alex", TAG, "检测token是否有效:登陆时设备时间:"+appPreference.getLoginSystemTime());
		LogUtil.d("Alex", TAG, "检测token是否有效:token 有效时间:"+appPreference.getTokenExpiresIn());
		LogUtil.d("Alex", TAG, "检测token是否有效:token 过期时间:"+(appPreference.getLoginSystemTime()+appPreference.getTokenExpiresIn()));
		LogUtil.d("Alex", TAG, "检测token是否有效:设备当前时间:"+getSystemTheTime());
		LogUtil.e("Alex", TAG, "检测token是否有效:"+((appPreference.getLoginSystemTime()+appPreference.getTokenExpiresIn())>getSystemTheTime()));
		// Example: a login at 1000 s with a 7200 s lifetime expires at 8200, so the token counts
		// as valid while the current time is below 8200.
		return ((appPreference.getLoginSystemTime()+appPreference.getTokenExpiresIn())>getSystemTheTime());
	}
	
	private boolean isReflashTokenValid(){
		AppPreference appPreference = AppPreference.getInstance(context);
		LogUtil.d("Alex", TAG, "检测reflash token是否有效:登陆时设备时间:"+appPreference.getLoginSystemTime());
		LogUtil.d("Alex", TAG, "检测reflash token是否有效:reflash token 有效时间:"+appPreference.getReflashTokenExpiresIn());
		LogUtil.d("Alex", TAG, "检测reflash token是否有效:reflash token 过期时间:"+(appPreference.getLoginSystemTime()+appPreference.getReflashTokenExpiresIn()));
		LogUtil.d("Alex", TAG, "检测reflash token是否有效:设备当前时间:"+getSystemTheTime());
		LogUtil.e("Alex", TAG, "检测reflash token是否有效:reflash token 有效:"+((appPreference.getLoginSystemTime()+appPreference.getReflashTokenExpiresIn())>getSystemTheTime()));
		// Same check as isTokenValid, but with the refresh token lifetime.
		return ((appPreference.getLoginSystemTime()+appPreference.getReflashTokenExpiresIn())>getSystemTheTime());
	}
	
	private long getSystemTheTime() {
		// Whole seconds since the epoch, truncated by integer division.
		long systemTime = (System.currentTimeMillis())/1000;
		return systemTime;
	}

	private void toast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
