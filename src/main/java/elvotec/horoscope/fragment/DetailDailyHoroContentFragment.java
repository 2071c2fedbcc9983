/*
 * Shows one zodiac sign's daily reading in four rated sections and lets the user share it as text.
 * onCreateView reads the sign id, date and gender arguments, wires the inherited loading, retry,
 * force-update, back and share controls, then calls executeTask with a Firebase path formatted
 * from those three values. executeBusiness handles the returned snapshot: each child keyed 1 to 4
 * fills one section's text and icon row on the UI thread, and a missing snapshot hides loading in
 * its failure mode. The share handler later reads the displayed texts and the ratings stored as
 * content descriptions.
 */
package elvotec.horoscope.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import elvotec.horoscope.entity.DailyHoroscope;
import elvotec.horoscope.fragment.object.ZodiacObjectTitle;
import elvotec.horoscope.ulti.Cache;
import elvotec.horoscope.ulti.CacheKey;
import elvotec.horoscope.ulti.Common;
import elvotec.horoscope.ulti.FirebasePath;

import com.google.firebase.database.DataSnapshot;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import vn.elvotec.horoscope.R;

/**
 * Daily Horoscope Content
 *
 */
public class DetailDailyHoroContentFragment extends HoroscopeContentFragment 
{
    /**
     * The four section views are filled by executeBusiness and read back by the share handler.
     */
    private TextView mTextViewCareer = null;
    private TextView mTextViewHealth = null;
    private TextView mTextViewMoney = null;
    private TextView mTextViewLove = null;
    private Button mBtnBackNodata = null;
    private View mDailyHoroCalculating = null;
    private TextView mTextViewAlternative = null;
    private View mContentViewFull = null;
    
    /**
     * Sign id, date key and gender come from the arguments and are reused for every executeTask
     * path, including retries.
     */
    private int mZodiacId = 0;
    private String mCurrentDate = "";
    private String mGender = "";
    
    /**
     * Zero makes the share text list all four rated sections; any other value shares only
     * mTextViewAlternative's text.
     */
    private int mAlternative = 0;
    private Cache mCache = null;
    
    /**
     * No-arg constructor for framework recreation. mShareFacebook is then the host activity, set
     * when the fragment is attached.
     */
    public DetailDailyHoroContentFragment(){}
    
