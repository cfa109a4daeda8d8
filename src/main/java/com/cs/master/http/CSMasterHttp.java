/*
 * Holds the server endpoints as static strings and picks the login-verify and pay URLs by the
 * shared isDebug flag.
 */
package com.cs.master.http;

/**
 * 类名称：CSMasterHttp<br>
 * 功能：定义计费服务器出来<br>
 */
public class CSMasterHttp {
	//测试域名
	public static final String URL_TEST_LOGIN = "https://wvw.sdkportal.example/login.php?";
			//测试登录地址
	
	//isDebug
	public static Boolean isDebug = true;	
	
	//正式地址
	public static String URL_PAY = "https://s.sdkserver.example/api/combine_sdk/pay.php?";
	public static String URL_UPDATE_GAME = "https://s.sdkserver.example/api/sdk.php?";
	public static String FLOAT_URL = "https://wvw.sdkportal.example/api/sdk.php?";
	public static String URL_ACTIVE_GAME = "https://wvw.sdkportal.example/api/tj.php?";
	public static String URL_FLOAT = "https://wvw.sdkportal.example/h5/nav.php?";
	public static String URL_ENTER_DATA = "https://wvw.sdkportal.example/api/tj.php?";
	public static String URL_COMMIT_LOG = "https://s.sdkserver.example/form/submit.php";
	
	/**
	 * CSMasterAsyTask checks whether a request URL starts with this value to decide whether to
	 * save cookies.
	 */
	public static String URL_LOGIN_VERIFY = "https://s.sdkserver.example/api/combine_sdk/login.php?";
	
	public static String URL_SWITCH_PAY = "https://s.sdkserver.example/api/sdk.php?";
	public static String URL_DEVICEID = "https://s.sdkserver.example/api/get_unique_id.php?prefix=csgame_";
	//正式接口
	public static String URL_OFFICIAL = "https://s.sdkserver.example/pay.php?";
	
	//测试地址
	public static String URL_TEST_LOGIN_VERIFY = "";
	public static String URL_TEST_PAY = "";
	
	
	public static Boolean getIsDebug() {
		return isDebug;
	}

	/**
	 * Changes the flag for every caller in the process; it takes effect on the next
	 * getUrlLoginVerify or getUrlPay call.
	 */
	public static void setIsDebug(Boolean isDebug) {
		CSMasterHttp.isDebug = isDebug;
	}

	
	
	/**
	 * true, the default, gives URL_LOGIN_VERIFY and false gives URL_TEST_LOGIN_VERIFY; a null flag
	 * throws when it is unboxed.
	 */
	public static String getUrlLoginVerify(){
		if(isDebug){
			return URL_LOGIN_VERIFY;
		}
		else{
			return URL_TEST_LOGIN_VERIFY;
		}
	}
	
	/**
	 * Same choice for payment: true gives URL_PAY and false gives URL_TEST_PAY.
	 */
	public static String getUrlPay(){
		if(isDebug){
			return URL_PAY;
		}
		else{
			return URL_TEST_PAY;
		}
	}	
	

}
