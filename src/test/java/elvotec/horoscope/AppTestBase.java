package elvotec.horoscope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import elvotec.horoscope.main.MainActivity;
import elvotec.horoscope.ulti.Cache;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.elvotec.horoscope.R;

/**
 * Starts each test with a fresh cache and the test database, its daily entry dated today.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetCacheAndDatabase() throws Exception {
        // Cache keeps one instance per name for the process; each test has a new application.
        Field instances = Cache.class.getDeclaredField("instances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
        try (InputStream in = getClass().getResourceAsStream("/test-database.json")) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            useDatabase(json.replace("TODAY", today()));
        }
    }

    /** Today as the daily horoscope's path names it. */
    protected static String today() {
        return new SimpleDateFormat("dd-MM").format(new Date());
    }

    /** Points the Firebase replacement at a new file holding this JSON. */
    protected static void useDatabase(String json) throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <A extends Activity> A start(Class<A> activityClass, Intent intent) {
        A activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    protected static MainActivity startMain() {
        return start(MainActivity.class, null);
    }

    /** Shows the main screen's tab and returns its fragment's view. */
    protected static View showTab(MainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(index, false);
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("layout_index", -1) == index) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no fragment for tab " + index);
    }

    /** Starts the activity that the app asked for last, checking that it is the expected one. */
    protected static <A extends Activity> A follow(Class<A> activityClass) {
        Intent intent = startedIntent();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return start(activityClass, intent);
    }

    protected static Intent startedIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
