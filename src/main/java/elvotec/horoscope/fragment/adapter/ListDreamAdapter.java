/*
 * Shows DreamObject entries, one title per row, and reports each entry's own id as its row id.
 */
package elvotec.horoscope.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import elvotec.horoscope.fragment.object.DreamObject;

import java.util.List;

import vn.elvotec.horoscope.R;

public class ListDreamAdapter extends ArrayAdapter<DreamObject> {
    private Context mContext = null;

    public ListDreamAdapter(Context context, int textViewResourceId, List<DreamObject> data) {
        super(context, textViewResourceId, data);
        mContext = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then reused through convertView.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            convertView = vi.inflate(R.layout.dream_explaination_list_item, null);
        }

        DreamObject dream = getItem(position);
        // A null item leaves the row untouched, so a reused row keeps the title it showed before.
        if (dream!= null) {
            TextView listItemText = (TextView)convertView.findViewById(R.id.dream_explaination_label);

            if(listItemText != null) {
                listItemText.setText(dream.getTitle());
            }
        }

        return convertView;
    }

    public long getItemId (int position)
    {
        // hasStableIds returns true, so each entry's getId must be unique and must not change
        // while it stays in the list.
        DreamObject dream = getItem(position);
        return dream.getId();
    }
    public boolean hasStableIds ()
    {
        return true;
    }
}
