/*
 * Lets the user turn over three cards and then open a prediction screen for the chosen set,
 * remembering the day's picks in a shared cache. onCreateView inflates a layout chosen by the
 * layout_index argument, preloads any cached cards into mCards, and wires each card image to pick
 * a card and flip on click. mCards is the shared state: the card listeners fill it lazily, and the
 * result button reads it, stores it in the cache when it was not restored from there, and starts
 * CardPredictionActivity with all three cards as extras. If any card is missing at that point, a
 * toast is shown instead.
 */
package elvotec.horoscope.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import elvotec.horoscope.main.CardPredictionActivity;
import elvotec.horoscope.ulti.Cache;
import elvotec.horoscope.ulti.CacheKey;
import elvotec.horoscope.ulti.Common;
import elvotec.horoscope.ulti.Layouts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vn.elvotec.horoscope.R;

public class CardPredictionFragment extends Fragment {
    
    /**
     * Argument key for the index handed to Layouts.getLayout; without arguments the index falls
     * back to 0.
     */
    public static final String ARG_OBJECT = "layout_index";
    /**
     * The three card keys serve at once as mCards keys, JSON field names in the cached entry and
     * Intent extra names, so renaming one changes all three formats.
     */
    public static final String ARG_CARD1 = "card1";
    public static final String ARG_CARD2 = "card2";
    public static final String ARG_CARD3 = "card3";
    
    /**
     * Obtained in onCreateView and written later by handleOnclickButton.
     */
    private Cache mCache = null;
    /**
     * True means the picks did not come from the cache, so handleOnclickButton stores them; it
     * turns false only when all three cached cards are read.
     */
    private boolean mNoCache = true;
    
    /**
     * Card value per card key; a key is present only once that card has been picked or restored,
     * and the click handlers use containsKey to decide whether to pick a new one.
     */
    private Map<String, String> mCards = new HashMap<>();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = null;
        
        try
        {
            Bundle args = getArguments();

            int index = 0;
            if(args != null)
            {
                index = args.getInt(ARG_OBJECT);
            }

            Layouts layoutObj = new Layouts();
            int layout = layoutObj.getLayout(index);
            
            rootView = inflater.inflate(layout, container, false);
            mCache = Cache.getCacheInstance(getActivity(), CacheKey.CACHE_INSTANCE_NAME);
            // A null result means nothing is stored for today, so the images keep what the layout
            // gives them and mNoCache stays true.
            JSONObject jsonCard = mCache.getCache(CacheKey.CACHE_KEY_TODAY_CARD);
            if(jsonCard != null)
            {
                try {
                    // getString throws for a missing field, so a partial entry can leave the first
                    // one or two cards in mCards while mNoCache stays true.
                    mCards.put(ARG_CARD1, jsonCard.getString(ARG_CARD1));
                    mCards.put(ARG_CARD2, jsonCard.getString(ARG_CARD2));
                    mCards.put(ARG_CARD3, jsonCard.getString(ARG_CARD3));
                    
                    mNoCache = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            TextView txtViewCardPredictionTitle = (TextView) rootView.findViewById(R.id.card_prediction_title);
            txtViewCardPredictionTitle.setText(getString(R.string.card_prediction_title).toUpperCase());
            
            TextView txtViewCardPredictionDescription = (TextView) rootView.findViewById(R.id.card_prediction_description);
            txtViewCardPredictionDescription.setText(Html.fromHtml(getString(R.string.card_prediction_description)));
            
            final ImageView imageViewCard1 = (ImageView) rootView.findViewById(R.id.imageViewCard1);
            // Restored cards are shown face up at once, without the flip animation.
            if(mCards.containsKey(ARG_CARD1))
            {
                imageViewCard1.setImageResource(Common.getDrawableCard(mCards.get(ARG_CARD1)));
            }
            ImageView imageViewCard2 = (ImageView) rootView.findViewById(R.id.imageViewCard2);
            if(mCards.containsKey(ARG_CARD2))
            {
                imageViewCard2.setImageResource(Common.getDrawableCard(mCards.get(ARG_CARD2)));
            }
            ImageView imageViewCard3 = (ImageView) rootView.findViewById(R.id.imageViewCard3);
            if(mCards.containsKey(ARG_CARD3))
            {
                imageViewCard3.setImageResource(Common.getDrawableCard(mCards.get(ARG_CARD3)));
            }
            
            // handle event select card
            imageViewCard1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(!mCards.containsKey(ARG_CARD1))
                    {
                        // Only the first click picks a card, and Common.getCard receives a copy of
                        // the cards already chosen; later clicks replay the flip with the same
                        // image.
                        mCards.put(ARG_CARD1, Common.getCard(new ArrayList<String>(mCards.values())));
                    }
                    flipImageView(Common.getDrawableCard(mCards.get(ARG_CARD1)), imageViewCard1);
                }
            });
            
