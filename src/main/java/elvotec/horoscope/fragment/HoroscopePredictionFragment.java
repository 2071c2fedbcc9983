/*
 * Grid of zodiac images where a tap opens HoroscopePredictionActivity, passing the tapped position
 * under ARG_POSITION. The images come from the alternate set in IMG_ZODAC_SIGNS2.
 */
package elvotec.horoscope.fragment;

import android.content.Intent;
import android.widget.BaseAdapter;

import elvotec.horoscope.fragment.adapter.HoroPredictionZodiacImageAdapter;
import elvotec.horoscope.main.HoroscopePredictionActivity;

public class HoroscopePredictionFragment extends GridFragment {

    @Override
    protected void handleOnItemClick(int position) {
        Intent intent = new Intent(getActivity(), HoroscopePredictionActivity.class);
        intent.putExtra(ARG_POSITION, position);
        startActivity(intent);
    }

    @Override
    protected BaseAdapter getImageAdapter() {
        return new HoroPredictionZodiacImageAdapter(getActivity());
    }
}
