/*
 * Stream and HTTP helpers. readStream drains a stream into bytes. setConnection prepares a POST to
 * RequestBuilder.serviceUrl for an XML body. convertStreamToString reads a stream as text lines.
 * setConnection sends nothing itself: the caller writes the body and reads the response.
 */
package cn.lanmevex.hipiaoclient.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.RequestBuilder;

public class NetAndStreamTools {

	/**
	 * Reads 1024 bytes at a time until end of stream and closes the input. An empty stream gives a
	 * zero-length array.
	 */
	public static byte[] readStream(InputStream is) throws IOException{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while((len = is.read(buffer))!=-1){
			outputStream.write(buffer, 0, len);
		}
		outputStream.close();
		is.close();
		return outputStream.toByteArray();
	}
	
	/**
	 * data is used only for Content-Length, so the caller must write exactly these bytes to the
	 * output stream. The connect timeout is 5000 ms, and no read timeout is set.
	 */
	public static HttpURLConnection setConnection(byte[] data) throws IOException{
		 URL url = new URL(RequestBuilder.serviceUrl);

		 HttpURLConnection conn = (HttpURLConnection)url.openConnection();

		 conn.setConnectTimeout(5000);
		 conn.setRequestMethod("POST");

		 conn.setDoOutput(true);  // 允许对外输出数据
		 conn.setDoInput(true);
		 conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		 conn.setRequestProperty("Content-Length",String.valueOf(data.length));

		return conn;
		
	}
	
	public static String convertStreamToString(InputStream is) {
	    // InputStreamReader here uses the platform default charset.
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));

	        StringBuilder sb = new StringBuilder();
	        String line = null;
	        try {
	            while ((line = reader.readLine()) != null) {
	                // readLine strips line endings and "\n" is added after every line, the last
	                // included, so "a\r\nb" becomes "a\nb\n". An IOException returns whatever was
	                // read before it.
	                sb.append(line + "\n");
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                is.close();
	            } catch (IOException e) {
	            	 e.printStackTrace();
	            }
	        }
	        return sb.toString();
	}
}
