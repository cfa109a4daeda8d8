/*
 * Checks that AndroidData, once built into request JSON by JsonHandler.buildRequestJson or by its
 * own toJsonObject, nests each part that was set under its own key: device, order, user, and click
 * as an array. The event appears as its lower-case name. Parts never set, or set to an empty
 * array, leave their key out.
 */
package com.velvonex.sdk.analysis.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.velvonex.sdk.analysis.json.JsonHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidDataTest {

    @Test
    public void recordJsonNestsEachSetObject() throws Exception {
        AndroidData data = new AndroidData();
        data.setEvent(Event.ORDER);
        data.setClientTs("1700000000");
        // The device and user parts are filled straight from JSON objects, while the order is
        // filled through setters, so both ways of building a part are covered.
        data.setJhADDevice(new JHADDevice(new JSONObject("{\"device_id\":\"dev-1\"}")));
        JHADOrder order = new JHADOrder();
        order.setOrderSn("o-9");
        order.setCurrencyAmount("6.00");
        data.setJhADOrder(order);
        data.setJhADUser(new JHADUser(new JSONObject("{\"user_id\":\"u1\",\"user_name\":\"amy\"}")));
        data.setJhADClick(new JHADClick[]{new JHADClick(new JSONObject("{\"click_time\":\"1\",\"event_tag\":\"ad\"}"))});

        JSONObject json = JsonHandler.buildRequestJson(data);

        assertEquals("order", json.getString("event"));
        assertEquals("dev-1", json.getJSONObject("device").getString("device_id"));
        assertEquals("6.00", json.getJSONObject("order").getString("currency_amount"));
        assertEquals("amy", json.getJSONObject("user").getString("user_name"));
        assertEquals("ad", json.getJSONArray("click").getJSONObject(0).getString("event_tag"));
        // No role part was set, so the request has no role key at all rather than an empty or null
        // one.
        assertFalse(json.has("role"));
    }

    @Test
    public void nullOrEmptyClickArrayLeavesOutClick() {
        AndroidData data = new AndroidData();
        assertFalse(data.toJsonObject().has("click"));
        // An empty click array is treated like a null one, and both give a body without a click
        // key.
        data.setJhADClick(new JHADClick[0]);
        assertFalse(data.toJsonObject().has("click"));
    }
}
