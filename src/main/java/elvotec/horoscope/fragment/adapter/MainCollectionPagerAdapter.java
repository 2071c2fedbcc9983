/*
 * Top-level pager: positions 0 to 6 each build a fresh section fragment, and page count and titles
 * come from PagerObjectTitle. FragmentPagerAdapter keeps the fragments it has created, so getItem
 * runs only for positions it does not already hold. Each built fragment receives its position as
 * an argument.
 */
package elvotec.horoscope.fragment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import elvotec.horoscope.fragment.CardPredictionFragment;
import elvotec.horoscope.fragment.DailyHoroscopeFragment;
import elvotec.horoscope.fragment.DobPredictionFragment;
import elvotec.horoscope.fragment.DreamExplainationFragment;
import elvotec.horoscope.fragment.FengshuiFragment;
import elvotec.horoscope.fragment.HoroscopePredictionFragment;
import elvotec.horoscope.fragment.SpiritNumberFragment;
import elvotec.horoscope.fragment.object.PagerObjectTitle;

public class MainCollectionPagerAdapter extends FragmentPagerAdapter {
    private PagerObjectTitle titleObject = null;

    public MainCollectionPagerAdapter(FragmentManager fm, Context applicationContext) {
        super(fm);
        titleObject = new PagerObjectTitle(applicationContext);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;

        // Any position outside 0 to 6 leaves fragment null, so it gets no arguments and null is
        // returned.
        switch (i) {
            case 0:
                fragment = new DailyHoroscopeFragment();
                break;
            case 1:
                fragment = new FengshuiFragment();
                break;
            case 2:
                fragment = new CardPredictionFragment();
                break;
            case 3:
                fragment = new DreamExplainationFragment();
                break;
            case 4:
                fragment = new HoroscopePredictionFragment();
                break;
            case 5:
                fragment = new SpiritNumberFragment();
                break;
            case 6:
                fragment = new DobPredictionFragment();
                break;
            default:
                break;
        }

        // might be one of fragments are not completed.
        if (fragment != null) {
            // put index of layout to each fragment
            Bundle args = new Bundle();
            // Every fragment gets its position under SpiritNumberFragment's key. For example,
            // SpiritNumberFragment at position 5 reads it and calls Layouts.getLayout(5).
            args.putInt(SpiritNumberFragment.ARG_OBJECT, i);
            fragment.setArguments(args);
        }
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
}
