/*
 * Posts the role data map from CSMasterEnterDataChannel asynchronously through CSMasterAsyTask to
 * the role data URL. Each upload uses a new task instance from newInstance.
 */
package com.cs.master.entity.collect;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;
import com.cs.master.utils.LogUtil;

/**
 * 类名称：CSMasterEnterDataTask<br>
 * 功能：上报角色数据，结果只记录日志<br>
 */
public class CSMasterEnterDataTask {

	public static CSMasterEnterDataTask newInstance(){
		return new CSMasterEnterDataTask();
	}

	/**
	 * The map is built at call time. Neither outcome is passed back to the caller, so the method
	 * returns before the request completes.
	 */
	public void doRequest(CSMasterEnterDataChannel channel){
		CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_ENTER_DATA, channel.build(), new CSMasterHttpCallBack() {

			@Override
			public void onResponse(String response) {
				LogUtil.e("libMaster", "角色数据上报:" + response);
			}

			@Override
			public void onCancel() {
				LogUtil.e("libMaster", "角色数据上报失败");
			}
		});
	}
}
