/*
 * Builds the spirit-number menu page. It picks a layout from the layout_index argument via
 * Layouts, fills a title and an HTML description, and adapts the layout to the screen density. It
 * wires two buttons that open an activity for the chosen type, passing the type string under
 * ARG_TYPE. Any exception while building is logged rather than thrown, and the method returns
 * whatever rootView was set.
 */
package elvotec.horoscope.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvotec.horoscope.main.DailyHoroscopeActivity;
import elvotec.horoscope.main.SpiritNumberActivity;
import elvotec.horoscope.main.SpiritNumberCharacterActivity;
import elvotec.horoscope.ulti.Layouts;

import vn.elvotec.horoscope.R;

public class SpiritNumberFragment extends Fragment {

    public static final String ARG_OBJECT = "layout_index";
    public static final String ARG_TYPE = "type";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        try {
            Bundle bundle = getArguments();

            // Without arguments the index stays 0, so Layouts.getLayout(0) picks the layout.
            int index = 0;
            if (null != bundle) {
                index = bundle.getInt(ARG_OBJECT);
            }

            Layouts layoutObj = new Layouts();

            int layout = layoutObj.getLayout(index);

            // The last two arguments ensure LayoutParams are inflated
            // properly.
            rootView = inflater.inflate(layout, container, false);

            TextView txtViewSpiritNumberTitle = (TextView) rootView.findViewById(R.id.spirit_number_title);
            // String.toUpperCase() uses the device's default locale.
            txtViewSpiritNumberTitle.setText(getString(R.string.spirit_number_title).toUpperCase());

            TextView txtViewSpiritNumberDescription = (TextView) rootView.findViewById(R.id.spirit_number_description);
            txtViewSpiritNumberDescription.setText(Html.fromHtml(getString(R.string.spirit_number_description)));

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // densityDpi is compared by exact value below. In-between values such as 213 (tvdpi)
            // or 280 match neither check, so those screens keep the description and the XML layout
            // params.
            int density = dm.densityDpi;

            // hide description for SMALL and LOW resolution
            if (density == DisplayMetrics.DENSITY_LOW || density == DisplayMetrics.DENSITY_MEDIUM) {
                txtViewSpiritNumberDescription.setVisibility(View.GONE);
            }

            // change style the whole layout for low resolution
            if (density == DisplayMetrics.DENSITY_LOW ||
                    density == DisplayMetrics.DENSITY_MEDIUM ||
                    density == DisplayMetrics.DENSITY_HIGH) {
                LinearLayout lLayout = (LinearLayout) rootView.findViewById(R.id.spirit_number_layout);
                // These params only fit if spirit_number_layout sits directly in a FrameLayout.
                // They pin it to the top at its content height, replacing its XML params.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.TOP;
                lLayout.setLayoutParams(params);
            }

            Button btnLifePath = (Button) rootView.findViewById(R.id.spirit_number_life_path);
            btnLifePath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both buttons go through handleOnclickButton, which maps the type string to
                    // an activity.
                    handleOnclickButton("duongdoi");
                }
            });

            Button btnCharacter = (Button) rootView.findViewById(R.id.spirit_number_character);
            btnCharacter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleOnclickButton("tinhcach");
                }
            });
        }
        catch(Exception e){
            e.printStackTrace();
            Log.e("Fragment on Tab", "Error when initialzing fragment: " + GridFragment.class);
        }

        return rootView;
    }

    /**
     * handle when user click on the button
     *
     * @param typeStr type: duongdoi or tinhcach
     */
    private void handleOnclickButton(String typeStr) {
        Intent intent = null;
        Class<? extends AppCompatActivity> activityClass = null;
        // Any string other than the two known types falls back to DailyHoroscopeActivity, still
        // carrying the string in ARG_TYPE.
        if ("duongdoi".equals(typeStr)) {
            activityClass = SpiritNumberActivity.class;
        }
        else if ("tinhcach".equals(typeStr)) {
            activityClass = SpiritNumberCharacterActivity.class;
        }
        else activityClass = DailyHoroscopeActivity.class;

        intent = new Intent(getActivity(), activityClass);
        intent.putExtra(ARG_TYPE, typeStr);
        startActivity(intent);
    }
}
