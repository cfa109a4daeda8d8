/*
 * Holds five string fields describing a copy and maps them to and from JSON, using the same five
 * keys in both directions. Values can be set one by one after the no-arg constructor or read from
 * a JSONObject, where each missing key becomes an empty string.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JHADCopy {
	private String copyDiffculty; // 副本难度

	public void setCopyDiffculty(String copyDiffculty) {
		this.copyDiffculty = copyDiffculty;
	}
	public String getCopyDiffculty() {
		return copyDiffculty;
	}


	private String copyId; // 副本唯一ID

	public void setCopyId(String copyId) {
		this.copyId = copyId;
	}
	public String  getCopyId(){
		return copyId;
	}


	private String copyLevel; // 当前难度是第几层

	public void setCopyLevel(String copyLevel) {
		this.copyLevel = copyLevel;
	}
	public String getCopyLevel() {
		return copyLevel;
	}


	private String copyName; // 副本名

	public void  setCopyName(String copyName) {
		this.copyName = copyName;
	}
	public String  getCopyName(){
		return copyName;
	}


	private String copyProcess; // 副本进度

	public void setCopyProcess(String copyProcess) {
		this.copyProcess = copyProcess;
	}
	public String getCopyProcess() {
		return copyProcess;
	}

	public JHADCopy() {
	}

	public JHADCopy(JSONObject json) {
		if (json != null) {
			// The key is spelled "copy_diffculty" here and in toJsonObject; changing only one side
			// breaks the round trip for this field.
			this.copyDiffculty = json.optString("copy_diffculty");
			this.copyId = json.optString("copy_id");
			this.copyLevel = json.optString("copy_level");
			this.copyName = json.optString("copy_name");
			this.copyProcess = json.optString("copy_process");
		}

	}

	/**
	 * Unset (null) fields are dropped by put, while fields read as "" stay as empty strings.
	 */
	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("copy_diffculty", this.copyDiffculty);
			json.put("copy_id", this.copyId);
			json.put("copy_level", this.copyLevel);
			json.put("copy_name", this.copyName);
			json.put("copy_process", this.copyProcess);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
