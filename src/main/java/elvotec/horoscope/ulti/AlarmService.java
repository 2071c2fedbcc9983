/*
 * Schedules and cancels one repeating wake-up alarm through AlarmManager, both using the
 * PendingIntent the constructor builds.
 */
package elvotec.horoscope.ulti;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The repeating alarm that fires AlarmReceiver for the daily notification.
 */
public class AlarmService {
	private AlarmManager mAlarmManager;
	private PendingIntent mAlarmIntent;

	public AlarmService(Context context) {
		mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// With request code 0 and FLAG_UPDATE_CURRENT, equal intents give the same PendingIntent,
		// so cancelAlarm on another instance still stops this alarm.
		mAlarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public void startAlarm(long triggerAtMillis, long intervalMillis) {
		mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, intervalMillis, mAlarmIntent);
	}

	public void cancelAlarm() {
		mAlarmManager.cancel(mAlarmIntent);
	}
}
