/*
 * Shows one zodiac sign's prediction. The zodiac id and gender come from the arguments and are
 * formatted into the prediction path, which is requested through executeTask on creation and on
 * retry. executeBusiness maps the snapshot onto HoroscopeDescription and renders its summary and
 * description as HTML into two text views. The share button later reads those same text views
 * back, so it shares whatever is currently displayed, passing the text to mShareFacebook.
 */
package elvotec.horoscope.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import elvotec.horoscope.entity.HoroscopeDescription;
import elvotec.horoscope.fragment.object.ZodiacObjectTitle;
import elvotec.horoscope.ulti.Cache;
import elvotec.horoscope.ulti.CacheKey;
import elvotec.horoscope.ulti.Common;
import elvotec.horoscope.ulti.FirebasePath;

import com.google.firebase.database.DataSnapshot;

import vn.elvotec.horoscope.R;

public class HoroPredictionContentFragment extends HoroscopeContentFragment {
	
	/**
	 * Filled with the loaded description and summary, then read back by the share button.
	 */
	private TextView mTextViewHoroPredictionContent = null;
    private TextView mTextViewHoroPredictionSummary = null;
	/**
	 * Zodiac id from ARG_ZODIAC_ID. It is formatted into the path as is, and reduced by one for
	 * the name lookup when sharing.
	 */
	private int mZodiacId = 0;
    private String mGender = "";
    private Cache mCache = null;

    /**
     * Leaves mShareFacebook unset; the host activity becomes the share callback when the fragment
     * is attached.
     */
    public HoroPredictionContentFragment()
    {

    }

	/**
	 * Sets the share callback directly from the caller.
	 */
	public HoroPredictionContentFragment(ShareFacebookInterface shareInstance)
	{
		mShareFacebook = shareInstance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try
		{
            mCache = Cache.getCacheInstance(getActivity(), CacheKey.CACHE_INSTANCE_NAME); //cache engine
			// The arguments must be present: with no bundle this throws, the exception is caught
			// below, and rootView is returned as it stands.
			mZodiacId = getArguments().getInt(ARG_ZODIAC_ID);
            mGender = getArguments().getString(ARG_GENDER);

			rootView = inflater.inflate(R.layout.fragment_horoscope_prediction, container, false);
			
			mContentView = rootView.findViewById(R.id.horo_prediction_layout);
			mLoadingView = rootView.findViewById(R.id.horo_prediction_loading_spinner);
            mForceUpdateView = rootView.findViewById(R.id.force_update_box);
            mTextViewWhatNew = (TextView) rootView.findViewById(R.id.force_update_what_new);
            mBtnForceUpdate = (Button) rootView.findViewById(R.id.btn_force_update_now);

            mBtnForceUpdate.setOnClickListener(new Button.OnClickListener()
            {
                public void onClick(View view)
                {
                    onClickForceUpdate();
                }
            });

            mRetryView = rootView.findViewById(R.id.retry_box);
			mBtnRetry = (Button) rootView.findViewById(R.id.no_internet_connection_retry);
			mBtnRetry.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
                        Common.trackEvent(getActivity(), "Button Click", " Button Retry ", "", 0);

						// Retry rebuilds the same path from the stored id and gender, so it
						// fetches the same node as the first load.
						executeTask(String.format(FirebasePath.GET_HOROSCOPE_PREDICTION, mZodiacId, mGender));
					}
				}
			);
			mBtnBack = (Button) rootView.findViewById(R.id.no_internet_connection_back);
			mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickBackButton();
                }
            });
			//share content
            mBtnShare = (Button) rootView.findViewById(R.id.horo_prediction_sharefb);
            mBtnShare.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        Common.trackEvent(getActivity(), "Button Click", " Button Share Horo Prediction Content ", "", 0);

                        ZodiacObjectTitle zodiacObjectTitle = new ZodiacObjectTitle(getActivity());

						// Zodiac names are looked up by 0-based index, so zodiac id 1 maps to
						// index 0.
						String content = getString(R.string.title_horoscope_prediction, zodiacObjectTitle.getZodiacName(mZodiacId-1));

                        // The shared text is the title, then the summary, a blank line and the
                        // description, joined with CRLF line breaks.
                        String newLine = "\r\n";
                        content += mTextViewHoroPredictionSummary.getText().toString() + newLine + newLine;
						content += mTextViewHoroPredictionContent.getText().toString() + newLine;

						mShareFacebook.shareTodayHoroscope(content);
                    }
                }
            );


            // These are looked up before the first executeTask call so that executeBusiness has
            // views to fill.
            mTextViewHoroPredictionContent = (TextView) rootView.findViewById(R.id.horo_prediction_content);
            mTextViewHoroPredictionSummary = (TextView) rootView.findViewById(R.id.horo_prediction_summary);

			executeTask(String.format(FirebasePath.GET_HOROSCOPE_PREDICTION, mZodiacId, mGender));
		}catch(Exception ex) {
			ex.printStackTrace();
			Log.e("Fragment on Tab", "Error when initialzing fragment: " + HoroPredictionContentFragment.class);
		}		
		return rootView;
	}

	@Override
	protected void executeBusiness(DataSnapshot dataSnapshot)
	{
		// A failed read (null) or an absent node triggers retry.
		if(dataSnapshot == null || !dataSnapshot.exists()) {
            Common.trackEvent(getActivity(), "Load API", " Return retry, cannt connect", "", 0);
			getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run(){
					hideLoading(true); // show retry
				}
			});
		}else{
			// The whole node is mapped onto HoroscopeDescription; summary and description are
			// captured as finals for use inside the UI runnable.
			HoroscopeDescription hd = dataSnapshot.getValue(HoroscopeDescription.class);
            final String description = hd.getDescription();
            final String summary = hd.getSummary();
			getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run(){
                    // Html.fromHtml turns the stored markup into styled text, so the tags are
                    // rendered rather than shown.
                    mTextViewHoroPredictionSummary.setText(Html.fromHtml(summary));
                    mTextViewHoroPredictionContent.setText(Html.fromHtml(description));
					hideLoading(false); // show content
				}
			});
		}
	}
}
