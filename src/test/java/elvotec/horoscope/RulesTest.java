/*
 * Pins down rules that need no screen: the one-digit numbers made from a birth date and from a
 * name, card draws without repeats, the time left to the next local midnight, cache expiry, and
 * the bound of the layout lookup by tab index.
 */
package elvotec.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import elvotec.horoscope.exception.LayoutNotFoundException;
import elvotec.horoscope.ulti.Cache;
import elvotec.horoscope.ulti.CacheKey;
import elvotec.horoscope.ulti.Common;
import elvotec.horoscope.ulti.Layouts;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import vn.elvotec.horoscope.R;

public class RulesTest extends AppTestBase {

    @Test
    public void birthDayNumberSumsTheDigitsAndReducesThemToOneDigit() {
        // Every digit of day, month and year is added, here 1+1+1+9+9+0, and the sum is reduced
        // again until one digit remains.
        assertEquals(3, Common.calculatePointByBirthDay(1, 1, 1990)); // 21 -> 3
        assertEquals(1, Common.calculatePointByBirthDay(19, 9, 1989)); // 46 -> 10 -> 1
        assertEquals(9, Common.calculatePointByBirthDay(9, 9, 1989)); // 45 -> 9
    }

    @Test
    public void nameNumberCountsLettersFromOneToNineAndAccentedLettersAsTheirBase() {
        // The expected values follow alphabet positions folded into 1 to 9, as (14 - 1) % 9 + 1 =
        // 5 for n; spaces add nothing.
        assertEquals(6, Common.calculatePointByName("Lê Văn An")); // l3 e5 v4 a1 n5 a1 n5 = 24
        // Case and Vietnamese diacritics must not change the result.
        assertEquals(Common.calculatePointByName("Le Van An"), Common.calculatePointByName("LÊ VĂN AN"));
        // Đ is expected to count as d and ỗ as o.
        assertEquals(1, Common.calculatePointByName("Đỗ")); // d4 o6 = 10
        assertEquals(8, Common.calculatePointByName("i r z")); // i9 r9 z8 = 26 -> 8
        // Digits and punctuation add nothing, and a sum of nothing stays 0 instead of being
        // reduced to a digit.
        assertEquals(0, Common.calculatePointByName("123 - !"));
    }

    @Test
    public void getCardNeverRepeatsADrawnCard() {
        List<String> drawn = new ArrayList<>();
        Set<Integer> images = new HashSet<>();
        // 52 draws use up the whole deck; each drawn card must be new and two characters long.
        for (int i = 0; i < 52; i++) {
            String card = Common.getCard(drawn);
            assertFalse(card, drawn.contains(card));
            assertEquals(2, card.length());
            drawn.add(card);
            images.add(Common.getDrawableCard(card));
        }
        // 52 distinct drawables show that each card string maps to an image of its own.
        assertEquals(52, images.size());
    }

    @Test
    public void milliSecondsToNewDateReachTheNextLocalMidnight() {
        // Midnight is worked out by java.time in the default zone, so a day that is not 24 hours
        // long is allowed for.
        long midnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long before = System.currentTimeMillis();
        long toMidnight = Common.getMiliSecondsToNewDateFromNow();
        long after = System.currentTimeMillis();
        // Bracketing with the clock read before and after the call allows for the milliseconds the
        // call itself takes.
        assertTrue(before + toMidnight <= midnight && midnight <= after + toMidnight);
    }

    @Test
    public void cacheDropsAnExpiredEntryAndKeepsOneThatNeverExpires() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Cache cache = Cache.getCacheInstance(app, "horoscope_v1");
        JSONObject data = new JSONObject().put("showed", true);
        // An expiry of 0 ms makes the entry stale at once: reading it must give null and also
        // remove its key from the preferences file.
        cache.setCache("expired", data, 0);
        cache.setCache("kept", data, CacheKey.NEVER_EXPIRE);
        // 900000 ms is 15 minutes, so this entry is still fresh when read a moment later.
        cache.setCache("fresh", data, 900000L);
        assertNull(cache.getCache("expired"));
        assertFalse(app.getSharedPreferences("horoscope_v1", Context.MODE_PRIVATE)
                .contains(CacheKey.CACHE_PREFIX + "expired"));
        assertTrue(cache.getCache("kept").getBoolean("showed"));
        assertNotNull(cache.getCache("fresh"));
    }

    @Test
    public void layoutsPastTheLastTabThrow() throws Exception {
        Layouts layouts = new Layouts();
        assertEquals(R.layout.fragment_dob_prediction, layouts.getLayout(Layouts.INDEX_DOB_PREDICTION));
        try {
            // Index 7 is one past the seven tabs, which run from 0 to 6.
            layouts.getLayout(7);
            fail();
        } catch (LayoutNotFoundException expected) {
            // Only the end of the message is checked, so any text before it may vary.
            assertTrue(expected.getMessage(), expected.getMessage().endsWith("Layout Not Found for index : 7"));
        }
    }
}
