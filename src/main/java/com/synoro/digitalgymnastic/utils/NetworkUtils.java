/*
 * Checks network availability through Android's ConnectivityManager and, on Wi-Fi, confirms that
 * the server is reachable by running a one-shot system ping to the host in HttpConnectUtils.IP. It
 * also builds a JSON string of device identifiers. A context stored with setContext lets the
 * no-argument check run without a caller-supplied context. The ConnectivityManager is fetched from
 * the first context that reaches the check and is then cached in a static field shared by every
 * later call.
 */
package com.synoro.digitalgymnastic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.tools.UtilLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class NetworkUtils {
	
	/**
	 * Set by setContext; until it is set, the no-argument isNetworkAvailable returns false without
	 * checking anything.
	 */
	private static Context sContext;
	private static ConnectivityManager connectivityManager;
	
	
	public static void setContext(Context pContext){
		sContext=pContext;
	}
	
	public static boolean isNetworkAvailable(){
		if(sContext!=null){
			return isNetworkAvailable(sContext);
		}
		return false;
	}

	public static boolean isNetworkAvailable(Context context) {

		// Fetched once and cached, so later calls reuse the manager obtained from the first
		// context even when a different context is passed.
		if(connectivityManager==null){
			connectivityManager = (ConnectivityManager) context
				  .getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();

		// getActiveNetworkInfo returns null when no network is active, and that case counts as
		// unavailable.
		boolean available = (info != null) && info.isConnected();

		if (available) {
			// Only Wi-Fi gets the extra ping check; a connected mobile network is reported
			// available without pinging. The ping blocks the calling thread until the process
			// exits.
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				available = ping();
			}
		}
		return available;
	}
	
	public static boolean isWifiEnable(Context pContext){
		WifiManager wifiMng=(WifiManager) pContext.getSystemService(Context.WIFI_SERVICE);
		
		boolean isWifiOn = false;
		// ENABLING counts as on as well as ENABLED; every other state gives false.
		switch (wifiMng.getWifiState()) {
		case WifiManager.WIFI_STATE_ENABLING:
		case WifiManager.WIFI_STATE_ENABLED:
			isWifiOn = true;
			break;
		default:
			isWifiOn=false;
			break;
		}
		return isWifiOn;
	}
	
	public static boolean ping() {

		String result = null;
		Process p = null;
		BufferedReader in = null;
		try {
			String ip = Uri.parse(HttpConnectUtils.IP).getHost();// ping 服务器的地址(gym.server 设置)
			// -c 1 sends a single packet and -w 100 is ping's overall deadline in seconds.
			p = Runtime.getRuntime().exec("ping -c 1 -w 100 " + ip);// ping网址1次  
			// 读取ping的内容，可以不加  
			InputStream input = p.getInputStream();
			in = new BufferedReader(new InputStreamReader(input));
			StringBuffer stringBuffer = new StringBuffer();

			String content = "";

			// The output is drained before waitFor so the child process cannot stall on a full
			// output pipe.
			while ((content = in.readLine()) != null) {
				stringBuffer.append(content);
			}
			UtilLog.e("TTT", "result content : " + stringBuffer.toString());

			// ping的状态  
			int status = p.waitFor();
			// An exit status of 0 means a reply arrived; a nonzero status or either exception
			// falls through to false.
			if (status == 0) {
				result = "successful~";
				return true;
			} else {
				result = "failed~ cannot reach the IP address";
			}
		} catch (IOException e) {
			result = "failed~ IOException";
		} catch (InterruptedException e) {
			result = "failed~ InterruptedException";
		} finally {
			// The finally block also runs after the early return of true, so logging and process
			// cleanup happen on every path.
			UtilLog.e("TTT", "result = " + result);
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (p != null) {
				p.destroy();
			}
		}
		return false;
	}
	
	public static String getDeviceInfo(Context context) {  
	    try{  
	      JSONObject json = new JSONObject();  
	      TelephonyManager tm = (TelephonyManager)   
	          context.getSystemService(Context.TELEPHONY_SERVICE);  
	      String device_id = tm.getDeviceId();  
	      String mac = ((WifiManager)  context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();  
	      json.put("mac", mac);
	      // Fallback order is telephony device id, then Wi-Fi MAC, then ANDROID_ID; "mac" is put
	      // in the JSON either way.
	      if( TextUtils.isEmpty(device_id) ){  
	        device_id = mac;  
	      }  
	      if( TextUtils.isEmpty(device_id) ){  
	        device_id = Settings.Secure.getString(context.getContentResolver(),  
	            Settings.Secure.ANDROID_ID);  
	      }  
	      json.put("device_id", device_id);  
	      return json.toString();  
   			}catch(Exception e){  
   				e.printStackTrace();  
   			}  
	    	return null;  
	   }  
	
	
}
