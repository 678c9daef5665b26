/*
 * Fetches an SMS id by sending a GET to the given URL and reading result.sms_id from the JSON
 * body. It returns null for a blank URL, a status other than 200 or any failure.
 */
package com.milalor.android.utils.helper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class SmsRequest {
    
    /**
     * 判断给定字符串是否空白串。
     * */
    public static boolean isNullOrEmpty(String input) {
        // Also treats the text null, in any letter case, as empty.
        return (null == input) || (input.length() == 0) || input.equalsIgnoreCase("null") || input.isEmpty() || input.equals("");
    }
 
    public static String requestSmsId(String url){
    	 String sms_id = null;
    	if(isNullOrEmpty(url)){
    		return sms_id;
    	}
    	HttpURLConnection conn = null;
    	try {
			URL realUrl =  new URL(url);	
			conn = (HttpURLConnection) realUrl.openConnection();
			conn.setRequestMethod("GET");
			if(conn.getResponseCode() == 200){
				byte[] byteArray = readStream(conn.getInputStream());
				// The bytes are decoded with the platform's default charset.
				String json = new String(byteArray);
				LogUtils.logInfo("XU","验证码json = " + json);
				JSONObject jsonObject = new JSONObject(json);
			    // Throws JSONException if result or sms_id is missing; the catch below turns that
			    // into a null return.
			    sms_id = jsonObject.getJSONObject("result").getString("sms_id");
			    LogUtils.logDebug("sms_id:" + sms_id);
			}
		} catch (Exception e) {
			e.printStackTrace();
			sms_id = null;
		}finally{
			 // disconnect runs on every path, failures included, so the connection is always
			 // released.
			 if(conn != null)  
	                conn.disconnect();
		}
    	return sms_id;
    }
    
  
    
    private static byte[] readStream(InputStream inputStream) throws Exception {
     	ByteArrayOutputStream bos = new ByteArrayOutputStream();
     	  byte[] buffer = new byte[1024];
          int len = 0;
          // Copies 1024-byte chunks until read returns -1 at the end of the stream, then closes
          // the input.
          while( (len=inputStream.read(buffer)) !=-1 ){
              bos.write(buffer, 0, len);
          }
        bos.close();
        inputStream.close();
        return bos.toByteArray();
    }
    
    
    
}
