/*
 * Holds an order's values as thirteen strings and serializes them under snake_case keys. The JSON
 * constructor reads only four keys, currency_amount, currency_type, order_sn and order_step, so
 * the other nine fields stay null until their setters run. toJsonObject writes all thirteen keys,
 * and any field still null is left out of the result.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JHADOrder {
	private String currencyAmount; // 交易额

	public void setCurrencyAmount(String currencyAmount) {
		this.currencyAmount = currencyAmount;
	}
	public String getCurrencyAmount() {
		return currencyAmount;
	}


	private String currencyType; // 货币类型

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}
	public String getCurrencyType() {
		return currencyType;
	}


	private String orderSn; // 道具订单id

	public void setOrderSn(String orderSn) {
		this.orderSn =orderSn ;
	}
	public String getOrderSn() {
		return orderSn;
	}


	private String orderStep; // 订单步骤

	public void setOrderStep(String orderStep) {
		this.orderStep = orderStep;
	}
	public String getOrderStep() {
		return orderStep;
	}
	/**
	 * Written under "cp_trade_sn"; like the fields after it, it has no matching read in the JSON
	 * constructor.
	 */
	private  String cpTradeSn;

	public String getCpTradeSn() {
		return cpTradeSn;
	}

	public void setCpTradeSn(String cpTradeSn) {
		this.cpTradeSn = cpTradeSn;
	}

	private  String channelTradeSn;

	public String getChannelTradeSn() {
		return channelTradeSn;
	}

	public void setChannelTradeSn(String channelTradeSn) {
		this.channelTradeSn = channelTradeSn;
	}

	private  String requestUrl;

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	private  String httpCode;

	public String getHttpCode() {
		return httpCode;
	}

	public void setHttpCode(String httpCode) {
		this.httpCode = httpCode;
	}

	private  String requestResult;

	public String getRequestResult() {
		return requestResult;
	}

	public void setRequestResult(String requestResult) {
		this.requestResult = requestResult;
	}

	private  String orderStatus;

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	private  String channelTradeToken;

	public String getChannelTradeToken() {
		return channelTradeToken;
	}

	public void setChannelTradeToken(String channelTradeToken) {
		this.channelTradeToken = channelTradeToken;
	}

	private  String developerPayload;

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public void setDeveloperPayload(String developerPayload) {
		this.developerPayload = developerPayload;
	}

	private  String channelProductId;

	public String getChannelProductId() {
		return channelProductId;
	}

	public void setChannelProductId(String channelProductId) {
		this.channelProductId = channelProductId;
	}

	/**
	 * Leaves every field null, so serializing before any setter gives an empty object.
	 */
	public JHADOrder() {

	}

	/**
	 * Absent keys among the four read here become "". For example, parsing {"order_sn":"A1"} sets
	 * orderSn to "A1" and the other three read fields to "".
	 */
	public JHADOrder(JSONObject json) {
		if (json != null) {
			this.currencyAmount = json.optString("currency_amount");
			this.currencyType = json.optString("currency_type");
			this.orderSn = json.optString("order_sn");
			this.orderStep = json.optString("order_step");
		}

	}

	/**
	 * For example, after parsing {"order_sn":"A1","currency_amount":"6"} and calling
	 * setHttpCode("200"), the output holds order_sn "A1", currency_amount "6", currency_type "",
	 * order_step "" and http_code "200", with the eight untouched keys absent.
	 */
	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("order_sn",this.orderSn);
			json.put("cp_trade_sn",this.cpTradeSn);
			json.put("channel_trade_sn",this.channelTradeSn);
			json.put("request_url",this.requestUrl);
			json.put("http_code",this.httpCode);
			json.put("request_result",this.requestResult);
			json.put("order_step", this.orderStep);
			json.put("currency_amount", this.currencyAmount);
			json.put("currency_type", this.currencyType);
			json.put("order_status", this.orderStatus);
			json.put("channel_trade_token",this.channelTradeToken);
			json.put("developer_payload",this.developerPayload);
			json.put("channel_product_id",this.channelProductId);
		} catch (JSONException e) {
			// On a JSONException the trace is printed and the partly filled object is returned.
			e.printStackTrace();
		}
		return json;
	}
}
