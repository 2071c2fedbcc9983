package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Plain stand-in for the Google Mobile Ads banner: an empty view that loads and shows nothing. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    /** Takes no room: there is no banner to show. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(AdSize adSize) {}

    public void setAdUnitId(String adUnitId) {}

    public void loadAd(AdRequest request) {}

    public void resume() {}

    public void pause() {}

    public void destroy() {}
}
