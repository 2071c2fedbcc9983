/*
 * Posts the daily horoscope notification. Tapping it opens the daily screen for the cached sign,
 * or the main screen when no sign is cached. Each post uses the same notification id and pending
 * intent request code, so a newer notification and its target replace the older ones instead of
 * stacking.
 */
package elvotec.horoscope.ulti;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import elvotec.horoscope.main.DailyHoroscopeActivity;
import elvotec.horoscope.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import vn.elvotec.horoscope.R;

public class NotificationCreator {


	public static void postDailyNotification(Context context, String message, String title) {
		Cache mCache = Cache.getCacheInstance(context, CacheKey.CACHE_INSTANCE_NAME);
		int mId = 24242; // not allow duplicate, just replace in case of Daily Notification
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title)
				.setContentText(message);
		// -1 means no sign was cached or the cached value could not be read as an int.
		int position = -1;
		if(mCache != null){
			JSONObject data = mCache.getCache(CacheKey.CACHE_KEY_YOUR_SIGN);
			if(data != null){
				try {
					position = data.getInt("sign_id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		Intent resultIntent;
		if(position == -1){
			resultIntent = new Intent(context, MainActivity.class);
		}else{
			resultIntent = new Intent(context, DailyHoroscopeActivity.class);
		}
		// The extra is set in both branches, so MainActivity receives -1 when no sign is known.
		resultIntent.putExtra("position", position);
		// Adds the opened screen's parent activities (MainActivity under DailyHoroscopeActivity) so
		// that Back from it returns through the app instead of leaving it.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(resultIntent.getComponent());
		stackBuilder.addNextIntent(resultIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
		// extras. A later post with a different sign therefore opens that newer sign.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The notification is removed once the user taps it.
		mBuilder.setAutoCancel(true);
		mNotificationManager.notify(mId, mBuilder.build());
	}



}
