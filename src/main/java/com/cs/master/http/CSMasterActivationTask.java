/*
 * Sends a game activation report: doRequest turns the channel into form parameters and hands them
 * to a fresh CSMasterAsyTask as a POST to URL_ACTIVE_GAME, then maps the outcome onto the caller's
 * callback.
 */
package com.cs.master.http;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.entity.CSMasterActivationInfo;

import java.util.Map;

public class CSMasterActivationTask {
	private CSMasterAsyTask task;
	
	public static CSMasterActivationTask newInstance(){
		return new CSMasterActivationTask();
	}
	
	public void doRequest(CSMasterActivationInfo channel, final CSMasterCallBack<CSMasterActivationInfo> callBack){
		final Map<String, Object> parameter = channel.buildParams();
		task = CSMasterAsyTask.newInstance();
		CSMasterHttpCallBack httpCallBack = new CSMasterHttpCallBack() {
			
			@Override
			public void onResponse(String response) {
				// Any body counts as success and is not parsed, so onSuccess receives null.
				callBack.onSuccess(null);
			}
			
			@Override
			public void onCancel() {
				callBack.onFailed(null);
			}
		};
		task.doPost(CSMasterHttp.URL_ACTIVE_GAME, parameter, httpCallBack);
	}
}
