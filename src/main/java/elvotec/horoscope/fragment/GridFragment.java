/*
 * Base for tabs that show a grid. It inflates the layout picked by the "layout_index" argument,
 * fills R.id.gridview from getImageAdapter and passes each tap's position to handleOnItemClick.
 * Subclasses override those two hooks; by default the adapter is ZodiacImageAdapter and a tap only
 * logs.
 */
package elvotec.horoscope.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import elvotec.horoscope.fragment.adapter.ZodiacImageAdapter;
import elvotec.horoscope.ulti.Layouts;

import vn.elvotec.horoscope.R;

public abstract class GridFragment extends Fragment
{
    public static final String ARG_OBJECT       = "layout_index";
    public static final String ARG_POSITION     = "position";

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
            rootView = inflater.inflate(layout, container, false);

            // set gridview
            GridView gridView = (GridView) rootView.findViewById(R.id.gridview);
            //create the adapter with custom context
            gridView.setAdapter(getImageAdapter());

            //gridview click
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id)
                {
                    // Only the 0-based position is passed on; the tapped view and row id are
                    // dropped.
                    handleOnItemClick(position);
                }
            });
        }catch(Exception ex){
            // A failure, such as a layout without R.id.gridview, is logged, and the view built so
            // far, possibly null, is returned.
            ex.printStackTrace();
            Log.e("Fragment on Tab", "Error when initialzing fragment: " + GridFragment.class);
        }

        return rootView;
    }

    /**
     * Hook for subclasses to react to a tap; this default only writes a log line.
     */
    protected void handleOnItemClick(int position) {
        Log.e("Fragment main", "Default fragment");
    };

    protected BaseAdapter getImageAdapter() {
        return new ZodiacImageAdapter(getActivity());
    };
}
