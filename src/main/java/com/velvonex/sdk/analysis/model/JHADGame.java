/*
 * Holds a game's name, version and id and maps them to and from "game_name", "game_ver" and
 * "game_id".
 */
package com.velvonex.sdk.analysis.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JHADGame {
	private String gameName; // 游戏名

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public String getGameName() {
		return gameName;
	}


	private String gameVer; // 游戏版本号

	public void setGameVer(String gameVer) {
		this.gameVer = gameVer;
	}
	public String getGameVer() {
		return gameVer;
	}

	private String gameId;

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}


	/**
	 * Arguments are positional as name, version, id; passing them in another order puts values
	 * under the wrong keys without any error.
	 */
	public JHADGame(String gamename, String gamever,String gameid) {
		this.gameName = gamename;
		this.gameVer = gamever;
		this.gameId= gameid;
	}

	/**
	 * Missing keys read as "". A null json leaves all three fields null, which toJsonObject then
	 * omits.
	 */
	public JHADGame(JSONObject json) {
		if (json != null) {
			this.gameName = json.optString("game_name");
			this.gameVer = json.optString("game_ver");
			this.gameId= json.optString("game_id");
		}

	}

	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("game_name", this.gameName);
			json.put("game_ver", this.gameVer);
			json.put("game_id",this.gameId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
