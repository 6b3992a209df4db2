/*
 * Splash screen that fetches the latest news list and then opens MainActivity with it. onCreate
 * logs the advertising id from a background task, checks connectivity, and either shows a
 * Retry/Exit dialog or starts two things at once: the getLatest request, whose onPostExecute fills
 * mListItem, and a thread that steps the progress bar from 1 to 100 every 25 ms. At step 100 the
 * list is handed over as it stands at that moment, so the result depends on whether the response
 * has arrived by then. Both getLatest's parsing and the step-100 handoff run on the UI thread.
 */
package com.belviria.d_rewards;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belviria.d_rewards.item.ItemLatest;
import com.belviria.d_rewards.utils.API;
import com.belviria.d_rewards.utils.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    /**
     * Counter advanced only by the worker thread; each step is handed to the UI thread as a
     * separate final copy.
     */
    private int progressStatus = 0;
    /**
     * Created on the main thread, so runnables posted to it run there and may touch views.
     */
    private Handler handler = new Handler();

    /**
     * Filled by getLatest on the UI thread and read at progress 100; its null entries sit between
     * groups of items.
     */
    ArrayList<ItemLatest> mListItem;


    MyApplication App;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mListItem = new ArrayList<>();

        App = MyApplication.getAppInstance();


        // Looks up the advertising id off the main thread, as AdvertisingIdClient requires; the id
        // is only logged.
        final AsyncTask<Void, Void, String> tokenRetrievalTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                // Stays empty when any of the three Play services errors is caught, so the log
                // below then prints an empty id.
                String deviceId = "";
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                } catch (IOException exception) {
                    // Unrecoverable error connecting to Google Play services (e.g.,
                    // the old version of the service doesn't support getting AdvertisingId).
                } catch (GooglePlayServicesRepairableException exception) {
                    // Encountered a recoverable error connecting to Google Play services.
                } catch (GooglePlayServicesNotAvailableException exception) {
                    // Google Play services is not available entirely.
                }

                if (adInfo != null) {
                    deviceId = adInfo.getId();
                }

                Log.d("DEVICE_ID", deviceId);
                return deviceId;
            }

            @Override
            protected void onPostExecute(String deviceId) {
                Log.i("My Aid", "DEVICE_ID Access token retrieved:" + deviceId);
            }
        };

        tokenRetrievalTask.execute();

        progressBar = findViewById(R.id.progressBar);
        Drawable draw = progressBar.getIndeterminateDrawable();

        // Tints the spinner by multiplying its colors with a fixed color.
        draw.setColorFilter(Color.parseColor("#80DAEB"), PorterDuff.Mode.MULTIPLY);

        // Uses the stricter state check, so this toast can appear together with the dialog below.
        if (!isNetworkConnectionAvailable())
            Toast.makeText(this, "Check your network connection", Toast.LENGTH_SHORT).show();

        // Sent below with getLatest when the network is available; its list goes to MainActivity.
        JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new API());
        jsonObject.addProperty("method_name", "get_latest");

        // Only a missing active network opens the dialog; a network that exists but is not
        // connected still goes on to the request.
        if (!isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
            builder.setMessage("Internet not available, Cross check your internet connectivity and try again")
                    .setCancelable(false)
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Restarts the splash with its original Intent, which reruns every
                            // check in onCreate.
                            Intent refresh = getIntent();
                            finish();
                            startActivity(refresh);
                        }
                    })

                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Exit behaves like back, which finishes the splash.
                            SplashActivity.this.onBackPressed();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // The get_latest body is passed through API.toBase64 and posted in the background;
            // parsing happens later in onPostExecute.
            new getLatest(API.toBase64(jsonObject.toString())).execute("https://api.example/app/petmaster3.php");

            new Thread(new Runnable() {
                @Override
                public void run() {


                    // 100 steps of 25 ms each, so the bar fills in about 2.5 seconds plus any
                    // delay in running the posted updates.
                    while (progressStatus < 100) {
                        progressStatus += 1;
                        // Each update carries its own step, so only the last one opens MainActivity
                        // even when the UI thread runs them late.
                        final int progress = progressStatus;
                        // Update the progress bar on the UI thread
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(progress);
                                if (progress == 100) {
                                    // The stricter check is repeated at step 100; if it fails, the
                                    // splash stays open with a full bar and nothing else happens.
                                    if (isNetworkConnectionAvailable()) {


                                        // Passes mListItem as it is now, nulls included; a
                                        // getLatest response that has not arrived yet leaves it
                                        // empty.
                                        startActivity(new Intent(SplashActivity.this, MainActivity.class).putParcelableArrayListExtra("list", mListItem));
                                        finish();
                                    }
                                }
                            }
                        });
                        try {
                            // Sleep for 25 milliseconds.
                            Thread.sleep(25);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();

        }
    }

    /**
     * True whenever any active network exists, whatever its state.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Unlike isNetworkAvailable, also requires the active network to be CONNECTED or CONNECTING.
     */
    boolean isNetworkConnectionAvailable() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info == null)
            return false;

        NetworkInfo.State network = info.getState();
        return (network == NetworkInfo.State.CONNECTED || network == NetworkInfo.State.CONNECTING);
    }

    /**
     * Posts the encoded request in the background, then parses the NEWS_APP array into mListItem
     * on the UI thread.
     */
    private class getLatest extends AsyncTask<String, Void, String> {

        String base64;

        private getLatest(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {
            return JsonUtils.getJSONString(url[0], base64);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // A null or empty body adds nothing, leaving mListItem empty for MainActivity.
            if (response == null || response.length() == 0) {
            } else {
                try {
                    JSONObject mainJson = new JSONObject(response);
                    // A missing NEWS_APP key or any missing field throws JSONException; items
                    // added before the failing one stay in the list.
                    JSONArray jsonArray = mainJson.getJSONArray("NEWS_APP");
                    JSONObject objJson;

                    Log.e("json", "array = " + jsonArray.toString());

                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemLatest objItem = new ItemLatest();

                        objItem.setNewsId(objJson.getString("id"));
                        objItem.setNewsTitle(objJson.getString("news_title"));
                        objItem.setNewsImage(objJson.getString("news_image_b"));
                        objItem.setNewsDesc(objJson.getString("news_description"));
                        objItem.setNewsDate(objJson.getString("news_date"));
                        objItem.setNewsView(objJson.getString("news_views"));
                        objItem.setNewsLink(objJson.getString("news_link"));
                        objItem.setNewsType(objJson.getString("news_type"));
                        objItem.setNewsVideoId(objJson.getString("video_id"));
                        objItem.setAdType(objJson.getString("adtype"));
                        objItem.setAdAppId(objJson.getString("adappid"));
                        objItem.setNativeId(objJson.getString("nativeid"));
                        objItem.setPopupId(objJson.getString("popupid"));
                        objItem.setBannerId(objJson.getString("bannerid"));

                        // Puts a null before every fourth item after the first: with 9 items, i =
                        // 4 and i = 8 trigger it, giving items 0 to 3, null, 4 to 7, null, 8.
                        if (i > 0 && i % 4 == 0)
                            mListItem.add(null);
                        mListItem.add(objItem);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