            imageViewCard2.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if(!mCards.containsKey(ARG_CARD2))
                    {
                        // Same pick-once-then-flip logic as the first card.
                        mCards.put(ARG_CARD2, Common.getCard(new ArrayList<String>(mCards.values())));
                    }
                    flipImageView(Common.getDrawableCard(mCards.get(ARG_CARD2)), imageViewCard2);
                }
            });
            
            imageViewCard3.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if(!mCards.containsKey(ARG_CARD3))
                    {
                        // Same pick-once-then-flip logic as the first card.
                        mCards.put(ARG_CARD3, Common.getCard(new ArrayList<String>(mCards.values())));
                    }
                    flipImageView(Common.getDrawableCard(mCards.get(ARG_CARD3)), imageViewCard3);
                }
            });
            
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int density = dm.densityDpi;
            
            // only support 3 mode ldpi, mdpi, hdpi
            if(density == DisplayMetrics.DENSITY_LOW || density == DisplayMetrics.DENSITY_MEDIUM 
                    || density == DisplayMetrics.DENSITY_HIGH)
            {
                // At these densities the XML params are replaced with full width, wrapped height
                // and top gravity through FrameLayout params; other densities, such as xhdpi, keep
                // the layout's own params.
                LinearLayout lLayout = (LinearLayout) rootView.findViewById(R.id.card_prediction_layout);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.TOP;
                lLayout.setLayoutParams(lp);
            }
            
            Button btnViewResult = (Button) rootView.findViewById(R.id.card_prediction_view_result);
            btnViewResult.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    handleOnclickButton();
                }
            });
        }
        catch(Exception e)
        {
            // Any setup failure is logged and swallowed, and the method returns whatever rootView
            // holds, which is null if inflation itself failed.
            e.printStackTrace();
            Log.e("Fragment on Tab", "Error when initialzing fragment: " + GridFragment.class);
        }
        
        return rootView;
    }
    
    /**
     * On API 11 and up it plays "flipping", swaps the image, then plays "flipping2", both with
     * flipping_time. The swap and "flipping2" wait for "flipping" to end. Below API 11 the image
     * is swapped without animation.
     */
    private void flipImageView(final int newImageId, final ImageView imageView)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ObjectAnimator anim = (ObjectAnimator) AnimatorInflater
                    .loadAnimator(getActivity(), R.animator.flipping);
            anim.setTarget(imageView);
            anim.setDuration(getResources().getInteger(R.integer.flipping_time));
            
            final ObjectAnimator anim2 = (ObjectAnimator) AnimatorInflater
                    .loadAnimator(getActivity(), R.animator.flipping2);
            anim2.setTarget(imageView);
            anim2.setDuration(getResources().getInteger(R.integer.flipping_time));
            // The image is swapped only when the first half ends, so the new face appears between
            // the two animations; anim2 is final so that the listener can start it.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    imageView.setImageResource(newImageId);
                    anim2.start();
                }
            });
            anim.start();
        }else{
            imageView.setImageResource(newImageId);
        }
    }
    
    private void handleOnclickButton()
    {
        String card1 = mCards.get(ARG_CARD1);
        String card2 = mCards.get(ARG_CARD2);
        String card3 = mCards.get(ARG_CARD3);
        // Each card is null until its image has been clicked or it was restored from the cache.
        if(card1 != null && card2 != null && card3 != null)
        {
            // cache cards until the next day
            if(mNoCache)
            {
                // mNoCache is not cleared after writing, so each press in this view instance
                // rewrites the entry with a fresh expiry from
                // Common.getMiliSecondsToNewDateFromNow().
                try {
                    JSONObject jsonCard = new JSONObject();
                    jsonCard.put(ARG_CARD1, card1);
                    jsonCard.put(ARG_CARD2, card2);
                    jsonCard.put(ARG_CARD3, card3);
                    mCache.setCache(CacheKey.CACHE_KEY_TODAY_CARD, jsonCard, Common.getMiliSecondsToNewDateFromNow());
                } catch (JSONException e) {
                    // A JSON failure skips only the caching; the prediction screen still opens.
                    e.printStackTrace();
                }
            }
            
            // Display prediction
            Intent intent = new Intent(getActivity(), CardPredictionActivity.class);
            // The extras are named card1, card2 and card3, the same keys that are used for mCards
            // and the cache.
            intent.putExtra(ARG_CARD1, card1);
            intent.putExtra(ARG_CARD2, card2);
            intent.putExtra(ARG_CARD3, card3);
            startActivity(intent);
        }
        else
        {
            // Shown whenever any of the three cards is still missing, including when none has been
            // picked.
            Toast.makeText(getActivity(), getString(R.string.card_prediction_select_card_error), Toast.LENGTH_LONG).show();
        }
    }
}
