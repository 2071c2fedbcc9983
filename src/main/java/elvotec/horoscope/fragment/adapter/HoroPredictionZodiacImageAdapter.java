/*
 * Zodiac grid adapter that takes its images from IMG_ZODAC_SIGNS2. Its count still comes from
 * IMG_ZODAC_SIGNS, so the second array needs at least as many entries.
 */
package elvotec.horoscope.fragment.adapter;

import android.content.Context;

import elvotec.horoscope.ulti.Common;

public class HoroPredictionZodiacImageAdapter extends ZodiacImageAdapter {

    public HoroPredictionZodiacImageAdapter(Context c) {
        super(c);
    }

    @Override
    protected int getImage(int position) {
        return Common.IMG_ZODAC_SIGNS2[position];
    }
}
