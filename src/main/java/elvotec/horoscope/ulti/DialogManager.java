/*
 * Builds the app's dialogs and opens its store listing. The about and notification dialogs inflate
 * a layout and wire its buttons, and most buttons log an event through Common.trackEvent before
 * acting. The notification dialog fills its pickers from three Cache entries and, on Yes, writes
 * them back and schedules a repeating daily alarm through AlarmService. createConfirmDialog is a
 * plain two-button dialog that runs the caller's callback on the positive button. The three create
 * methods return the dialog unshown, so callers must call show().
 */
package elvotec.horoscope.ulti;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import vn.elvotec.horoscope.R;

public class DialogManager {

	/**
	 * Tries the Play Store app's market: URI first and, only if no activity handles it, opens the
	 * web listing for the same package name.
	 */
	public static void openGooglePlayPage(Activity mActivity) {
		String appPackageName = mActivity.getPackageName();
		try {
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			mActivity.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}
	}

	public static AlertDialog createAboutDialog(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View root = activity.getLayoutInflater().inflate(
				R.layout.dialog_about, null);
		builder.setView(root);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(activity.getString(R.string.about_dialog_title));

		Button btnCheckUpdate = (Button) root
				.findViewById(R.id.about_btn_check_for_update);
		// The Update and Rate buttons open the same store page; only the tracked event label
		// differs.
		btnCheckUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Common.trackEvent(activity, "Button Click",
						" About dialog Click Update ", "", 0L);
				openGooglePlayPage(activity);
			}
		});

		Button btnRate = (Button) root
				.findViewById(R.id.about_btn_rate_five_star);
		btnRate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Common.trackEvent(activity, "Button Click",
						" About dialog Click Rate 5* ", "", 0L);
				openGooglePlayPage(activity);
			}
		});

		Button btnFeedBack = (Button) root.findViewById(R.id.about_btn_feedback);
		btnFeedBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Common.trackEvent(activity, "Button Click",
						" About dialog Click Feed back ", "", 0L);
				// The feedback target is a link read from string resources and opened by whatever
				// app handles ACTION_VIEW for it.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(activity.getString(R.string.horo_fanpage_link))));
			}
		});
		TextView txtAppName = (TextView) root
				.findViewById(R.id.about_dialog_txt_app_name);
		// The version name and code fill the two format arguments of about_dialog_appname. If the
		// package lookup fails, the text keeps its value from the layout.
		try {
			PackageInfo pInfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);

			String version = pInfo.versionName;
			int versionCode = pInfo.versionCode;

			txtAppName
					.setText(activity.getString(R.string.about_dialog_appname,
							version, versionCode));

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return builder.create();
	}

	public static AlertDialog createNotificationDialog(final Activity activity) {
		// The shared cache holds the birth date, sign and notification time that this dialog reads
		// now and rewrites on Yes.
		final Cache cache = Cache.getCacheInstance(activity, CacheKey.CACHE_INSTANCE_NAME);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		LayoutInflater inflater = activity.getLayoutInflater();
		View root = inflater.inflate(R.layout.dialog_set_alarm_nofitication,
				null);
		builder.setView(root);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(activity
				.getString(R.string.daily_horoscope_notif_dialog_title));
		final DatePicker dpBirthday = (DatePicker) root
				.findViewById(R.id.datePickerBirthday);
		final Spinner spinner = (Spinner) root
				.findViewById(R.id.spinerZodiacSelect);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(activity, R.array.zodiac_names,
						android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		spinner.setAdapter(adapter);
		// These defaults are used when no birth date is cached: 1 January 1990. Month is
		// zero-based as DatePicker expects (0 = January), and the saved month comes from getMonth,
		// so it matches.
		int year = 1990, month = 0, day = 1;

		JSONObject date = cache.getCache(CacheKey.CACHE_KEY_YOUR_BIRTH);
		if (date != null) {
			try {
				year = date.getInt("year");
				month = date.getInt("month");
				day = date.getInt("day");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dpBirthday.updateDate(year, month, day);
		JSONObject data = cache.getCache(CacheKey.CACHE_KEY_YOUR_SIGN);
		// The sign id is a spinner position, so it defaults to the first entry of zodiac_names.
		int id = 0;
		if (data != null)
			try {
				id = data.getInt("sign_id");
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		spinner.setSelection(id);
		final TimePicker timePicker = (TimePicker) root
				.findViewById(R.id.timePickerSelectNotifTime);
		// The default notification time is 08:00.
		int hour = 8, minute = 0;
		JSONObject time = cache.getCache(CacheKey.CACHE_KEY_YOUR_TIME);
		if (time != null) {
			try {
				// The time is nested under a "time" key, the same shape the Yes handler saves.
				JSONObject tmp = time.getJSONObject("time");
				if (tmp != null) {
					hour = tmp.getInt("hour");
					minute = tmp.getInt("minute");
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		// The dialog is built before the button listeners are set so that they can capture and
		// dismiss it.
		final AlertDialog dialog = builder.create();
		Button btnYes = (Button) root.findViewById(R.id.btn_yes);
		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// These three objects must use the same keys and nesting that the loading code
				// above reads. If a put fails, the partly filled objects are still saved below.
				JSONObject data = new JSONObject();
				JSONObject time = new JSONObject();
				JSONObject dob = new JSONObject();
				try {
					data.put("sign_id", spinner.getSelectedItemPosition());
					JSONObject timeObj = new JSONObject();
					timeObj.put("hour", timePicker.getCurrentHour());
					timeObj.put("minute", timePicker.getCurrentMinute());
					time.put("time", timeObj);

					dob.put("year", dpBirthday.getYear());
					dob.put("month", dpBirthday.getMonth());
					dob.put("day", dpBirthday.getDayOfMonth());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				cache.setCache(CacheKey.CACHE_KEY_YOUR_BIRTH, dob, CacheKey.NEVER_EXPIRE);
				cache.setCache(CacheKey.CACHE_KEY_YOUR_SIGN, data, CacheKey.NEVER_EXPIRE);
				cache.setCache(CacheKey.CACHE_KEY_YOUR_TIME, time, CacheKey.NEVER_EXPIRE);
				// The first alarm is tomorrow at the picked time, local, and it then repeats every
				// 86,400,000 ms (24 h). For example, picking 07:15 on Monday first fires at 07:15
				// on Tuesday.
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
				// Only hour and minute are replaced, so the seconds and milliseconds of the
				// current time remain. Picking 07:15 at 10:30:42 gives a first trigger of 07:15:42
				// tomorrow.
				calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
				calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
				new AlarmService(activity).startAlarm(calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY);
				dialog.dismiss();
				Toast.makeText(activity,
						activity.getString(R.string.daily_horoscope_notif_setup_success),
						Toast.LENGTH_LONG).show();
				Common.trackEvent(activity, "Button Click",
						" Button Set Notification OK ", "", 0L);
			}
		});
		Button btnNo = (Button) root.findViewById(R.id.btn_no);
		btnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		return dialog;
	}

	/**
	 * Callback run when the confirm dialog's positive button is pressed.
	 */
	public interface OnClickConfirm {
		void onClick();
	}

	/**
	 * The positive button calls confirm.onClick, so confirm must be non-null. The negative button
	 * cancels the dialog and does not reach the callback.
	 */
	public static AlertDialog createConfirmDialog(Context context, String title, String message, String positive_button, String negative_button, final OnClickConfirm confirm) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(title).setMessage(message).setPositiveButton(positive_button, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				confirm.onClick();
			}
		}).setNegativeButton(negative_button, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		return builder.create();
	}
}
