/*
 * Starts MainActivity under Robolectric and prints what a user would see: the visible texts of its
 * window, each tab title with the current one starred, and the texts of a dialog still showing
 * over it. The database file property is set before the activity is built, since every database
 * read looks it up again. The main looper is then idled so that answers and work posted during
 * start-up have run before anything is printed.
 */
package elvotec.horoscope;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import elvotec.horoscope.main.MainActivity;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vn.elvotec.horoscope.R;

/**
 * The README's start, not a test: MainActivity under Robolectric, its host, reading
 * stubs/sample-database.json unless firebase.database.file names another; prints the texts that
 * show on the screen, its tabs and the dialog over it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenStart {

    @Test
    public void start() {
        // A file given on the command line wins; the sample file is only the default.
        if (System.getProperty(FirebaseDatabase.FILE_PROPERTY) == null) {
            System.setProperty(FirebaseDatabase.FILE_PROPERTY, "stubs/sample-database.json");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== Main screen: visible texts ==");
        print(activity.getWindow().getDecorView());
        ViewPager pager = activity.findViewById(R.id.pager);
        System.out.println("== Tabs ==");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println((i == pager.getCurrentItem() ? "* " : "  ") + pager.getAdapter().getPageTitle(i));
        }
        // The latest dialog may already have been dismissed, so it is printed only while still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog over it ==");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // Returns before the children too, so a hidden or wholly off-screen group drops its whole
        // subtree; getGlobalVisibleRect is false when no part of the view lies on screen.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped so blank labels print no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());

        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
