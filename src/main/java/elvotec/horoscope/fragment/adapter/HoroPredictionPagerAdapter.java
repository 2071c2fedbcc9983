/*
 * Pager of a zodiac sign's prediction pages, one per gender tab taken from GenderObjectTitle. Each
 * page is a new HoroPredictionContentFragment holding the zodiac id (0 when none is set) and a
 * gender string. getItemPosition is not overridden, so pages that are already built keep the
 * zodiac they were given; setSelectedZodiac must run before they are created.
 */
package elvotec.horoscope.fragment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import elvotec.horoscope.fragment.HoroPredictionContentFragment;
import elvotec.horoscope.fragment.HoroscopeContentFragment;
import elvotec.horoscope.fragment.ShareFacebookInterface;
import elvotec.horoscope.fragment.object.GenderObjectTitle;

public class HoroPredictionPagerAdapter extends FragmentPagerAdapter {
    private GenderObjectTitle titleObject = null;
    protected Integer zodiacId = null;

    protected ShareFacebookInterface mShareInstance = null;

    public HoroPredictionPagerAdapter(FragmentManager fm, Context applicationContext, ShareFacebookInterface mShareFacebookInstance) {
        super(fm);
        titleObject = new GenderObjectTitle(applicationContext);
        mShareInstance = mShareFacebookInstance;
    }

    public void setSelectedZodiac(Integer zodiac) {
        zodiacId = zodiac;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = getFragment(mShareInstance);

        Bundle args = new Bundle();
        args.putInt(HoroscopeContentFragment.ARG_ZODIAC_ID, zodiacId == null ? 0 : zodiacId);

        // Tab 1 is "female"; tab 0 and any other position are "male".
        args.putString(HoroscopeContentFragment.ARG_GENDER, (i == 1 ? "female" : "male"));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return titleObject.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleObject.getTitle(position).toUpperCase();
    }

    protected Fragment getFragment(ShareFacebookInterface mShareFacebookInstance) {
        return new HoroPredictionContentFragment(mShareInstance);
    }
}
