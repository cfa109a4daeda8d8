/*
 * Holds five mission strings and maps them to and from JSON, using the same five keys in both
 * directions. An instance is filled either field by field after the no-arg constructor or in one
 * step from a JSONObject.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JHADMission {
	private String missionId; // 任务ID

	public void setMissionId(String missionId) {
		this.missionId = missionId;
	}
	public String getMissionId() {
		return missionId;
	}


	private String missionName; // 任务名

	public void setMissionName(String missionName) {
		this.missionName = missionName;
	}
	public String getMissionName() {
		return missionName;
	}

	private String missionProcess; // 任务流程

	public void setMissionProcess(String missionProcess) {
		this.missionProcess = missionProcess;
	}
	public String getMissionProcess() {
		return missionProcess;
	}


	private String missionStep; //任务进度

	public void setMissionStep(String missionStep) {
		this.missionStep = missionStep;
	}
	public String getMissionStep() {
		return missionStep;
	}


	private String missionType; // 任务类型

	public void  setMissionType(String missionType) {
		this.missionType = missionType;
	}
	public String  getMissionType() {
		return missionType;
	}

	public JHADMission() {
	}

	/**
	 * Each key is read with optString, so an absent key becomes "" and is later written back as an
	 * empty string rather than dropped. A null json keeps every field null.
	 */
	public JHADMission(JSONObject json) {
		if (json != null) {
			this.missionId = json.optString("mission_id");
			this.missionName = json.optString("mission_name");
			this.missionProcess = json.optString("mission_process");
			this.missionStep = json.optString("mission_step");
			this.missionType = json.optString("mission_type");
		}

	}

	/**
	 * Writes all five keys on each call; only fields still null are left out, because put removes
	 * a key given null.
	 */
	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("mission_id", this.missionId);
			json.put("mission_name", this.missionName);
			json.put("mission_process", this.missionProcess);
			json.put("mission_step", this.missionStep);
			json.put("mission_type", this.missionType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
