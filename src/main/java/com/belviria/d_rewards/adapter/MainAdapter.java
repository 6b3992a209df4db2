/*
 * Fills a RecyclerView in which a null list entry is shown as an MREC ad row and any other entry
 * as a content row. A content row is dimmed when its id matches one stored in NewsDB. Tapping its
 * open button shows a loading dialog and loads an interstitial. SecondActivity is then started
 * with that item after the ad is closed, after the ad fails to display, or five seconds after the
 * ad fails to load. The interstitial and the newest MREC view live in static fields, which the
 * static load, show and dismiss helpers at the end also read or replace.
 */
package com.belviria.d_rewards.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.belviria.d_rewards.Database.NewsDB;
import com.belviria.d_rewards.MainActivity;
import com.belviria.d_rewards.R;
import com.belviria.d_rewards.SecondActivity;
import com.belviria.d_rewards.item.ItemLatest;
import com.belviria.d_rewards.utils.JsonUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int AD_TYPE = 0;
    private static final int CONTENT_TYPE = 1;
    private ArrayList<ItemLatest> dataList;
    private MainActivity mContext;
    private Dialog pDialog;
    /**
     * Static, so every row, and the static helpers below, share one interstitial; a newer load
     * replaces the one before it, and a row's open button destroys that one first.
     */
    private static MaxInterstitialAd interstitialAdAPL;
    /**
     * Holds only the MREC view created by the latest ad-row bind; dismissBanner destroys this one.
     */
    static MaxAdView adView;
    /**
     * Ids read from NewsDB, replaced each time a view holder is created, and read by every
     * content-row bind to decide whether the row is dimmed.
     */
    List<ItemLatest> itemLatests;
    private NewsDB db;
    View currentView = null;

    public MainAdapter(MainActivity mContext, ArrayList<ItemLatest> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored ids are reloaded only when RecyclerView creates a new holder, so binds that reuse
        // existing holders see the list from the last creation.
        db = new NewsDB(mContext);
        itemLatests = db.getNew();
        // viewType comes from getItemViewType, so AD_TYPE here means the entry at that position is
        // null.
        if (viewType == AD_TYPE) {
            Log.e(" ! CONTENT_TYPE", "== " + viewType);
            currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_banner_container, parent, false);
            return new BannerViewHolder(currentView);
        } else {
            Log.e("CONTENT_TYPE", "== " + viewType);
            currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_main_test, parent, false);
            return new ItemRowHolder(currentView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == AD_TYPE) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            if (mContext.getResources().getString(R.string.native_applovin) != null) {
                // A new MREC view is created on every bind and replaces the container's earlier one,
                // which is destroyed; only the newest one is kept in the static field.
                for (int i = 0; i < bannerViewHolder.adContainer.getChildCount(); i++) {
                    ((MaxAdView) bannerViewHolder.adContainer.getChildAt(i)).destroy();
                }
                bannerViewHolder.adContainer.removeAllViews();
                // The ad unit id comes from a string resource, and the new view is published to
                // the static field before it loads.
                adView = new MaxAdView(mContext.getResources().getString(R.string.native_applovin), MaxAdFormat.MREC, mContext);
                adView.setListener(new MaxAdViewAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        // The container is made visible only after a load succeeds, so on failure
                        // it keeps whatever visibility the layout gave it.
                        bannerViewHolder.adContainer.setVisibility(View.VISIBLE);
                        Log.e("ad", "Loaded1111");
                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError maxError) {
                        Log.e("failedtoload", " : " + maxError.getCode() + maxError.getMessage());
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        Log.e("onAdDisplayed", "Native: " + ad.getAdUnitId());
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                        Log.e("onAdDisplayFailed", " : " + maxError.getCode() + maxError.getMessage());
                    }

                    @Override
                    public void onAdExpanded(MaxAd ad) {
                    }

                    @Override
                    public void onAdCollapsed(MaxAd ad) {
                    }
                });
                bannerViewHolder.adContainer.addView(adView);
                adView.loadAd();
            }
        } else {
            // position is final because the click listeners below look up dataList.get(position)
            // again when they fire; if the list changed meanwhile, the item now at that index is
            // the one sent.
            final ItemLatest itemLatest = dataList.get(position);
            final ItemRowHolder itemRowHolder = (ItemRowHolder) holder;
            itemRowHolder.txt_date.setText(itemLatest.getNewsDate());
            itemRowHolder.txt_title.setText(itemLatest.getNewsTitle());
            // getNewsView must hold an integer as text, since Integer.parseInt throws
            // NumberFormatException on anything else, such as an empty string.
            itemRowHolder.txt_view.setText(JsonUtils.Format(Integer.parseInt(itemLatest.getNewsView())));
            itemRowHolder.imgLogo.setBackgroundResource(R.drawable.logo_color);
            // Logo and background are reset first because holders are recycled; without this, a
            // holder reused from a dimmed row would stay dimmed for an unmarked item.
            itemRowHolder.relative.setBackgroundColor(Color.TRANSPARENT);
            // Compares ids ignoring case, so a stored id "AB12" marks a row whose id is "ab12".
            // Each match sets the same dimmed look, so duplicate stored ids change nothing.
            for (int i = 0; i < itemLatests.size(); i++) {
                if (itemLatests.get(i).getNewsId().equalsIgnoreCase(dataList.get(position).getNewsId())) {
                    itemRowHolder.relative.setBackgroundColor(Color.parseColor("#33000000"));
                    itemRowHolder.imgLogo.setBackgroundResource(R.drawable.logo_black_white);
                }
            }
            itemRowHolder.btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is created and stored in pDialog on each tap, and every
                    // listener below dismisses whichever dialog pDialog holds at that moment.
                    Loading();
                    if (mContext.getResources().getString(R.string.intersID_applovin) != null) {
                        // The previous interstitial is destroyed before the static field is
                        // replaced, so only one interstitial from row taps stays alive.
                        dismissInters(mContext);
                        interstitialAdAPL = new MaxInterstitialAd(mContext.getResources().getString(R.string.intersID_applovin), mContext);

                        interstitialAdAPL.setListener(new MaxAdViewAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {
                                // On a successful load the dialog closes and the ad is shown, but
                                // SecondActivity is not started here; that waits for onAdHidden or
                                // onAdDisplayFailed.
                                pDialog.dismiss();
                                Log.e("onAdLoaded", "Inter: " + ad.getAdUnitId());
                                showInters(mContext);
                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, MaxError maxError) {

                                // A failed load still opens the item, after 5000 ms; the 1000 ms
                                // ticks do nothing.
                                new CountDownTimer(5000, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    public void onFinish() {
                                        pDialog.dismiss();
                                        Intent intent = new Intent(mContext, SecondActivity.class);
                                        // ItemLatest is Parcelable, so the item travels in the
                                        // extra.
                                        intent.putExtra("array", dataList.get(position));
                                        logAndStartActivity(mContext, intent);
                                    }
                                }.start();
                                Log.e("onAdLoadFailed", ": " + maxError.getCode());

                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {
                                pDialog.dismiss();
                                Log.e("onAdClicked", ": " + ad.getAdUnitId());
                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                // Closing the ad is the normal path to SecondActivity after an
                                // interstitial has been shown.
                                pDialog.dismiss();
                                Log.e("onAdHidden", ": " + ad.getAdUnitId());
                                pDialog.dismiss();
                                Intent intent = new Intent(mContext, SecondActivity.class);
                                intent.putExtra("array", dataList.get(position));
                                logAndStartActivity(mContext, intent);
                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {

                                // If the ad loaded but could not be shown, the item opens at once
                                // with no delay.
                                pDialog.dismiss();
                                Intent intent = new Intent(mContext, SecondActivity.class);
                                intent.putExtra("array", dataList.get(position));
                                logAndStartActivity(mContext, intent);
                                Log.e("onAdDisplayFailed", ": " + maxError.getCode());
                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {
                                pDialog.dismiss();
                                Log.e("onAdDisplayed", "Inter: " + ad.getAdUnitId());
                            }

                            @Override
                            public void onAdExpanded(MaxAd ad) {
                                pDialog.dismiss();
                                Log.e("onAdExpanded", ": " + ad.getAdUnitId());
                            }

                            @Override
                            public void onAdCollapsed(MaxAd ad) {
                                pDialog.dismiss();
                                Log.e("onAdCollapsed", ": " + ad.getAdUnitId());

                            }
                        });
                        interstitialAdAPL.loadAd();


                    } else {
                        // Without an interstitial unit id, the item opens after the same 5000 ms
                        // delay used when a load fails.
                        new CountDownTimer(5000, 1000) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                pDialog.dismiss();
                                Intent intent = new Intent(mContext, SecondActivity.class);
                                intent.putExtra("array", dataList.get(position));
                                logAndStartActivity(mContext, intent);
                            }
                        }.start();
                    }
                }
            });
        }
    }

    // Logged activity start, skipped when there is no intent
    private static void logAndStartActivity(MainActivity activity, Intent intent) {
        // The log line is written before the null check, so it appears even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/belviria/d_rewards/MainActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * return position for the datalist array
     */
    @Override
    public long getItemId(int position) {
        // The id is the index itself, so an item's id changes whenever entries before it are added
        // or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in dataList is what makes a row an ad row; any non-null item is content.
        if (dataList.get(position) == null) {
            return AD_TYPE;
        } else {
            return CONTENT_TYPE;
        }

    }

    /**
     * get how many items are available in datalist array
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * setup the component in layout
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearAds;
        public LinearLayout linearMain;
        public LinearLayout native_ad_container;
        private ImageView imgLogo;
        private ImageView image_list_fav;
        private RelativeLayout relative;
        private TextView txt_title;
        private TextView txt_desc;
        private TextView txt_date;
        private TextView txt_view;
        private ImageView image_play;
        private Button btnOpen;

        /**
         * Looks up each view once per holder so onBindViewHolder can set text and listeners
         * without repeated findViewById calls.
         */
        private ItemRowHolder(View itemView) {
            super(itemView);
            this.txt_date = itemView.findViewById(R.id.txt_date);
            this.txt_title = itemView.findViewById(R.id.txt_title);
            this.txt_view = itemView.findViewById(R.id.txt_view);
            this.btnOpen = itemView.findViewById(R.id.btnOpen);
            this.relative = itemView.findViewById(R.id.relative);
            this.imgLogo = itemView.findViewById(R.id.imgLogo);
            this.linearAds = itemView.findViewById(R.id.linearAds);
            this.linearMain = itemView.findViewById(R.id.linearMain);
            this.native_ad_container = itemView.findViewById(R.id.native_ad_container);
        }
    }

    /**
     * Builds an untitled dialog with a transparent window background around the dialog_progress
     * layout and shows it at once. Each call overwrites pDialog, so the adapter keeps a reference
     * only to the newest dialog.
     */
    private void Loading() {
        pDialog = new Dialog(mContext);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        pDialog.setContentView(R.layout.dialog_progress);
        pDialog.show();
    }

    /**
     * Holds the container that onBindViewHolder empties and refills with a new MREC view on each
     * bind.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout adContainer;

        private BannerViewHolder(View itemView) {

            super(itemView);
            adContainer = itemView.findViewById(R.id.adContainer);
        }
    }

    public static void showInters(Activity activity) {
        // Needs interstitialAdAPL to have been set by an earlier load; the ad is shown only once
        // it reports ready, otherwise nothing happens.
        if (interstitialAdAPL.isReady()) {
            interstitialAdAPL.showAd();
        }
    }


    /**
     * Shows a progress dialog that cannot be cancelled by the back key or an outside touch, loads
     * a new interstitial into the shared field, and shows it as soon as it loads. The dialog
     * closes on load or on load failure.
     */
    public static void showLoadAppLovinAds(Activity activity) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Ads loading...");
        dialog.show();
        if (activity.getResources().getString(R.string.intersID_applovin) != null) {
            interstitialAdAPL = new MaxInterstitialAd(activity.getResources().getString(R.string.intersID_applovin), activity);
            interstitialAdAPL.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    dialog.dismiss();
                    // Another load may have replaced the shared field by now, so readiness is
                    // checked on whatever instance the field currently holds.
                    if (interstitialAdAPL.isReady()) {
                        interstitialAdAPL.showAd();
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    dialog.dismiss();
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                }

                @Override
                public void onAdExpanded(MaxAd ad) {
                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }
            });
            interstitialAdAPL.loadAd();
        }
    }

    /**
     * Preloads an interstitial with listeners that do nothing, so a later showInters can display
     * it. The field is replaced directly, without the dismissInters call that row taps make first.
     */
    public static void loadInters(Activity activity) {
        if (activity.getResources().getString(R.string.intersID_applovin) != null) {
            interstitialAdAPL = new MaxInterstitialAd(activity.getResources().getString(R.string.intersID_applovin), activity);
            interstitialAdAPL.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                }

                @Override
                public void onAdExpanded(MaxAd ad) {
                }

                @Override
                public void onAdCollapsed(MaxAd ad) {
                }
            });
            interstitialAdAPL.loadAd();
        }
    }


    /**
     * Destroys the current interstitial if one exists; the field keeps that reference until the
     * next load replaces it.
     */
    public static void dismissInters(Activity activity) {
        if (interstitialAdAPL != null) {
            interstitialAdAPL.destroy();
        }
    }


    /**
     * Only the newest MREC view is held here; views from earlier binds were already destroyed when
     * their container was refilled.
     */
    public static void dismissBanner(Activity activity) {
        if (adView!= null) {
            adView.destroy();
        }
    }
}
