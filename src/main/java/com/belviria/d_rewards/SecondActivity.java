/*
 * Shows one news item passed in the launching Intent under "array": its title and date, an
 * AppLovin MAX banner and MREC ad, and buttons to open the item's link or share its title. Opening
 * the link stores the item's id in NewsDB. Each onStart reads those stored ids back and dims the
 * header and swaps the logo when this item is among them, so the screen's look follows the
 * database every time the user returns. onCreate also posts a get_single_news request for the item
 * through the getDetail task when a network is available.
 */
package com.belviria.d_rewards;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belviria.d_rewards.Database.NewsDB;
import com.belviria.d_rewards.item.ItemLatest;
import com.belviria.d_rewards.utils.API;
import com.belviria.d_rewards.utils.JsonUtils;
import com.belviria.d_rewards.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class SecondActivity extends AppCompatActivity {

    public Toolbar toolbar;
    private TextView tvTitle;
    private TextView txtTitle, txtDate;
    /**
     * The item on screen, set once in onCreate; every click handler and onStart read its id,
     * title, date or link.
     */
    private ItemLatest itemLatest;
    private Button btnOpen,btnShare;
    private NewsDB db;
    /**
     * Rows returned by db.getNew(), replaced on each onStart.
     */
    List<ItemLatest> itemLatests;
    RelativeLayout relative, adContainer,adNative;
    LinearLayout nativeAdContainer;
    LinearLayout  adLayout;
    ArrayList<String> arrayList;
    MaxAdView adView;
    MaxAdView adViewN;

    ImageView ivLogo;
    PreferenceHelper preferenceHelper;
    boolean isFlag=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        initToolbar();
        preferenceHelper = PreferenceHelper.getInstance(this);
        db = new NewsDB(SecondActivity.this);

        // The launching Intent must carry extras with an ItemLatest Parcelable under "array",
        // since every later step dereferences itemLatest.
        itemLatest = getIntent().getExtras().getParcelable("array");


        // Runs before the MAX ad views below are built and loaded.
        AudienceNetworkAds.initialize(this);

        txtTitle = findViewById(R.id.txt_title);
        txtDate = findViewById(R.id.txt_date);
        btnOpen = findViewById(R.id.btnOpen);
        btnShare = findViewById(R.id.btnShare);
        relative = findViewById(R.id.relative);
        ivLogo=findViewById(R.id.ivLogo);

        adContainer = findViewById(R.id.adContainer);
        adNative = findViewById(R.id.adNative);


        txtTitle.setText(itemLatest.getNewsTitle());
        txtDate.setText(itemLatest.getNewsDate());

        // The banner's ad unit id comes from the bannerID_applovin string resource.
        if (getResources().getString(R.string.bannerID_applovin) != null){
            // Held by this screen only, and destroyed with it in onDestroy.
            adView = new MaxAdView(getResources().getString(R.string.bannerID_applovin),this);

            adView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd ad) {
                }

                @Override
                public void onAdCollapsed(MaxAd ad) {
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    // adContainer is shown only once a banner has arrived, so a failed load leaves
                    // it as the layout set it.
                    adContainer.setVisibility(View.VISIBLE);

                    Log.e("ad","Loaded");
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError adError) {
                    // Load failures are only logged; nothing retries the request.
                    Log.e("failedtoload"," : "+ adError.getCode() + adError.getMessage());
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError adError) {
                    Log.e("onAdDisplayFailed"," : "+ adError.getCode() + adError.getMessage());
                }
            });
            // The view is attached before loadAd, so the banner renders inside adContainer when it
            // arrives.
            adContainer.addView(adView);
            adView.loadAd();
        }


        if (getResources().getString(R.string.native_applovin) != null){
            // Built with the MREC format, unlike the banner above, and placed in adNative instead
            // of adContainer.
            adViewN = new MaxAdView(getResources().getString(R.string.native_applovin), MaxAdFormat.MREC,this);


            adViewN.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd ad) {
                }

                @Override
                public void onAdCollapsed(MaxAd ad) {
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    // Same rule as the banner: adNative becomes visible only after this ad loads.
                    adNative.setVisibility(View.VISIBLE);

                    Log.e("ad","Loaded");
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError adError) {
                    Log.e("failedtoload"," : "+ adError.getCode() + adError.getMessage());
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError adError) {
                    Log.e("onAdDisplayFailed"," : "+ adError.getCode() + adError.getMessage());
                }
            });
            adNative.addView(adViewN);
            adViewN.loadAd();
        }


        // Captured as a final local so the click handler below can use it.
        final PackageManager pm = getPackageManager();



        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPackageInstalled("com.braveisland.apps.petmaster", pm);


                    // Opens the link in whatever app handles ACTION_VIEW for that Uri; if
                    // startActivity throws because none does, the id below is never stored.
                    Uri uri = Uri.parse(itemLatest.getNewsLink());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    // Marks the item as opened; onStart reads this id back when the user returns
                    // and applies the dimmed look.
                    db.insertNews(itemLatest.getNewsId());

            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // For a title "Gold" the shared text starts "Get Gold", then a new line and a
                // fixed promotional line with a link.
                String shareBody =  "Get "+itemLatest.getNewsTitle();
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody+ "\nNow for Pet Rewards http://share.example/app");

                // Started directly rather than through Intent.createChooser.
                startActivity(sendIntent);
            }
        });


        // The request body starts from API's fields as serialized by Gson, then gets the method
        // name and this item's id.
        JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new API());
        jsonObject.addProperty("method_name", "get_single_news");
        jsonObject.addProperty("news_id", itemLatest.getNewsId());

        if (JsonUtils.isNetworkAvailable(SecondActivity.this)) {

            // The JSON is passed through API.toBase64 and posted to the endpoint by getDetail off
            // the UI thread.
            new getDetail(API.toBase64(jsonObject.toString())).execute("https://api.example/app/petmaster3.php");


        }
    }

    /**
     * Returns true when PackageManager knows the package; getPackageInfo throws
     * NameNotFoundException otherwise, which gives false.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Resets both views to the unopened look first, so the loop below only has to apply the
        // opened look.
        ivLogo.setBackgroundResource(R.drawable.logo);

        relative.setBackgroundColor(Color.TRANSPARENT);

        // The set of news ids already opened, read at each start so an id stored by the open button
        // shows as dimmed when the user comes back. Duplicate ids just repeat the same settings.
        itemLatests = db.getNew();
        for(int i=0;i<itemLatests.size();i++){
            // Ids are compared ignoring case.
            if(itemLatests.get(i).getNewsId().equalsIgnoreCase(itemLatest.getNewsId())){
                relative.setBackgroundColor(Color.parseColor("#33000000"));
                ivLogo.setBackgroundResource(R.drawable.logo_black_white);
            }
        }
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        adViewN.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * The layout has its own title TextView, so the action bar's title is hidden while its up
     * arrow stays visible.
     */
    protected void initToolbar() {
        toolbar = findViewById(R.id.appToolbar);
        tvTitle = findViewById(R.id.tvToolbarTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Makes the toolbar's up arrow act like the back button, finishing this screen.
               onBackPressed();

            }
        });
    }

    /**
     * An inner, non-static class, so each running task holds a reference to this activity; the
     * lint warning for that is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class getDetail extends AsyncTask<String, Void, String> {

        String base64;

        private getDetail(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {
            // Runs on a background thread; url[0] is the endpoint given to execute and base64 is
            // the encoded body.
            return JsonUtils.getJSONString(url[0], base64);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
        }
    }

}
