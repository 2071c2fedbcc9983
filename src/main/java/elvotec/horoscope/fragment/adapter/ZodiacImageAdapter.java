/*
 * Grid adapter showing one cell per entry of IMG_ZODAC_SIGNS, each with the sign's name and image.
 * The two colors in MainActivity.color are read once at construction: the first tints the image
 * with MULTIPLY and the second colors the title. Subclasses swap the image set by overriding
 * getImage.
 */
package elvotec.horoscope.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import elvotec.horoscope.fragment.object.ZodiacObjectTitle;
import elvotec.horoscope.main.MainActivity;
import elvotec.horoscope.ulti.Common;

import vn.elvotec.horoscope.R;

public class ZodiacImageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The Pair is captured when the adapter is built, so a later replacement of MainActivity.color
     * only affects adapters built afterwards. Both strings must be accepted by Color.parseColor,
     * or getView throws IllegalArgumentException.
     */
    private Pair<String, String> color = MainActivity.color;

    public ZodiacImageAdapter(Context c) {
        mContext = c;
    }

    public int getCount() {
        return Common.IMG_ZODAC_SIGNS.length;
    }

    /**
     * getItem and getItemId return null and 0, so callers identify a cell by its position only.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // inflate a grid item for each zodiac sign, reusing convertView when given
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            grid = inflater.inflate(R.layout.zodiac_main, null);
        } else {
            grid = convertView;
        }

        // set value into textview
        TextView itemTitle = (TextView) grid
                .findViewById(R.id.gridItemTextViewTitle);

        ZodiacObjectTitle zodiacObj = new ZodiacObjectTitle(mContext);
        itemTitle.setText(zodiacObj.getZodiacName(position));
        // The title uses the second color and the image the first.
        itemTitle.setTextColor(Color.parseColor(color.second));

        // set image based on selected text
        ImageView itemImage = (ImageView) grid
                .findViewById(R.id.gridItemImageViewZodiac);

        itemImage.setImageResource(getImage(position));
        itemImage.setColorFilter(Color.parseColor(color.first), PorterDuff.Mode.MULTIPLY);

        return grid;
    }

    /**
     * Override hook; the position indexes the image array directly and must be below getCount.
     */
    protected int getImage(int position) {
        return Common.IMG_ZODAC_SIGNS[position];
    }
}
