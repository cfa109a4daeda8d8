/*
 * Holds an ad click's time and event tag and maps them to and from "click_time" and "event_tag".
 * The only constructor takes a JSONObject, so instances come from parsed JSON or, given null,
 * start empty.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JHADClick {
	private String clickTime; // 广告点击时间

	public void setClickTime(String clickTime) {
		this.clickTime = clickTime;
	}
	public String getClickTime(){
		return clickTime;
	}


	private String eventTag; // 事件标记

	public void setEventTag(String eventTag) {
		this.eventTag = eventTag;
	}
	public String  getEventTag(){
		return eventTag;
	}

	public JHADClick(JSONObject json) {
		if (json != null) {
			// optString yields "" for a missing key, so that key is later sent as an empty string
			// rather than dropped.
			this.clickTime = json.optString("click_time");
			this.eventTag = json.optString("event_tag");
		}

	}

	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("click_time", this.clickTime);
			json.put("event_tag", this.eventTag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
