/*
 * Shows the dream-explanation tab. It wires this layout's list, spinner, retry box and
 * force-update box into the fields inherited from HoroscopeContentFragment, then calls executeTask
 * with the dream list path on creation and on each retry. executeBusiness turns each database
 * child into a DreamObject with a capitalised name and its numeric key, and shows the list through
 * ListDreamAdapter. Tapping a row opens DreamExplainationActivity with the row id as an int extra.
 * Every view change made from executeBusiness is posted to the UI thread.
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

import elvotec.horoscope.entity.Dream;
import elvotec.horoscope.fragment.adapter.ListDreamAdapter;
import elvotec.horoscope.fragment.object.DreamObject;
import elvotec.horoscope.main.DreamExplainationActivity;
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

public class DreamExplainationFragment extends HoroscopeContentFragment {

    public static final String ARG_OBJECT = "layout_index";
    /**
     * Intent extra key that carries the clicked row's id to DreamExplainationActivity.
     */
    public static final String ARG_DREAM_ID = "dream_id";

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
                index = args.getInt(ARG_OBJECT);
            }
            // Load selected tab layout
            Layouts layoutObj = new Layouts();
            int layout = layoutObj.getLayout(index);
            rootView = inflater.inflate(layout, container, false);

            TextView txtViewDreamExplainationTitle = (TextView) rootView.findViewById(R.id.dream_explaination_title);
            txtViewDreamExplainationTitle.setText(getString(R.string.dream_explaination_title).toUpperCase()); //set uppercase for tab title

            // These inherited view fields are all assigned before the first executeTask call
            // below, since the outcome of the load is shown through them.
            mContentView = rootView.findViewById(R.id.dream_explaination_listdream);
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
                            // Retry logs an analytics event, then repeats the same request as the
                            // initial load.
                            Common.trackEvent(getActivity(), "Button Click", " Button Retry ", "", 0);

                            executeTask(FirebasePath.GET_DREAM_EXPAINATION_LIST);
                        }
                    }
            );

            mBtnBack = (Button) rootView.findViewById(R.id.no_internet_connection_back);
            // Hidden, so the retry box in this tab offers only the Retry button.
            mBtnBack.setVisibility(View.GONE); //not show back

            executeTask(FirebasePath.GET_DREAM_EXPAINATION_LIST);

            //Hide description on low and medium density screens
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int density = metrics.densityDpi;

            if ((density==DisplayMetrics.DENSITY_LOW) || (density==DisplayMetrics.DENSITY_MEDIUM))
            {
                TextView txtVDreamDescription = (TextView) rootView.findViewById(R.id.dream_explaination_description);
                txtVDreamDescription.setVisibility(View.GONE);
            }
        }catch(Exception ex) {
            ex.printStackTrace();
            // A failure during setup is logged, and the view built so far, possibly null, is
            // returned.
            Log.e("Fragment on Tab", "Error when initialzing fragment: " + GridFragment.class);
        }

        return rootView;
    }

    @Override
    protected void executeBusiness(DataSnapshot dataSnapshot)
    {
        // A null snapshot, a node that does not exist and a null child list are all handled the
        // same way: as a failed load that switches to the retry box.
        if(dataSnapshot == null || !dataSnapshot.exists() || dataSnapshot.getChildren() == null) {
            Common.trackEvent(getActivity(), "Load API", " Return retry, cannt connect", "", 0);
            // Posted with runOnUiThread so the visibility change runs on the main thread,
            // whichever thread delivers the snapshot.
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

            List<DreamObject> dreamNames = new ArrayList<DreamObject>();
            while (iterator.hasNext()) {
                DataSnapshot dataSnapshotItem = iterator.next();
                // Each child key is parsed as the dream id, so key "17" gives 17. The child's
                // value is mapped onto the Dream entity.
                Integer dreamId = Integer.valueOf(dataSnapshotItem.getKey());
                Dream dream = dataSnapshotItem.getValue(Dream.class);
                // The name is lowercased and then its first character uppercased, so "WATER SNAKE"
                // becomes "Water snake". Rows keep the order in which the snapshot iterates its
                // children.
                String dreamName = dream.getName().toLowerCase();
                dreamName = dreamName.substring(0, 1).toUpperCase() + dreamName.substring(1); //Uppercase
                dreamNames.add(new DreamObject(dreamName, dreamId));
            }


            // The adapter is built with the full list before any UI work and is only attached
            // inside the posted runnable.
            final ListDreamAdapter listDreamAdapter = new ListDreamAdapter(
                    getActivity(),
                    R.layout.dream_explaination_list_item,
                    dreamNames
            );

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
                                    Intent intent = new Intent(getActivity(), DreamExplainationActivity.class);
                                    // id is the adapter's item id for the tapped row, narrowed
                                    // from long to int for the extra.
                                    intent.putExtra(ARG_DREAM_ID, (int) id);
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
