/*
 * Stores one pay request's fields in a private SharedPreferences file named after the method, and
 * reads them back into a MasterCpPayData. The key strings in savePayDate and getPayData must stay
 * in step, or reads fall back to their defaults. Each save with the same method writes to the same
 * file, so only the latest request per method survives. PayDialog reads the "doPayBySDK" file.
 */
package com.lib.csmaster.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.utils.LogUtil;

public class SavePayDataUtil {
	public static void savePayDate(final Context context, String method, int count, CSMasterCpPayInfo info) {

		// The method name becomes the file name, so an empty name shows a toast and saves nothing.
		if (TextUtils.isEmpty(method)) {
			Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
			return;
		}

		// Unlike SharedPreferencesUtil, the count is not part of the file name, so a second save
		// with the same method overwrites the first.
		final SharedPreferences sp = context.getSharedPreferences(method, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString("method", method);

		// info and its CP user info must be non-null here, or this call throws
		// NullPointerException.
		editor.putString("roleName", info.getCpUserInfo().getRoleName());

		editor.putString("roleId", info.getCpUserInfo().getRoleId());

		// "count" holds the call count, while the product quantity goes under "productCount".
		// PayDialog prints the first as the call count and the second as count.
		editor.putInt("count", count);

		editor.putString("userName", info.getCpUserInfo().getUserName());

		editor.putString("gameLevel", info.getCpUserInfo().getGameLevel());

		editor.putString("vipLevel", info.getCpUserInfo().getVipLevel());

		editor.putString("balance", info.getCpUserInfo().getBalance());

		editor.putString("developerUrl", info.getDeveloperUrl());

		editor.putString("amount", info.getAmount());

		editor.putInt("ratio", info.getRatio());

		editor.putString("productName", info.getProductName());

		editor.putString("productId", info.getProductId());

		editor.putString("appName", info.getAppName());

		editor.putString("zoneId", info.getZoneId());

		editor.putString("zoneName", info.getZoneName());

		editor.putString("terminalId", info.getTerminalId());

		editor.putString("productNameNoCount", info.getProductNameNoCount());

		editor.putInt("productCount", info.getCount());

		editor.putString("extraData", info.getExtraData());

		// commit writes synchronously and returns whether the write succeeded; the log line
		// reports the result of a further commit call.
		editor.commit();
		LogUtil.e("提交数据成功：" + editor.commit());

	}

	/**
	 * Returns null only for an empty method. Otherwise it always returns a new object, even when
	 * no file with that name exists yet.
	 */
	public static MasterCpPayData getPayData(final Context context, String method) {

		MasterCpPayData data = null;
		if (TextUtils.isEmpty(method)) {
			Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
			return data;
		}

		data = new MasterCpPayData();

		// A file that was never written reads as empty, so every field below takes its fallback:
		// null for strings and -1 for the ints.
		SharedPreferences sp = context.getSharedPreferences(method, Context.MODE_PRIVATE);

		data.setMethod(sp.getString("method", null));

		data.setVipLevel(sp.getString("vipLevel", null));

		data.setAmount(sp.getString("amount", null));

		data.setAppName(sp.getString("appName", null));

		data.setBalance(sp.getString("balance", null));

		data.setZoneName(sp.getString("zoneName", null));

		data.setZoneId(sp.getString("zoneId", null));

		data.setTradeId(sp.getString("tradeId", null));

		data.setUserName(sp.getString("userName", null));

		data.setTerminalId(sp.getString("terminalId", null));

		data.setRoleName(sp.getString("roleName", null));

		data.setRoleId(sp.getString("roleId", null));

		// Ints use -1 as the absent marker, so a saved ratio or count of -1 can't be told apart
		// from a missing one.
		data.setRatio(sp.getInt("ratio", -1));

		data.setProductName(sp.getString("productName", null));

		data.setProductId(sp.getString("productId", null));

		data.setExtraData(sp.getString("extraData", null));

		data.setDeveloperUrl(sp.getString("developerUrl", null));

		data.setAppName(sp.getString("appName", null));

		data.setCount(sp.getInt("count", -1));

		data.setGameLevel(sp.getString("gameLevel", null));

		data.setProductNameNoCount(sp.getString("productNameNoCount", null));

		data.setProductCount(sp.getInt("productCount", -1));

		LogUtil.e("支付提取数据：" + data.toString());
		return data;
	}

}
