/*
 * Binds a list of categories to rows that show a name and a server-hosted image, and opens
 * ActivityRadioByCategory when a row is tapped, possibly followed by an interstitial ad. The
 * tapped category reaches the opened activity through the static JsonConstant.CATEGORY_ID and
 * CATEGORY_ID_NAME fields, not through the intent. filter() narrows the shown rows using a
 * snapshot taken at construction. Each row holder that is created loads a fresh interstitial, and
 * showInterstitialAd later decides from a tap counter whether to show it.
 */
package com.apps.radiosfmamgratis.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.radiosfmamgratis.Config;
import com.apps.radiosfmamgratis.activities.ActivityRadioByCategory;
import com.apps.radiosfmamgratis.json.JsonConstant;
import com.apps.radiosfmamgratis.models.ItemCategory;
import com.apps.radiosfmyamgratis.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdapterCategory extends RecyclerView.Adapter<AdapterCategory.ViewHolder> {

    /**
     * This is the caller's own list, shown as is; filter clears and refills this same object, so
     * the caller's list changes too.
     */
    private List<ItemCategory> arrayItemCategory;
    private ArrayList<ItemCategory> arrayListItemCategory;
    ItemCategory itemCategory;
    private Context mContext;
    private int row;
    private InterstitialAd interstitialAd;
    private Activity activity;
    /**
     * Counts taps made while an ad was loaded; it is compared with
     * Config.ADMOB_INTERSTITIAL_ADS_INTERVAL to decide when to show one.
     */
    int counter = 1;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageLogo;
        public ImageView imagePlay;
        public RelativeLayout relativeLayout;

        public ViewHolder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.row_label);
            this.imageLogo = view.findViewById(R.id.row_logo);
            this.imagePlay = view.findViewById(R.id.row_play);
            this.imagePlay.setVisibility(View.GONE);
            this.relativeLayout = view.findViewById(R.id.relativeLayout);
        }
    }

    public AdapterCategory(Context context, List<ItemCategory> arrayItemCategory) {
        this.mContext = context;
        this.arrayItemCategory = arrayItemCategory;
        // full copy used as the source when filtering
        this.arrayListItemCategory = new ArrayList<>(arrayItemCategory);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lsv_item_category, viewGroup, false);
        // Each new holder replaces interstitialAd with a newly loading ad, so a tap shows the ad
        // from the most recently created holder.
        loadInterstitialAd();
        return new ViewHolder(view);
    }

    public void onBindViewHolder(AdapterCategory.ViewHolder viewHolder, final int position) {
        itemCategory = arrayItemCategory.get(position);

        viewHolder.textView.setText(itemCategory.getCategoryName());

        // Shows the launcher icon until the category image has loaded.
        Picasso.with(mContext).load(Config.SERVER_URL + "/upload/category/" +itemCategory.getCategoryImageurl()).placeholder(R.mipmap.ic_launcher).into(viewHolder.imageLogo);

        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the item again by the bound position at tap time, because every later bind
                // overwrites the itemCategory field.
                itemCategory = arrayItemCategory.get(position);
                JsonConstant.CATEGORY_ID = itemCategory.getCategoryId();
                JsonConstant.CATEGORY_ID_NAME = itemCategory.getCategoryName();
                Intent intent = new Intent(mContext, ActivityRadioByCategory.class);
                mContext.startActivity(intent);
                // Called after startActivity, so the ad appears over the screen that was just
                // launched.
                showInterstitialAd();
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayItemCategory.size();
    }

    public void filter(String charText) {
        // Matching is a case-insensitive substring test, so "ro" keeps "Rock" and "Retro"; an
        // empty string restores every item from the snapshot.
        charText = charText.toLowerCase(Locale.getDefault());
        arrayItemCategory.clear();
        if (charText.length() == 0) {
            arrayItemCategory.addAll(arrayListItemCategory);
        } else {
            for (ItemCategory item : arrayListItemCategory) {
                if (item.getCategoryName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrayItemCategory.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    private void loadInterstitialAd() {
        Log.d("TAG", "showAd");
        interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(mContext.getResources().getString(R.string.admob_interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Starts loading the next ad as soon as one is closed, so a later tap can find one
                // ready.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });
    }

    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // With an interval of 1, counter is always 1 here, so every tap with a loaded ad shows
            // it. With an interval of 3, taps move counter 1→2→3, and the third tap shows the ad
            // and resets counter to 1. Taps made without a loaded ad leave counter unchanged.
            if (counter == Config.ADMOB_INTERSTITIAL_ADS_INTERVAL) {
                interstitialAd.show();
                counter = 1;
            } else {
                counter++;
            }
        } else {
            Log.d("AdMob", "Interstitial Ad is Disabled");
        }
    }

}
