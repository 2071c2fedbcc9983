/*
 * Grid whose item clicks open DailyHoroscopeActivity, passing the clicked position under the
 * inherited ARG_POSITION key.
 */
package elvotec.horoscope.fragment;

import android.content.Intent;

import elvotec.horoscope.main.DailyHoroscopeActivity;

/**
 * Daily Horoscope Lands
 *
 */
public class DailyHoroscopeFragment extends GridFragment 
{
    @Override
    protected void handleOnItemClick(int position)
    {
        Intent intent = new Intent(getActivity(), DailyHoroscopeActivity.class);
        intent.putExtra(ARG_POSITION, position);
        startActivity(intent);
    }
}
