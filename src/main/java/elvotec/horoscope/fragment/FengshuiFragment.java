/*
 * Shows the feng shui tab, following the same pattern as the dream tab. Its list, spinner, retry
 * box and force-update box go into the fields inherited from HoroscopeContentFragment, and the
 * feng shui list path is requested through executeTask on creation and on each retry.
 * executeBusiness maps each database child onto FengShui and wraps its capitalised name and
 * numeric key in a DreamObject. The list then shows through ListDreamAdapter with the dream
 * list-item layout. A tapped row starts FengshuiActivity with the row id, and all view changes are
 * posted to the UI thread.
 */
package elvotec.horoscope.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import elvotec.horoscope.entity.FengShui;
import elvotec.horoscope.fragment.adapter.ListDreamAdapter;
import elvotec.horoscope.fragment.object.DreamObject;
import elvotec.horoscope.main.FengshuiActivity;
import elvotec.horoscope.ulti.Cache;
import elvotec.horoscope.ulti.CacheKey;
import elvotec.horoscope.ulti.Common;
import elvotec.horoscope.ulti.FirebasePath;
import elvotec.horoscope.ulti.Layouts;

import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import vn.elvotec.horoscope.R;

public class FengshuiFragment extends HoroscopeContentFragment {

    public static final String ARG_OBJECT = "layout_index";
    /**
     * Extra key "id" that carries the clicked row's id to FengshuiActivity.
     */
    public static final String ARG_FENGSHUI_ID = "id";

    private Cache mCache = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        mCache = Cache.getCacheInstance(getActivity(), CacheKey.CACHE_INSTANCE_NAME); //cache engine
        try
        {
            //main layout
            Bundle args = getArguments();
            int index = 0;
            if (args != null) {
                // Without an argument bundle the layout index stays 0.
                index = args.getInt(ARG_OBJECT);
            }

            // Load selected tab layout
            Layouts layoutObj = new Layouts();
            int layout = layoutObj.getLayout(index);
            rootView = inflater.inflate(layout, container, false);

            TextView txtViewFengshuiTitle = (TextView) rootView.findViewById(R.id.fengshui_title);
            txtViewFengshuiTitle.setText(getString(R.string.fengshui_title).toUpperCase()); //set uppercase for tab title

            // The list, spinner and boxes are all looked up before executeTask is first called,
            // because the load's result is displayed through these inherited fields.
            mContentView = rootView.findViewById(R.id.fengshui_listfengshui);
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
                            // The retry tap is logged, and then the same list path as the first
                            // load is requested again.
                            Common.trackEvent(getActivity(), "Button Click", " Button Retry ", "", 0);

                            executeTask(FirebasePath.GET_FENGSHUI_LIST);
                        }
                    }
            );

            mBtnBack = (Button) rootView.findViewById(R.id.no_internet_connection_back);
            // The back button is hidden here, leaving only Retry in the retry box.
            mBtnBack.setVisibility(View.GONE); //not show back

            executeTask(FirebasePath.GET_FENGSHUI_LIST);

            //Hide description on low and medium density screens
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int density = metrics.densityDpi;
            if ((density==DisplayMetrics.DENSITY_LOW) || (density==DisplayMetrics.DENSITY_MEDIUM))
            {
                TextView txtVFengshuiDescription = (TextView) rootView.findViewById(R.id.fengshui_description);
                txtVFengshuiDescription.setVisibility(View.GONE);
            }
        }catch(Exception ex) {
            ex.printStackTrace();
            // Setup errors are logged, and the possibly null view is still returned.
            Log.e("Fragment on Tab", "Error when initialzing fragment: " + GridFragment.class);
        }

        return rootView;
    }

    @Override
    protected void executeBusiness(DataSnapshot dataSnapshot)
    {
        // A failed or empty read is treated like no connection: the event is logged and the retry
        // box is shown instead of the list.
        if(dataSnapshot == null || !dataSnapshot.exists() || dataSnapshot.getChildren() == null) {
            Common.trackEvent(getActivity(), "Load API", " Return retry, cannt connect", "", 0);
            // The switch is posted to the main thread because Android views may only be changed
            // there.
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    hideLoading(true); // show retry
                }
            });
        }else {
            Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();

            List<DreamObject> fengshuiNames = new ArrayList<DreamObject>();
            while (iterator.hasNext()) {
                DataSnapshot dataSnapshotItem = iterator.next();
                // Each child's value is mapped onto FengShui, and its key is parsed as the numeric
                // id, so key "5" gives 5.
                FengShui fs = dataSnapshotItem.getValue(FengShui.class);
                Integer fsId = Integer.valueOf(dataSnapshotItem.getKey());
                // The whole name is lowercased and then its first letter raised, so "GỖ MUN"
                // becomes "Gỗ mun".
                String fengshuiName = fs.getName().toLowerCase();
                fengshuiName = fengshuiName.substring(0, 1).toUpperCase()+fengshuiName.substring(1); // Uppercase for first letter
                fengshuiNames.add(new DreamObject(fengshuiName, fsId));
            }


            // The name/id pairs reuse DreamObject and ListDreamAdapter, so rows look like the
            // dream list.
            final ListDreamAdapter listDreamAdapter = new ListDreamAdapter(
                    getActivity(),
                    R.layout.dream_explaination_list_item,
                    fengshuiNames
            );

            // Attaching the adapter, setting the click handler and showing the content all happen
            // in one UI-thread runnable, so the list is never visible without its handler.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ListView)mContentView).setAdapter(listDreamAdapter);
                    ((ListView)mContentView).setOnItemClickListener(
                            new AdapterView.OnItemClickListener()
                            {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                {
                                    Intent intent = new Intent(getActivity(), FengshuiActivity.class);
                                    // The adapter's row id for the tapped item is narrowed to int
                                    // and sent as "id".
                                    intent.putExtra(ARG_FENGSHUI_ID, (int) id);
                                    startActivity(intent);
                                }
                            }
                    );
                    hideLoading(false); // show
                }
            });
        }

    }
}
