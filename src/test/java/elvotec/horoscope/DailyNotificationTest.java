/*
 * Checks the notification the daily alarm posts: with a sign saved in the cache its text names
 * that sign and a tap opens that sign's daily horoscope; without one the text is generic and a tap
 * opens the main screen. Each test sends the receiver's broadcast itself and reads the
 * notification manager's shadow.
 */
package elvotec.horoscope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import elvotec.horoscope.main.DailyHoroscopeActivity;
import elvotec.horoscope.main.MainActivity;
import elvotec.horoscope.ulti.AlarmReceiver;
import elvotec.horoscope.ulti.Cache;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DailyNotificationTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Fires the alarm's broadcast and returns the notification that it posts. */
    private Notification fireAlarm() {
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        idle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification must be posted per broadcast.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private static Intent tapped(Notification notification) {
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        // When a PendingIntent holds several intents the last one is the screen shown on top, so
        // that is the one a tap opens.
        return intents[intents.length - 1];
    }

    @Test
    public void namesTheSavedSignAndOpensItsDailyHoroscope() throws Exception {
        // Sign id 4 is Leo in the zero-based order of the grid, and the same 4 comes back as the
        // tapped intent's position.
        Cache.getCacheInstance(app, "horoscope_v1").setCache("horo_your_sign_id", new JSONObject().put("sign_id", 4), -1);
        Notification notification = fireAlarm();
        assertEquals("Today's horoscope for Leo is ready.", shadowOf(notification).getContentText());
        Intent tap = tapped(notification);
        assertEquals(DailyHoroscopeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(4, tap.getIntExtra("position", -1));
    }

    @Test
    public void withoutASavedSignGivesTheGenericTextAndOpensTheMainScreen() {
        Notification notification = fireAlarm();
        assertEquals("Today's horoscope is ready.", shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(), tapped(notification).getComponent().getClassName());
    }
}
