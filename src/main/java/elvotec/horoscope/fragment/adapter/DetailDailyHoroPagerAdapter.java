/*
 * Pager of daily horoscope pages for one zodiac sign and gender, one page per day counted from
 * today. Each page is a new content fragment whose arguments carry the zodiac id (0 when unset),
 * "female" when gender is 1 and "male" otherwise, and the page's date. Page count and titles come
 * from a DateObjectTitle built with 5.
 */
package elvotec.horoscope.fragment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import elvotec.horoscope.fragment.DetailDailyHoroContentFragment;
import elvotec.horoscope.fragment.ShareFacebookInterface;
import elvotec.horoscope.fragment.object.DateObjectTitle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DetailDailyHoroPagerAdapter extends FragmentStatePagerAdapter {
    private DateObjectTitle titleObject = null;
    protected Integer zodiacId = null;
    protected Integer gender = null;

    protected ShareFacebookInterface mShareInstance = null;

    public DetailDailyHoroPagerAdapter(FragmentManager fm, Context applicationContext, ShareFacebookInterface mShareFacebookInstance) {
        super(fm);
        titleObject = new DateObjectTitle(applicationContext, 5);
        mShareInstance = mShareFacebookInstance;
        // Gender starts at 0, which getItem maps to "male".
        gender = 0;
    }

    public void setSelectedZodiac(Integer zodiac) {
        zodiacId = zodiac;
    }

    public void setSelectedGender(Integer gd) {
        this.gender = gd;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a zodiac or gender
        // changed through the setters reaches pages already shown.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = getFragment(mShareInstance);

        Bundle args = new Bundle();
        args.putInt(DetailDailyHoroContentFragment.ARG_ZODIAC_ID, zodiacId == null ? 0 : zodiacId);

        args.putString(DetailDailyHoroContentFragment.ARG_GENDER, (gender == 1 ? "female" : "male"));

        args.putString(DetailDailyHoroContentFragment.ARG_DATE, getSelectedDate(i));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return titleObject.getCount();
    }

    private String getSelectedDate(int selectedPos) {
        // Position 4 is today: (4+1)-5 = 0. Position 0 gives -4, four days back, and position 6
        // gives +2.
        int numberOfPreviousDate = (selectedPos + 1) - 5;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, numberOfPreviousDate);
        // Only two-digit day and month are kept, so the date string carries no year.
        DateFormat df = new SimpleDateFormat("dd-MM");
        return df.format(cal.getTime());

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleObject.getTitle(position).toUpperCase();
    }

    protected Fragment getFragment(ShareFacebookInterface mShareFacebookInstance) {
        return new DetailDailyHoroContentFragment(mShareFacebookInstance);
    }
}
