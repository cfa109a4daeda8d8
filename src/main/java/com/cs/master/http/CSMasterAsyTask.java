/*
 * Runs one HTTP request off the main thread and reports its body through a CSMasterHttpCallBack.
 * doPost or doGET stores the callback and calls execute, and the argument count picks the method:
 * doPost passes two values and doGET adds a third. doInBackground tries up to three times for a
 * 200 body, and for a login-verify URL it saves the response cookies to AppPreference.
 * onPostExecute or onCancelled then calls the callback once and clears it, so each instance serves
 * a single request.
 */
package com.cs.master.http;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.utils.AppPreference;
import com.cs.master.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSMasterAsyTask extends AsyncTask<Object, Void, String>{
	private static final String TAG = "task";
	/**
	 * Attempts per request; failed response codes and exceptions both count.
	 */
	private static final int MAX_RETRY_TIME = 3;
	private static final int TIME_OUT = 15000;
	private static final String SERVLET_POST = "POST";
	private static final int BUFFER_SIZE = 8192;
	private CSMasterHttpCallBack callBack;
	/**
	 * Attempts made so far; it is only incremented, which fits the single run allowed for an
	 * AsyncTask.
	 */
	private int retryCount;
	public static CSMasterAsyTask newInstance(){
		return new CSMasterAsyTask();
	}
	
	public CSMasterAsyTask () {
		
	}
	
	public void doPost(String url, Map<String, Object> paramMap, CSMasterHttpCallBack callBack){
		this.callBack = callBack;
		if(paramMap == null){
			paramMap = new HashMap<String, Object>();
		}
		LogUtil.e("libMaster", "post请求URL:"+url);
		// AsyncTask.execute throws IllegalStateException if this instance has already run, so
		// callers create a new task for each request.
		execute(url, paramMap);
	}
	
	public void doGET(String url, Map<String, Object> paramMap, CSMasterHttpCallBack callBack){
		this.callBack = callBack;
		if(paramMap == null){
			paramMap = new HashMap<String, Object>();
		}
		LogUtil.e("libMaster", "get请求URL:"+url);
		// The third argument only selects GET; its value is never read, and paramMap is not sent
		// on this path.
		execute(url, paramMap, "GET");
	}

	@Override
	protected String doInBackground(Object... params) {
		String response = null;
	    // Example: a 500 reply, then an IOException, then a 200 make three attempts and return the
	    // body; three failures return null.
	    while(response == null && retryCount < MAX_RETRY_TIME ){
	    	if(isCancelled()){
	    		response = null;
	    		break;
	    	}
	    	
	    	HttpURLConnection urlConn = null;
	    	try {
				// A new CookieManager for each attempt becomes the process-wide default, so
				// HttpURLConnection records this response's cookies in the store that is read
				// below.
				CookieManager manager = new CookieManager();
				manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
				CookieHandler.setDefault(manager);
				
				URL url = new URL((String)params[0]);
	        	urlConn = (HttpURLConnection) url.openConnection();
	        	setCookie(urlConn);
				urlConn.setConnectTimeout(TIME_OUT);
				// 两个参数（url, 参数表）为POST，多出的方法参数表示GET
				if(params.length <= 2){
					urlConn.setDoOutput(true);
		        	urlConn.setUseCaches(false);
		        	urlConn.setRequestMethod(SERVLET_POST);
		        	urlConn.setInstanceFollowRedirects(true);
		        	urlConn.setRequestProperty("Charset", "UTF-8");
		        	urlConn.connect();
		            String paramStr = prepareParam((HashMap<String, Object>)params[1]);
		            Log.e("tag","请求参数："+paramStr);
		            LogUtil.e("response","请求参数："+paramStr);
		            DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
					dos.write(paramStr.getBytes("UTF-8"));
		            dos.flush();	            
		            dos.close();
				}
				else{
					urlConn.setUseCaches(false);
					urlConn.setRequestMethod("GET");
					urlConn.setRequestProperty("Charset", "UTF-8");
					urlConn.connect();
				}
	            
	            // Only HTTP 200 yields a body; any other code leaves response null, so the loop
	            // tries again.
	            if(urlConn.getResponseCode() == HttpURLConnection.HTTP_OK){
	            	CookieStore cookieStore = manager.getCookieStore();
	            	responseUpdateCookieHttpURL(cookieStore, (String)params[0]);
	            	byte[] data = readStream(urlConn.getInputStream());
	            	response = new String(data, "UTF-8");
	            }
	            else{
	            	LogUtil.e("请求失败:");
	            }
			} catch (ProtocolException e) {
				Log.e("libMaster", "CSMasterAsyTask-ProtocolException");
				response = null;
			} catch (IOException e) {
				// response is still null here because it is assigned last in the try, so the loop
				// retries.
				Log.e("libMaster", "CSMasterAsyTask-IOException:"+e.toString());
			} catch (Exception e){
				response = null;
				Log.e("libMaster", "CSMasterAsyTask-Exception"+e.toString());
			} finally {
				if (urlConn != null) urlConn.disconnect();
			}
			retryCount ++;
	    }
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null result after three failed attempts is reported through onCancel, the same method
		// used for cancellation.
		if(callBack != null && !isCancelled()) {
			LogUtil.e("libMaster", "Execute："+result);
			LogUtil.i("Execute："+result);
			if(result != null){
				callBack.onResponse(result);
			}
			else {
				callBack.onCancel();
			}
			// Clearing the callback makes it fire at most once per task.
			callBack = null;
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if(callBack != null){
			Log.e("libMaster", "网络请求:onCancelled()");
			callBack.onCancel();
			callBack = null;
		}
	}
	
	/**
	 * This builds key=value pairs joined by '&' in map iteration order, with values URL-encoded here
	 * once, so callers hand over plain values. For example {a=1, b=x y} gives "a=1&b=x%20y", and a
	 * null value becomes "null".
	 */
	private static String prepareParam(Map<String, Object> paramMap){
		StringBuffer sb = new StringBuffer();
		if(paramMap.isEmpty()){
			return "";
		}
		else{
			for(String key:paramMap.keySet()){
				Object object = paramMap.get(key);
				if(sb.length()<1){
					sb.append(key).append("=").append(Uri.encode(object+""));
				}
				else{
					sb.append("&").append(key).append("=").append(Uri.encode(object+""));
				}
			}
			return sb.toString();
		}			
	}
	
	/**
	 * Reads to the end of the stream in 1024-byte chunks and closes the input stream; an empty
	 * body gives an empty array.
	 */
	private static byte[] readStream(InputStream inputStream) throws IOException {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		while ((len = inputStream.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}
		byte[] data = baos.toByteArray();
		inputStream.close();
		baos.close();
		return data;
	}
	
	// 保存更新cookie并写入本地存储
	private void responseUpdateCookieHttpURL(CookieStore cookieStore, String urlpath){
		// The store belongs to the manager made default for this attempt, so it holds the cookies
		// gathered since then.
		List<HttpCookie> cookies_new=cookieStore.getCookies();
		StringBuffer cookieBuffer = null;

		// 只保存登录验证接口返回的cookie
		if (urlpath.startsWith(CSMasterHttp.URL_LOGIN_VERIFY)) {
			if (cookieBuffer == null)
				cookieBuffer = new StringBuffer();
			for (HttpCookie cookie : cookies_new) {
				String name = cookie.getName();
				String value = cookie.getValue();
				
				// Example: cookies sid=1 and k=v give "sid=1;k=v;"; with no cookies the stored
				// text is empty.
				cookieBuffer.append(name + "=" + value + ";");
			}
		}
		if(cookieBuffer != null){
			AppPreference.instance().putString("login_verify", cookieBuffer.toString());
		}
	}
	
	private void setCookie(HttpURLConnection conn){

	} 
}