    /**
     * Takes the share handler directly; lint's ValidFragment check is suppressed because this
     * non-default constructor is not used when the framework recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    public DetailDailyHoroContentFragment(ShareFacebookInterface shareInstance)
    {
        mShareFacebook = shareInstance;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        try
        {
            mCache = Cache.getCacheInstance(getActivity(), CacheKey.CACHE_INSTANCE_NAME);
            // getArguments() must be non-null; otherwise this throws before inflation, the catch
            // below logs it, and the returned rootView was not inflated by this call.
            mZodiacId = this.getArguments().getInt(ARG_ZODIAC_ID);
            mCurrentDate = this.getArguments().getString(ARG_DATE);
            mGender = this.getArguments().getString(ARG_GENDER);
            
            // Inflate the layout for this fragment
            this.rootView = inflater.inflate(R.layout.fragment_detail_daily_horoscope, container, false);
            
            mDailyHoroCalculating = this.rootView.findViewById(R.id.daily_horo_calculating);
            mBtnBackNodata = (Button) this.rootView.findViewById(R.id.btn_daily_horo_calculating);
            mBtnBackNodata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickBackButton();
                }
            });
            
            mContentView = this.rootView.findViewById(R.id.detail_horo_content);
            mContentViewFull = this.rootView.findViewById(R.id.detail_horo_content_full);
            
            mLoadingView = this.rootView.findViewById(R.id.loading_spinner);
            mForceUpdateView = this.rootView.findViewById(R.id.force_update_box);
            mTextViewWhatNew = (TextView) this.rootView.findViewById(R.id.force_update_what_new);
            mBtnForceUpdate = (Button) this.rootView.findViewById(R.id.btn_force_update_now);
            mBtnForceUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickForceUpdate();
                }
            });
            mRetryView = this.rootView.findViewById(R.id.retry_box);
            mBtnRetry = (Button) this.rootView.findViewById(R.id.no_internet_connection_retry);
            mBtnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) 
                {
                    Common.trackEvent(getActivity(), "Button Click", " Button Retry ", "", 0L);
                    // Retry formats the same path from the stored fields and starts the load
                    // again.
                    executeTask(String.format(FirebasePath.GET_DAILY_HOROSCOPE, mCurrentDate, mZodiacId, mGender));
                }
            });
            mBtnBack = (Button) this.rootView.findViewById(R.id.no_internet_connection_back);
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickBackButton();
                }
            });
            
            mBtnShare = (Button) this.rootView.findViewById(R.id.detail_horo_sharefb);
            mBtnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Common.trackEvent(getActivity(), "Button Click", " Button Share Daily Content ", "", 0L);
                    
                    // The shared title's date is mCurrentDate followed by a hyphen and the current
                    // four-digit year from the device clock.
                    DateFormat df = new SimpleDateFormat("yyyy");
                    Date today = Calendar.getInstance().getTime();
                    String date = mCurrentDate + "-" + df.format(today);
                    
                    ZodiacObjectTitle zodiacObjectTitle = new ZodiacObjectTitle(getActivity());
                    // The name lookup receives mZodiacId - 1, so sign id 1 maps to index 0.
                    String content = getString(R.string.title_today_horoscope, zodiacObjectTitle.getZodiacName(mZodiacId-1), date);
                    
                    String newLine = "\r\n";
                    String tab = "\t";
                    // The rating is the point stored as the view's content description, so a point
                    // of 3.5 gives "(Rate: 3.5/5)"; if no description was set, %s prints null.
                    String rate = "(Rate: %s/5)";
                    if(mAlternative == 0)
                    {
                        // Sections are appended in career, health, money, love order; each has a
                        // title with its rating on one line and the tab-indented text on the next,
                        // with CRLF line breaks.
                        content += (getString(R.string.detail_daily_title_career) + String.format(rate, mTextViewCareer.getContentDescription())+ newLine);
                        content += (tab + mTextViewCareer.getText().toString() + newLine);
                        
                        content += (getString(R.string.detail_daily_title_health) + String.format(rate, mTextViewHealth.getContentDescription()) + newLine);
                        content += (tab + mTextViewHealth.getText().toString() + newLine);
                        
                        content += (getString(R.string.detail_daily_title_money) + String.format(rate, mTextViewMoney.getContentDescription()) + newLine);
                        content += (tab + mTextViewMoney.getText().toString() + newLine);
                        
                        content += (getString(R.string.detail_daily_title_love) + String.format(rate, mTextViewLove.getContentDescription()) + newLine);
                        content += (tab + mTextViewLove.getText().toString() + newLine);
                    }
                    else
                    {
                        content += (tab + mTextViewAlternative.getText().toString() + newLine);
                    }
                    mShareFacebook.shareTodayHoroscope(content);
                }
            });
            
            // Find the content views
            mTextViewCareer = (TextView) this.rootView.findViewById(R.id.detail_horo_career);
            mTextViewMoney = (TextView) this.rootView.findViewById(R.id.detail_horo_money);
            mTextViewHealth = (TextView) this.rootView.findViewById(R.id.detail_horo_health);
            mTextViewLove = (TextView) this.rootView.findViewById(R.id.detail_horo_love);
            mTextViewAlternative = (TextView) this.rootView.findViewById(R.id.detail_horo_alternative);
            
            // The load starts only after every view has been looked up, since executeBusiness
            // writes into them; the share listener above also reads these fields only when it is
            // clicked.
            executeTask(String.format(FirebasePath.GET_DAILY_HOROSCOPE, mCurrentDate, mZodiacId, mGender));
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Log.e("Fragment on Tab", "Error when initialzing fragment: " + DetailDailyHoroContentFragment.class);
        }
        
        return this.rootView;
    }
    
    @Override
    protected void executeBusiness(DataSnapshot dataSnapshot) 
    {
        // A null or non-existent snapshot goes to the else branch and reports failure.
        if(dataSnapshot != null && dataSnapshot.exists() && dataSnapshot.getChildren() != null)
        {
            Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator(); 
            while(iterator.hasNext())
            {
                DataSnapshot next = iterator.next();
                DailyHoroscope dh = next.getValue(DailyHoroscope.class);
                // Child keys must be decimal integers; a non-numeric key makes Integer.valueOf
                // throw NumberFormatException out of this method, and later children are not
                // processed.
                final int section = Integer.valueOf(next.getKey());
                final String description = dh.getDescription();
                final double point = dh.getPoint();
                // View updates go through runOnUiThread, with the section, text and point captured
                // as finals for the Runnable; getActivity() returns null once the fragment is
                // detached, which would make this call throw.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        switch (section) {
                        // Section 1 is career, 2 money, 3 health and 4 love; any other key updates
                        // no section but still runs the visibility changes below.
                        case 1:
                            mTextViewCareer.setText(Html.fromHtml(description));
                            // The point is kept as text in the content description so that the
                            // share handler can print it as the rating.
                            mTextViewCareer.setContentDescription(String.valueOf(point));
                            
                            int[] imgCareerIds = {
                                R.id.imageViewCareerStar1,
                                R.id.imageViewCareerStar2,
                                R.id.imageViewCareerStar3,
                                R.id.imageViewCareerStar4,
                                R.id.imageViewCareerStar5
                            };
                            showPoint(imgCareerIds, point, false);
                            break;
                        case 2:
                            mTextViewMoney.setText(Html.fromHtml(description));
                            mTextViewMoney.setContentDescription(String.valueOf(point));
                            
                            int[] imgMoneyIds = {
                                R.id.imageViewMoneyStar1,
                                R.id.imageViewMoneyStar2,
                                R.id.imageViewMoneyStar3,
                                R.id.imageViewMoneyStar4,
                                R.id.imageViewMoneyStar5
                            };
                            showPoint(imgMoneyIds, point, false);
                            break;
                        case 3:
                            mTextViewHealth.setText(Html.fromHtml(description));
                            mTextViewHealth.setContentDescription(String.valueOf(point));
                            
                            int[] imgHealthIds = {
                                R.id.imageViewHealthStar1,
                                R.id.imageViewHealthStar2,
                                R.id.imageViewHealthStar3,
                                R.id.imageViewHealthStar4,
                                R.id.imageViewHealthStar5
                            };
                            showPoint(imgHealthIds, point, false);
                            break;
                        case 4:
                            mTextViewLove.setText(Html.fromHtml(description));
                            mTextViewLove.setContentDescription(String.valueOf(point));
                            
                            int[] imgLoveIds = {
                                R.id.imageViewLoveStar1,
                                R.id.imageViewLoveStar2,
                                R.id.imageViewLoveStar3,
                                R.id.imageViewLoveStar4,
                                R.id.imageViewLoveStar5
                            };
                            // Only the love row uses hearts instead of stars.
                            showPoint(imgLoveIds, point, true);
                            break;
                        default:
                            break;
                        }
                        // These lines run once per child, so the content becomes visible as soon
                        // as the first section arrives.
                        mContentViewFull.setVisibility(View.VISIBLE);
                        mTextViewAlternative.setVisibility(View.GONE);
                        hideLoading(false);
                    }
                });
            }
        }
        else
        {
            // hideLoading(true) is the failure path, taken whenever the snapshot is missing.
            Common.trackEvent(getActivity(), "Load API", " Return retry, cannt connect", "", 0L);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading(true);
                }
            });
        }
    }
    
    /**
     * Fills a five-icon row: the integer part of point sets how many icons get the full drawable,
     * and any fractional remainder, however small, gives the next icon the half drawable. For
     * example, 3.5 gives three full icons and a half fourth, 4.1 gives four full and a half fifth,
     * and 5.0 gives five full. Icons past the filled ones are not reset.
     */
    private void showPoint(int[] imgIds, double point, boolean showHeart)
    {
        int fullDrawable;
        if(showHeart)
        {
            fullDrawable = R.drawable.ic_action_heart_fill;
        }
        else
        {
            fullDrawable = R.drawable.ic_action_star_fill;
        }
        
        int halfDrawable;
        if(showHeart)
        {
            halfDrawable = R.drawable.ic_action_heart_half_fill;
        }
        else
        {
            halfDrawable = R.drawable.ic_action_star_half_fill;
        }
        
        ImageView[] stars = new ImageView[5];
        
        for(int i=0; i < imgIds.length; i++)
        {
            stars[i] = (ImageView) rootView.findViewById(imgIds[i]);
        }
        
        // The cast truncates toward zero, so a negative point fills nothing and the fraction test
        // below is false.
        int iPoint = (int)point;
        int j=0;
        for(j=0; j<iPoint; j++)
        {
            stars[j].setImageResource(fullDrawable);
        }
        
        // j equals iPoint after the loop, so the half icon follows the last full one; a point
        // above 5 or any point over 4 with a fraction goes past the five slots and throws
        // ArrayIndexOutOfBoundsException.
        if(point-iPoint > 0)
        {
            stars[j].setImageResource(halfDrawable);
        }
    }
}
