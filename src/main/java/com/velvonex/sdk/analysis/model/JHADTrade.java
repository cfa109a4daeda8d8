/*
 * Describes an item trade (binding flag, item name and count, traded and remaining amounts,
 * description, id and type) and converts it to and from a JSONObject under snake_case keys. The
 * three amounts are ints and the rest are strings. The JSON constructor and toJsonObject share the
 * same keys, so the two round-trip.
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JHADTrade {
    private String isBind;
    /**
     * itemAmount, remainAmount and tradeAmount are primitive ints. An unset or missing amount is
     * therefore 0 rather than null, and it always appears in toJsonObject's output.
     */
    private int itemAmount;
    private String itemName;
    private int remainAmount;
    private int tradeAmount;
    private String tradeDesc;
    private String tradeId;
    private String tradeType;

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setItemAmount(int itemAmount) {
        this.itemAmount = itemAmount;
    }

    public int getItemAmount() {
        return itemAmount;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setRemainAmount(int remainAmount) {
        this.remainAmount = remainAmount;
    }

    public int getRemainAmount() {
        return remainAmount;
    }

    public void setTradeAmount(int tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public int getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeDesc(String tradeDesc) {
        this.tradeDesc = tradeDesc;
    }

    public String getTradeDesc() {
        return tradeDesc;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeType() {
        return tradeType;
    }

    public JHADTrade() {
    }

    /**
     * optInt returns 0 for a missing key or for a value that cannot be read as a number, and it
     * truncates decimals: "item_amount": 3.7 gives 3. optString gives "" for a missing key. A null
     * tradeObject leaves the strings null and the ints 0.
     */
    public JHADTrade(JSONObject tradeObject) {
        if (tradeObject != null) {
            this.isBind = tradeObject.optString("is_bind");
            this.itemAmount = tradeObject.optInt("item_amount");
            this.itemName = tradeObject.optString("item_name");
            this.remainAmount = tradeObject.optInt("remain_amount");
            this.tradeAmount = tradeObject.optInt("trade_amount");
            this.tradeDesc = tradeObject.optString("trade_desc");
            this.tradeId = tradeObject.optString("trade_id");
            this.tradeType = tradeObject.optString("trade_type");
        }
    }

    /**
     * Int fields are always written. Null string fields are dropped, because put with null removes
     * the key. A JSONException is printed and the partly built object is returned.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_bind", isBind);
            jsonObject.put("item_amount", itemAmount);
            jsonObject.put("item_name", itemName);
            jsonObject.put("remain_amount", remainAmount);
            jsonObject.put("trade_amount", tradeAmount);
            jsonObject.put("trade_desc", tradeDesc);
            jsonObject.put("trade_id", tradeId);
            jsonObject.put("trade_type", tradeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
