/*
 * Static network helpers: one reads a URL's body into a string, and the other two ask
 * ConnectivityManager whether any network, or the active one, is connected.
 */
package info.androidhive.youtubeplayer;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UtilsNetwork {
/**
 * Returns the body only for an HTTP 200 response; any other code, or any exception, yields null.
 * Bytes are read one at a time into a buffer and decoded with the platform default charset. The
 * connection is disconnected in finally on every path.
 */
public static String getJSONString(String link) {
		
		String jsonString = null;
		HttpURLConnection linkConnection = null;
		try {
			URL linkurl = new URL(link);
			linkConnection = (HttpURLConnection) linkurl.openConnection();
			if (linkConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream linkinStream = linkConnection.getInputStream();
		        ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        int value = 0;
		        while ((value = linkinStream.read()) != -1) {
		            baos.write(value);
		        }
		        byte[] bytes = baos.toByteArray();
                jsonString = new String(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (linkConnection != null) {
				linkConnection.disconnect();
			}
		}
		return jsonString;
	}
// to check network availibility and wifi
public static boolean isNetworkAvailable(Activity _activity) {
    // Returns true on the first network whose state is CONNECTED; returns false when the service
    // or the list is null, or when no entry is connected.
    boolean available = false;
    ConnectivityManager connectivity = (ConnectivityManager) _activity
            .getSystemService(Context.CONNECTIVITY_SERVICE);
 
    if (connectivity != null) {
 
        // get all network info
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
 
        // check if network is connected
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    available = true;
                    return available;
                }
            }
        }
    }
    return available;
}
public static boolean isNetworkAvailableWifi(Activity _activity){
    ConnectivityManager connectionManager = 
            (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo  networkInfo = connectionManager.getActiveNetworkInfo();
    // True when an active network exists and is connected, whatever its type.
    return networkInfo != null && networkInfo.isConnected();
}
}
