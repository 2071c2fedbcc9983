/*
 * Drives MainActivity's options menu and checks what each item leaves behind: cache entries and a
 * daily repeating alarm for the notification setup, an emptied alarm list for removal, the share
 * intent with and without the Facebook app, and the links behind the about dialog. clickMenu
 * clicks an item, idles the main looper so posted work runs, and returns the latest alert dialog;
 * confirm presses that dialog's positive button and idles again. startMain, idle and startedIntent
 * are inherited from AppTestBase.
 */
package elvotec.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import elvotec.horoscope.main.MainActivity;
import elvotec.horoscope.ulti.AlarmReceiver;
import elvotec.horoscope.ulti.AlarmService;
import elvotec.horoscope.ulti.Cache;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import vn.elvotec.horoscope.R;

public class MenuTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records the alarms set on the application's AlarmManager, so tests can read their
     * type, interval and trigger time without any alarm firing.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    private AlertDialog clickMenu(MainActivity main, int itemId) {
        shadowOf(main).clickMenuItem(itemId);
        idle();
        // This is the dialog the item opened only if it opened one; otherwise an older dialog
        // comes back.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void setNotificationSavesTheChoiceAndSetsADailyAlarmAtThePickedTime() throws Exception {
        MainActivity main = startMain();
        AlertDialog dialog = clickMenu(main, R.id.menu_main_set_notificaion);
        ((DatePicker) dialog.findViewById(R.id.datePickerBirthday)).updateDate(1992, 4, 20);
        ((Spinner) dialog.findViewById(R.id.spinerZodiacSelect)).setSelection(4);
        TimePicker time = dialog.findViewById(R.id.timePickerSelectNotifTime);
        time.setCurrentHour(7);
        time.setCurrentMinute(15);
        // No idle follows this click, so the cache and the alarm are expected to be written during
        // the click itself.
        dialog.findViewById(R.id.btn_yes).performClick();

        Cache cache = Cache.getCacheInstance(app, "horoscope_v1");
        assertEquals(4, cache.getCache("horo_your_sign_id").getInt("sign_id"));
        JSONObject birth = cache.getCache("horo_your_birth");
        // DatePicker months count from 0, so 4 passed to updateDate is May, and the cache is
        // expected to keep that 4 as it stands, not 5.
        assertEquals("1992-4-20", birth.getInt("year") + "-" + birth.getInt("month") + "-" + birth.getInt("day"));
        JSONObject saved = cache.getCache("horo_your_time").getJSONObject("time");
        assertEquals("7:15", saved.getInt("hour") + ":" + saved.getInt("minute"));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one repeat a day.
        assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The first trigger is expected tomorrow even when 7:15 today is still ahead; on the last
        // day of a year both sides are day 1, so the check still holds.
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), first.get(Calendar.DAY_OF_YEAR));
        assertEquals(7, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, first.get(Calendar.MINUTE));
        // The pending intent's saved intent must name AlarmReceiver, the component the alarm
        // delivers to.
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(app.getString(R.string.daily_horoscope_notif_setup_success), ShadowToast.getTextOfLatestToast());

        // The dialog shows the saved time again.
        TimePicker again = clickMenu(main, R.id.menu_main_set_notificaion).findViewById(R.id.timePickerSelectNotifTime);
        assertEquals(7, (int) again.getCurrentHour());
        assertEquals(15, (int) again.getCurrentMinute());
    }

    @Test
    public void removeNotificationCancelsTheAlarm() {
        MainActivity main = startMain();
        // Schedules the alarm directly, one minute ahead and repeating daily, so removal has
        // something to cancel without going through the setup dialog.
        new AlarmService(app).startAlarm(System.currentTimeMillis() + 60000, 24 * 60 * 60 * 1000L);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Removal goes through the confirmation dialog's positive button.
        confirm(clickMenu(main, R.id.menu_remove_daily_horo_notification));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(app.getString(R.string.confirm_remove_daily_horo_removed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareHandsFacebookTheAppLinkMessage() {
        MainActivity main = startMain();
        confirm(clickMenu(main, R.id.menu_main_share));
        Intent share = startedIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.facebook.katana", share.getPackage());
        // The message and the link are joined by a single newline.
        assertEquals(app.getString(R.string.fb_share_link_msg) + "\n" + app.getString(R.string.link),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareOpensTheWebSharerWithoutTheFacebookApp() {
        MainActivity main = startMain();
        // Registers a browser for this exact sharer URL, the message and link each passed through
        // Uri.encode; only an intent matching it resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(app.getString(R.string.link))
                        + "&quote=" + Uri.encode(app.getString(R.string.fb_share_link_msg)))), browser());
        // With checkActivities on, starting an activity that nothing resolves throws, so the
        // ACTION_SEND to the Facebook package fails and the test expects the web sharer intent
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        confirm(clickMenu(main, R.id.menu_main_share));
        Intent web = startedIntent();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("www.facebook.com", web.getData().getHost());
    }

    /**
     * The resolve entry needs an activityInfo with package and class names; nothing here launches
     * them.
     */
    private static ResolveInfo browser() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "web.browser";
        browser.activityInfo.name = "web.browser.Browser";
        return browser;
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheStoreAndTheFanPage() {
        MainActivity main = startMain();
        AlertDialog about = clickMenu(main, R.id.menu_main_information);
        // Expected format: app name, then the version name, then the version code in parentheses.
        assertEquals("Horoscope, version 1.0 (1)",
                ((TextView) about.findViewById(R.id.about_dialog_txt_app_name)).getText().toString());
        about.findViewById(R.id.about_btn_check_for_update).performClick();
        // The market: URI names vn.elvotec.horoscope, the package of R, not the Java package
        // elvotec.horoscope.
        assertEquals("market://details?id=vn.elvotec.horoscope", startedIntent().getDataString());
        about.findViewById(R.id.about_btn_feedback).performClick();
        // Each click is checked right after it, before the next click starts another activity.
        assertEquals(app.getString(R.string.horo_fanpage_link), startedIntent().getDataString());
    }
}
