/*
 * Fetches the floating-window settings for this game. doRequest checks connectivity and posts the
 * caller's parameters to FLOAT_URL. parseJson then picks the entry whose "url" value equals the
 * configured app id and fills a CSMasterGotFloatMsg from its fields. The task is kept in a field
 * so doCancel can stop it.
 */
package com.cs.master.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.CSMasterGotFloatMsg;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.LogUtil;
import com.cs.master.utils.NetworkUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：CSMasterGotFloatMsgTask<br>
 * 功能：请求服务器获取悬浮窗口消息<br>
 */
public class CSMasterGotFloatMsgTask{
	private CSMasterAsyTask task;
	private Context context;
	
	public static CSMasterGotFloatMsgTask newInstance(Context context){
		return new CSMasterGotFloatMsgTask(context);
	}
	
	private CSMasterGotFloatMsgTask(Context context){
		this.context = context;
	}
	
	public void doRequest(Map<String, Object> param, final CSMasterCallBack<CSMasterGotFloatMsg> callBack){
		task = CSMasterAsyTask.newInstance();
		if(!NetworkUtil.isNetworkConnected(context)){
			Log.e("master", "获取浮窗信息失败，没有网络,请检查网络设置");
			// With no network the request fails at once with -100000, and no request is started.
			callBack.onFailed(new CSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
		}
		else{
			CSMasterHttpCallBack httpCallBack = new CSMasterHttpCallBack() {
				
				@Override
				public void onResponse(String response) {
					LogUtil.e("libMaster", "response:" + response);
					// Parse errors other than JSONException, such as a short ext8, fail the same way.
					try{
						parseJson(response, callBack);
					}catch(Exception e){
						callBack.onFailed(new CSMasterErrorInfo(-1003002,"json解释出错"));
					}
				}
				
				@Override
				public void onCancel() {
					// A failure after all retries, or a cancel, is only logged; the caller's
					// callBack receives no call.
					Log.e("master", "获取浮窗信息失败");
				}
			};
			task.doPost(CSMasterHttp.FLOAT_URL, param, httpCallBack);
		}
	}
	
	/**
	 * Returns the result of AsyncTask.cancel(true), or false if doRequest was never called.
	 */
	public boolean doCancel(){
		boolean isCancelled = false;
		if(task != null){
			isCancelled = task.cancel(true);
		}
		return isCancelled;
	}
	
	private void parseJson(String response, CSMasterCallBack<CSMasterGotFloatMsg> callBack){
		try{
			// The body must be a JSON array; an object or an empty body throws JSONException,
			// which is reported as -1003002.
			JSONArray jArray = new JSONArray(response);
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				// Every entry up to the match needs a "url" key, or getString throws and the whole
				// parse fails.
				String appId = jObject.getString("url");
				// Only the first matching entry is used; if none matches, no callback is invoked.
				if(appId != null && appId.equals(ConfigUtil.getAppgameAppId(context))){
					CSMasterGotFloatMsg gotFloatMsg = new CSMasterGotFloatMsg();
					String open = jObject.getString("ext6");
					String version = jObject.getString("ext5");
					String mount_register = jObject.getString("ext8");
					// ext8 must hold at least three '|'-separated parts, as in "a|b|c". Fewer
					// parts throw an exception that the catch in onResponse reports as failed.
					if(!TextUtils.isEmpty(mount_register)){
						String mount = mount_register.split("\\|")[0];
						String time = mount_register.split("\\|")[1];
						String payTime = mount_register.split("\\|")[2];
						Log.e("float", "mount:"+mount+"   /time:"+time+"   /"+payTime);
						gotFloatMsg.setLimitMount(mount);
						gotFloatMsg.setLimitRegister(time);
						gotFloatMsg.setPayTime(payTime);
					}
					// thumb becomes the icon URL; a missing thumb, ext5 or ext6 fails the parse in
					// the same way as a missing url.
					String url = jObject.getString("thumb");
					gotFloatMsg.setIconUrl(url);
					gotFloatMsg.setOpen(open);
					gotFloatMsg.setVersion(version);
					callBack.onSuccess(gotFloatMsg);
					break;
				}
			}
		}catch(JSONException e){
			callBack.onFailed(new CSMasterErrorInfo(-1003002,"json解释出错"));
			e.printStackTrace();
		}
	}
}
