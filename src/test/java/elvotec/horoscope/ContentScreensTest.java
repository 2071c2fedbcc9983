/*
 * Drives each content screen end to end under Robolectric: a test opens a tab of the main screen,
 * taps an item, follows the intent the app started, and checks the texts and images that come from
 * the test database the base class loads. Other tests start an activity directly with a hand-built
 * intent, recreate it as a rotation would, or swap the database file to reach the retry box.
 * Shares are checked through the intent they start.
 */
package elvotec.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import elvotec.horoscope.main.CardPredictionActivity;
import elvotec.horoscope.main.DailyHoroscopeActivity;
import elvotec.horoscope.main.DobPredictionActivity;
import elvotec.horoscope.main.DreamExplainationActivity;
import elvotec.horoscope.main.FengshuiActivity;
import elvotec.horoscope.main.HoroscopePredictionActivity;
import elvotec.horoscope.main.SpiritNumberActivity;
import elvotec.horoscope.main.SpiritNumberCharacterActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import vn.elvotec.horoscope.R;

public class ContentScreensTest extends AppTestBase {

    /**
     * Reads the text of a TextView in the activity's window; a missing id or a view that is not a
     * TextView fails the test with an exception.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts, so a view that is INVISIBLE or GONE reads as not shown.
     */
    private static boolean shows(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void assertImage(int drawableId, View root, int imageViewId) {
        ImageView image = root.findViewById(imageViewId);
        // Drawables loaded from one resource are separate objects that share a ConstantState, so
        // comparing constant states checks which resource the ImageView shows.
        assertEquals(root.getContext().getDrawable(drawableId).getConstantState(),
                image.getDrawable().getConstantState());
    }

    /** The view of the activity's page whose argument key has this value. */
    private static View fragmentView(FragmentActivity activity, String key, String value) {
        // Returns the first matching fragment in the manager's list; each fragment it reaches must
        // have arguments.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (value.equals(fragment.getArguments().getString(key))) {
                return fragment.getView();
            }
        }
        // Failing here means no page with that argument has been created yet.
        throw new AssertionError("no page with " + key + " " + value);
    }

    private static void clickItem(AbsListView list, int position) {
        // getChildAt counts visible rows, so the row and the position match only while the list
        // shows its first item at the top.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /** Recreates the activity as a rotation does; its pages come back through their no-arg constructors. */
    private static <A extends Activity> A recreate(ActivityController<A> controller) {
        // The controller tears the activity down and builds a new instance, so the old reference
        // must not be used after this.
        controller.recreate();
        idle();
        return controller.get();
    }

    @Test
    public void dailyHoroscopeShowsTodaysSectionsWithStarsAndHearts() {
        // Tab 0 holds the sign grid of the daily horoscope.
        AbsListView grid = showTab(startMain(), 0).findViewById(R.id.gridview);
        ListAdapter signs = grid.getAdapter();
        // Passing the row for position 0 as the view to reuse checks that the adapter rewrites a
        // recycled row: its title must become the second sign.
        View recycled = signs.getView(1, signs.getView(0, null, grid), grid);
        assertEquals("Taurus", text(recycled, R.id.gridItemTextViewTitle));
        clickItem(grid, 0);
        DailyHoroscopeActivity daily = follow(DailyHoroscopeActivity.class);
        assertEquals("SIGN ARIES", text(daily, R.id.detail_horo_title));
        // Pages are keyed by date as dd-MM, the form in which the base class wrote today into the
        // test database.
        View today = fragmentView(daily, "date_of_year", today());
        assertEquals("Career goes well.", text(today, R.id.detail_horo_career));
        assertEquals("Money comes late.", text(today, R.id.detail_horo_money));
        assertEquals("Health is steady.", text(today, R.id.detail_horo_health));
        assertEquals("Love is warm.", text(today, R.id.detail_horo_love));
        // The career rating of 3.5 fills stars one to three, makes star four half and leaves star
        // five without an image.
        assertImage(R.drawable.ic_action_star_fill, today, R.id.imageViewCareerStar3);
        assertImage(R.drawable.ic_action_star_half_fill, today, R.id.imageViewCareerStar4);
        assertNull(((ImageView) today.findViewById(R.id.imageViewCareerStar5)).getDrawable());
        // Love uses hearts instead of stars; its rating fills the second heart and leaves the
        // third empty.
        assertImage(R.drawable.ic_action_heart_fill, today, R.id.imageViewLoveStar2);
        assertNull(((ImageView) today.findViewById(R.id.imageViewLoveStar3)).getDrawable());

        // Female, then left at once: the answers arrive after the pages have gone.
        ActivityController<DailyHoroscopeActivity> controller =
                Robolectric.buildActivity(DailyHoroscopeActivity.class, new Intent()).setup();
        ActionBar bar = controller.get().getSupportActionBar();
        bar.selectTab(bar.getTabAt(1));
        controller.pause().stop().destroy();
        // There is no assertion: the test passes as long as handling those late answers throws
        // nothing.
        idle();
    }

    @Test
    public void fengshuiListOpensTheEntry() {
        AbsListView list = showTab(startMain(), 1).findViewById(R.id.fengshui_listfengshui);
        assertEquals("Front door", text(list.getChildAt(0), R.id.dream_explaination_label));
        assertEquals("Bedroom", text(list.getChildAt(1), R.id.dream_explaination_label));
        clickItem(list, 1);
        FengshuiActivity fengshui = follow(FengshuiActivity.class);
        assertEquals("Bed against a wall.", text(fengshui, R.id.fengshui_summary));
        assertEquals("A solid wall gives calm sleep.", text(fengshui, R.id.fengshui_content));
    }

    @Test
    public void cardsAreDrawnByTappingAndTheResultIsFoundUnderAnyOrder() {
        View tab = showTab(startMain(), 2);
        tab.findViewById(R.id.imageViewCard1).performClick();
        tab.findViewById(R.id.imageViewCard2).performClick();
        tab.findViewById(R.id.card_prediction_view_result).performClick();
        // Asking for the result with fewer than three cards shows this toast.
        assertEquals(tab.getContext().getString(R.string.card_prediction_select_card_error),
                ShadowToast.getTextOfLatestToast());
        // startedIntent takes intents off the queue, so null here means nothing was started.
        assertNull(startedIntent());
        tab.findViewById(R.id.imageViewCard3).performClick();
        tab.findViewById(R.id.card_prediction_view_result).performClick();
        // The third card completes the draw and the result screen is started with one card per
        // extra.
        Intent result = startedIntent();
        Set<String> cards = new HashSet<>();
        for (String key : new String[] {"card1", "card2", "card3"}) {
            cards.add(result.getStringExtra(key));
        }
        // A set of three means no card repeats, as getCard leaves out the cards it is given.
        assertEquals(3, cards.size());

        // A fixed hand lets the text be checked; the retry test below keys its hand AS, 2H, 4C as
        // 4CAS2H, unlike the extras' order, so the lookup does not follow card1 to card3 as given.
        Intent drawn = new Intent().putExtra("card1", "AS").putExtra("card2", "2H").putExtra("card3", "3D");
        CardPredictionActivity prediction = start(CardPredictionActivity.class, drawn);
        assertEquals("A new start and a little luck.", text(prediction, R.id.card_prediction_content));
    }

    @Test
    public void dreamListOpensTheDream() {
        AbsListView list = showTab(startMain(), 3).findViewById(R.id.dream_explaination_listdream);
        assertEquals("Flying high", text(list.getChildAt(0), R.id.dream_explaination_label));
        clickItem(list, 1);
        Intent intent = startedIntent();
        // The second row carries dream id 9, so the id comes from the data and not from the row's
        // position.
        assertEquals(9, intent.getIntExtra("dream_id", 0));
        // The intent is started by hand because startedIntent has already taken it off the queue,
        // where follow would look again.
        DreamExplainationActivity dream = start(DreamExplainationActivity.class, intent);
        assertEquals("Dreaming of a river", text(dream, R.id.dob_prediction_summary));
        assertEquals("A change is coming.", text(dream, R.id.dob_prediction_content));
    }

    @Test
    public void horoscopePredictionShowsTheSignsFemaleDescription() {
        // Tab 4 is the prediction grid; position 4 is Leo, which the activity turns into zodiac id
        // 5.
        clickItem((AbsListView) showTab(startMain(), 4).findViewById(R.id.gridview), 4);
        // A controller is kept so that the activity can be recreated later in the test.
        ActivityController<HoroscopePredictionActivity> controller =
                Robolectric.buildActivity(HoroscopePredictionActivity.class, startedIntent()).setup();
        HoroscopePredictionActivity prediction = controller.get();
        ((ViewPager) prediction.findViewById(R.id.horo_prediction_viewpager)).setCurrentItem(1);
        idle();
        // The female page is found by its gender argument, not by the pager's index.
        View female = fragmentView(prediction, "gender", "female");
        assertEquals("Leo women shine.", text(female, R.id.horo_prediction_summary));
        assertEquals("Warm and generous.", text(female, R.id.horo_prediction_content));

        // After recreation the page is rebuilt from saved state, and its share button must still
        // reach the new activity.
        prediction = recreate(controller);
        fragmentView(prediction, "gender", "female").findViewById(R.id.horo_prediction_sharefb).performClick();
        // performPublish sends the message and then the link as the share text, so the summary
        // appears in it.
        assertTrue(startedIntent().getStringExtra(Intent.EXTRA_TEXT).contains("Leo women shine."));
    }

    @Test
    public void lifePathNumberShowsItsReading() {
        showTab(startMain(), 5).findViewById(R.id.spirit_number_life_path).performClick();
        SpiritNumberActivity spirit = follow(SpiritNumberActivity.class);
        ((DatePicker) spirit.findViewById(R.id.spirit_number_datepicker)).updateDate(1990, 0, 1);
        spirit.findViewById(R.id.spirit_number_view_result).performClick();
        // The reading arrives from the database, so the queue is run before the views are checked.
        idle();
        assertEquals("Number 3 speaks.", text(spirit, R.id.spirit_number_content_result_summary));
        assertEquals("Creative.", text(spirit, R.id.spirit_number_pros_content));
        assertEquals("Scattered.", text(spirit, R.id.spirit_number_cons_content));
        assertEquals("Finish things.", text(spirit, R.id.spirit_number_advice_content));
        assertImage(R.drawable.number_3, spirit.getWindow().getDecorView(), R.id.imageView_number_content_result);
    }

    @Test
    public void nameNumberShowsItsSummaryAndRefusesAnEmptyName() {
        showTab(startMain(), 5).findViewById(R.id.spirit_number_character).performClick();
        SpiritNumberCharacterActivity spirit = follow(SpiritNumberCharacterActivity.class);
        TextView name = spirit.findViewById(R.id.spirit_number_full_name);
        View viewResult = spirit.findViewById(R.id.spirit_number_view_result);
        viewResult.performClick();
        assertEquals(spirit.getString(R.string.spirit_number_fill_name_error), ShadowToast.getTextOfLatestToast());
        // This text has no letter, so its name number would be 0; it gives the second error.
        name.setText("1234 !");
        viewResult.performClick();
        assertEquals(spirit.getString(R.string.spirit_number_fill_name_error2), ShadowToast.getTextOfLatestToast());
        // Accents are split off, leaving l, e, v, a, n, a, n: 3 + 5 + 4 + 1 + 5 + 1 + 5 = 24, and
        // 2 + 4 = 6.
        name.setText("Lê Văn An");
        viewResult.performClick();
        idle();
        assertEquals("Number 6 cares.", text(spirit, R.id.spirit_number_content_result_summary));
    }

    @Test
    public void birthDatePredictionShowsThePickedDay() {
        View tab = showTab(startMain(), 6);
        ((DatePicker) tab.findViewById(R.id.dob_prediction_datepicker)).updateDate(1990, 2, 15);
        tab.findViewById(R.id.dob_prediction_view_result).performClick();
        DobPredictionActivity dob = follow(DobPredictionActivity.class);
        assertEquals("BORN ON 15/03/1990", text(dob, R.id.dob_prediction_summary));
        assertEquals("Generous and artistic.", text(dob, R.id.dob_prediction_content));
    }

    @Test
    public void aMissingNodeShowsTheRetryBoxAndRetryReadsAgain() throws Exception {
        // The test database holds no reading for this hand, so the screen opens on the retry box.
        Intent drawn = new Intent().putExtra("card1", "AS").putExtra("card2", "2H").putExtra("card3", "4C");
        CardPredictionActivity prediction = start(CardPredictionActivity.class, drawn);
        View screen = prediction.getWindow().getDecorView();
        assertTrue(shows(screen, R.id.retry_box));
        // Pointing the database at a new file holding this hand's key lets the retry succeed
        // without restarting the screen.
        useDatabase("{\"horoscope\": {\"card_prediction\": {\"4CAS2H\": \"Luck comes back.\"}}}");
        prediction.findViewById(R.id.no_internet_connection_retry).performClick();
        idle();
        assertEquals("Luck comes back.", text(prediction, R.id.card_prediction_content));
        assertTrue(shows(screen, R.id.card_prediction_content_layout));
        assertEquals(View.GONE, screen.findViewById(R.id.retry_box).getVisibility());
    }

    @Test
    public void aFailedReadShowsTheRetryBox() {
        // A file that does not exist makes the read fail.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, "no-such-database.json");
        View dreams = showTab(startMain(), 3);
        assertTrue(shows(dreams, R.id.retry_box));
        assertEquals(View.GONE, dreams.findViewById(R.id.horo_prediction_loading_spinner).getVisibility());
    }

    @Test
    public void aContentScreensShareHandsOnItsText() {
        Intent aries = new Intent().putExtra("position", 0);
        ActivityController<DailyHoroscopeActivity> controller =
                Robolectric.buildActivity(DailyHoroscopeActivity.class, aries).setup();
        idle();
        fragmentView(controller.get(), "date_of_year", today()).findViewById(R.id.detail_horo_sharefb).performClick();
        Intent share = startedIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text opens with the sign and today's dd-MM followed by a dash.
        assertTrue(text, text.startsWith("Horoscope of Aries on " + today() + "-"));
        // Each section reads its name, its rating out of 5, a CRLF, a tab and then its text;
        // career is rated 3.5.
        assertTrue(text, text.contains("Career(Rate: 3.5/5)\r\n\tCareer goes well."));

        // After recreation the same share must produce exactly the same text.
        DailyHoroscopeActivity daily = recreate(controller);
        fragmentView(daily, "date_of_year", today()).findViewById(R.id.detail_horo_sharefb).performClick();
        assertEquals(text, startedIntent().getStringExtra(Intent.EXTRA_TEXT));
    }
}
