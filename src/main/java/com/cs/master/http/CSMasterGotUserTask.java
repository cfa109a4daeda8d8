/*
 * Fetches the user from the login-verify endpoint. doRequest builds parameters from the login
 * channel, shows a progress dialog tied to doCancel, and posts them through a new CSMasterAsyTask.
 * JsonParseUtil.parseLoginResponse decides success or failure from the body.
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
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterLoginChannel;
import com.cs.master.utils.DialogUtil;
import com.cs.master.utils.JsonParseUtil;
import com.cs.master.utils.LogUtil;
import com.cs.master.utils.NetworkUtil;

import java.util.Map;

import org.json.JSONException;

/**
 * 类名称：CSMasterGotUserTask<br>
 * 功能：请求服务器获取用户<br>
 */
public class CSMasterGotUserTask {
	private CSMasterAsyTask task;
	private Context context;
	private ProgressDialog progressDialog;
	private static final String TAG = "task";
	
	public static CSMasterGotUserTask newInstance(Context context){
		return new CSMasterGotUserTask(context);
	}

	private CSMasterGotUserTask(Context context){
		this.context = context;
	}
	
	public void doRequest(CSMasterLoginChannel channel, final CSMasterCallBack<CSMasterGotUserInfo> callBack){
		final Map<String, Object> parameter = channel.build();
		task = CSMasterAsyTask.newInstance();
		if(!NetworkUtil.isNetworkConnected(context)){
			// With no network only a toast is shown; callBack receives no call.
			Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
		}
		else{
			progressDialog = DialogUtil.showProgress(context, "正在获取用户信息..", new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Closing the dialog cancels the request; once the response has arrived, this
					// cancel has no effect.
					doCancel();				
				}
			});
			CSMasterHttpCallBack httpCallBack = new CSMasterHttpCallBack() {
				
				@Override
				public void onResponse(String response) {
					DialogUtil.dismiss(progressDialog);					
					Log.e("tag", "认证返回："+response);
					try {			
						
						JsonParseUtil.parseLoginResponse(response, callBack);
					} catch (JSONException e) {
						LogUtil.i(e.toString());
						// A body that fails to parse is reported as a network error, -100000.
						callBack.onFailed(new CSMasterErrorInfo(-100000,"网络异常，请检查网络连接"));
					}
				}
				
				@Override
				public void onCancel() {
					// A failure after all retries, or a cancel, only closes the dialog.
					DialogUtil.dismiss(progressDialog);					
				}
			};
			// While isDebug is true this is URL_LOGIN_VERIFY, and CSMasterAsyTask saves the
			// cookies of responses from that prefix.
			task.doPost(CSMasterHttp.getUrlLoginVerify(), parameter, httpCallBack);
		}
	}
	
	public boolean doCancel(){
		boolean isCancelled = false;
		if(task != null){
			isCancelled = task.cancel(true);
		}
		return isCancelled;
	}
}
