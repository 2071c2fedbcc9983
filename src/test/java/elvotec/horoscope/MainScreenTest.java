/*
 * Checks MainActivity's first screen, each case started through AppTestBase's startMain: the seven
 * tab titles in order, the notification dialog shown on a first launch but not on a second, and
 * the toast shown when there is no network.
 */
package elvotec.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import elvotec.horoscope.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import vn.elvotec.horoscope.R;

public class MainScreenTest extends AppTestBase {

    @Test
    public void showsTheSevenTabTitles() {
        MainActivity main = startMain();
        PagerAdapter tabs = ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        String[] titles = {"DAILY HOROSCOPE", "FENG SHUI", "CARDS", "DREAMS", "HOROSCOPE PREDICTION",
                "SPIRIT NUMBER", "BIRTH DATE"};
        // The count check catches an extra tab, which the loop over the seven expected titles
        // never reaches.
        assertEquals(titles.length, tabs.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getPageTitle(i));
        }
    }

    @Test
    public void showsTheNotificationDialogOnTheFirstLaunchOnly() {
        startMain();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.daily_horoscope_notif_dialog_title),
                shadowOf(first).getTitle());
        // The second start runs in the same test's application, so the latest dialog stays the
        // first one only if this launch opens none.
        startMain();
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void saysSoWhenOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is how the shadow reports being offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        startMain();
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    }
}
