/*
 * Builds the date-of-birth tab. It inflates the layout chosen by the "layout_index" argument and
 * presets a DatePicker from the cached birth date, or 1 January 1990 when none is cached. The
 * result button then starts DobPredictionActivity with the picked day, month and year as int
 * extras. The cache is read once, when the view is created.
 */
package elvotec.horoscope.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvotec.horoscope.main.DobPredictionActivity;
import elvotec.horoscope.ulti.Cache;
import elvotec.horoscope.ulti.CacheKey;
import elvotec.horoscope.ulti.Layouts;

import org.json.JSONObject;

import vn.elvotec.horoscope.R;

public class DobPredictionFragment extends Fragment
{
    /**
     * Argument key for the index passed to Layouts.getLayout; with no argument bundle the index
     * stays 0.
     */
    public static final String ARG_OBJECT = "layout_index";
    /**
     * Intent extra keys under which the click handler sends the picked date; the month is the
     * DatePicker's 0-based value, where January is 0.
     */
    public static final String ARG_DOB_DAY = "day";
    public static final String ARG_DOB_MONTH = "month";
    public static final String ARG_DOB_YEAR = "year";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = null;
        try
        {
            //main layout
            Bundle args = getArguments();
            int index = 0;
            if (args != null) {
                index = getArguments().getInt(ARG_OBJECT);
            }
            // Load selected tab layout
            Layouts layoutObj = new Layouts();
            int layout = layoutObj.getLayout(index);
            // The view is inflated without attaching (false) because the fragment manager adds the
            // returned view to container itself.
            rootView = inflater.inflate(layout, container, false);

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int density = metrics.densityDpi;

            // pin the layout to the top on low, medium and high density screens
            if (density==DisplayMetrics.DENSITY_MEDIUM || density==DisplayMetrics.DENSITY_HIGH || density==DisplayMetrics.DENSITY_LOW)
            {
                LinearLayout lLayout = (LinearLayout) rootView.findViewById(R.id.dob_prediction_layout);
                // The new params are FrameLayout params, so this expects the linear layout to sit
                // inside a FrameLayout. Width fills the parent and height wraps the content, which
                // leaves room for the TOP gravity to take effect.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.TOP;
                lLayout.setLayoutParams(params);
            }

            TextView txtViewDobPredictionTitle = (TextView) rootView.findViewById(R.id.dob_prediction_title);
            txtViewDobPredictionTitle.setText(getString(R.string.dob_prediction_title).toUpperCase()); //set uppercase for tab title
            //set date
            final DatePicker dpDobPrediction = (DatePicker) rootView.findViewById(R.id.dob_prediction_datepicker);
            // setMaxDate exists only from API 11. Older devices get no upper bound; on newer ones,
            // dates after now cannot be picked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                dpDobPrediction.setMaxDate(System.currentTimeMillis());
            }

            //default value
            int year = 1990;
            // With month 0 meaning January, the fallback shows 1 January 1990.
            int month = 0;
            int day = 1;
            Cache cache     = Cache.getCacheInstance(getActivity(), CacheKey.CACHE_INSTANCE_NAME); //cache engine
            JSONObject yourBirth = cache.getCache(CacheKey.CACHE_KEY_YOUR_BIRTH);
            if(yourBirth != null)
            {
                // Fields are read in order, so a failure part-way keeps what was already read. For
                // example, a cached entry with year 1985 but no month shows 1 January 1985 after
                // the exception is logged.
                try
                {
                    year = yourBirth.getInt("year");
                    month = yourBirth.getInt("month");
                    day = yourBirth.getInt("day");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dpDobPrediction.updateDate(year, month, day);

            Button btnViewResult = (Button) rootView.findViewById(R.id.dob_prediction_view_result);
            btnViewResult.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(getActivity(), DobPredictionActivity.class);

                    // The picker is read at click time rather than at creation, so any date the
                    // user picked since then is what gets sent.
                    int day     = dpDobPrediction.getDayOfMonth();
                    int month   = dpDobPrediction.getMonth();
                    int year    = dpDobPrediction.getYear();

                    intent.putExtra(ARG_DOB_DAY, day);
                    intent.putExtra(ARG_DOB_MONTH, month);
                    intent.putExtra(ARG_DOB_YEAR, year);

                    startActivity(intent);
                }
            });
        }catch(Exception ex) {
            // Any failure during setup is logged, and whatever view was built so far, possibly
            // null, is returned.
            ex.printStackTrace();
            Log.e("Fragment on Tab", "Error when initialzing fragment: " + GridFragment.class);
        }
        return rootView;
    }
}
