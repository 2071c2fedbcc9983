package elvotec.horoscope.ulti;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Reads the JSON object that an HTTP GET returns, with the timeouts of SupportedAPI.
 */
@Deprecated
public class JsonParser {

	/**
	 * Returns null when the request or the parsing fails.
	 */
	public JSONObject getJsonFromUrl(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(SupportedAPI.CONNECTION_TIME_OUT);
			connection.setReadTimeout(SupportedAPI.SOCKET_TIME_OUT);
			try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
				return new JSONObject(scanner.useDelimiter("\\A").next());
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.e("JsonParser", "Can't read JSON from " + url, e);
			return null;
		}
	}
}
