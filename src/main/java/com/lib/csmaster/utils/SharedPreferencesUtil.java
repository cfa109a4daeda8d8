/*
 * Saves one submitted role record, holding sub-user info, the game action and two config flags,
 * into a private SharedPreferences file named by joining method and count. getSaveData reads a
 * record back into a CSMasterSaveData. Its name argument must already include that count, since it
 * is used directly as the file name. TestDialog lists records by reading submitUserInfo1 up to the
 * application's count.
 */
package com.lib.csmaster.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.utils.LogUtil;

public class SharedPreferencesUtil {
	public static void saveDate(Context context, String method, int count, CSMasterGameAction action,
								CSMasterPlatformSubUserInfo info) {

		// An empty method shows a toast and writes nothing.
		if (TextUtils.isEmpty(method)) {
			Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		// Joining the name and count gives each call its own file: method "submitUserInfo" with
		// count 3 writes "submitUserInfo3". Earlier records are kept, unlike in SavePayDataUtil.
		SharedPreferences sp = context.getSharedPreferences(method + count, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("method", method);

		// action and info must both be non-null, since each is dereferenced while the record is
		// built.
		editor.putString("action", action.toString());

		editor.putInt("count", count);

		editor.putInt("professionId", info.getProfessionId());

		editor.putString("profession", info.getProfession());

		editor.putString("guildName", info.getGuildName());

		editor.putInt("guildId", info.getGuildId());

		editor.putInt("guildTitleId", info.getGuildTitleId());

		editor.putString("guildTitleName", info.getGuildTitleName());

		editor.putString("gender", info.getGender());

		editor.putString("userName", info.getUserName());

		editor.putString("roleName", info.getRoleName());

		editor.putString("roleId", info.getRoleId());

		editor.putString("gameLevel", info.getGameLevel());

		editor.putString("zoneId", info.getZoneId());

		editor.putString("zoneName", info.getZoneName());

		editor.putLong("roleCTime", info.getRoleCTime());

		editor.putString("vipLevel", info.getVipLevel());

		// The friend list is stored as the single string that info builds from it.
		editor.putString("friend", info.buildQihoo360FriendList());

		// getConfig
		editor.putBoolean("screen", new CSMasterConfig().isLandscape());

		// Both flags come from newly constructed CSMasterConfig objects rather than from a
		// passed-in config. "screen" holds isLandscape, which TestDialog shows as landscape or
		// portrait.
		editor.putBoolean("debug", new CSMasterConfig().isDebug());

		editor.commit();
		LogUtil.e("提交数据成功：" + editor.commit());

	}

	/**
	 * method is the full file name, count included, e.g. "submitUserInfo2". The method returns
	 * null only when that name is empty.
	 */
	public static CSMasterSaveData getSaveData(Context context, String method) {

		CSMasterSaveData data = null;
		if (TextUtils.isEmpty(method)) {
			Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
			return data;
		}

		data = new CSMasterSaveData();

		// For a name that was never saved, the file reads as empty and every field below takes its
		// default.
		SharedPreferences sp = context.getSharedPreferences(method, Context.MODE_PRIVATE);

		data.setAction(sp.getString("action", null));

		data.setCount(sp.getInt("count", -1));

		data.setProfessionId(sp.getInt("professionId", -1));

		data.setProfession(sp.getString("profession", null));

		data.setGuildName(sp.getString("guildName", null));

		data.setGuildId(sp.getInt("guildId", -1));

		data.setGuildTitleId(sp.getInt("guildTitleId", -1));

		data.setGuildTitleName(sp.getString("guildTitleName", null));

		data.setGender(sp.getString("gender", null));

		data.setUserName(sp.getString("userName", null));

		data.setRoleName(sp.getString("roleName", null));

		// roleCTime is stored as a long, so it is read with getLong and a -1 default.
		data.setRoleCTime(sp.getLong("roleCTime", -1));

		data.setRoleId(sp.getString("roleId", null));

		data.setGameLevel(sp.getString("gameLevel", null));

		data.setZoneId(sp.getString("zoneId", null));

		data.setZoneName(sp.getString("zoneName", null));

		data.setVipLevel(sp.getString("vipLevel", null));

		data.setFriend(sp.getString("friend", null));

		data.setMethod(sp.getString("method", null));

		// setConfig
		data.setScreen(sp.getBoolean("screen", true));

		// Both booleans default to true, so a missing record reads as landscape with the debug
		// flag set.
		data.setDebug(sp.getBoolean("debug", true));

		LogUtil.e("提取数据：" + data.toString());

		return data;
	}
}
