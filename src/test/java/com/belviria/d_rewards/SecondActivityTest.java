/*
 * Drives SecondActivity with one item, id 2 with 999 views, against the local server that AppTest
 * starts. The tests check the text and ad views shown, and that the server's view count rises
 * after the screen opens. They check that Open starts a view intent and records the id in NewsDB,
 * so a later detail screen looks seen. They also check the share text and that the toolbar's up
 * button finishes the activity.
 */
package com.belviria.d_rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.belviria.d_rewards.Database.NewsDB;
import com.belviria.d_rewards.utils.API;
import com.belviria.d_rewards.utils.JsonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest extends AppTest {

    /**
     * The item's id is 2, and serverViews reads index 1 of get_latest, which is the entry whose
     * count is checked to rise when this screen opens.
     */
    private SecondActivity showDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class)
                .putExtra("array", item("2", "Free Energy Pack", "999"));
        return Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
    }

    /**
     * A detail screen looks seen when its logo is the black-and-white drawable and its container
     * carries the 0x33000000 tint, the same look as a seen row in the list.
     */
    private static boolean looksSeen(SecondActivity detail) {
        int logo = shadowOf(detail.findViewById(R.id.ivLogo).getBackground()).getCreatedFromResId();
        int color = ((ColorDrawable) detail.findViewById(R.id.relative).getBackground()).getColor();
        return logo == R.drawable.logo_black_white && color == 0x33000000;
    }

    private int serverViews() throws Exception {
        // The url argument is ignored because api.url is set; the body is Base64 of JSON, which is
        // the form the server decodes.
        String latest = JsonUtils.getJSONString("unused", API.toBase64("{\"method_name\":\"get_latest\"}"));
        return new JSONObject(latest).getJSONArray("NEWS_APP").getJSONObject(1).getInt("news_views");
    }

    @Test
    public void detailShowsTheItemItsAdsAndCountsTheView() throws Exception {
        SecondActivity detail = showDetail();

        assertEquals("Free Energy Pack", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("2026-12-02", ((TextView) detail.findViewById(R.id.txt_date)).getText().toString());
        // An item not yet seen shows the plain logo drawable, not the black-and-white one.
        assertEquals(R.drawable.logo, shadowOf(detail.findViewById(R.id.ivLogo).getBackground()).getCreatedFromResId());
        assertTrue(((RelativeLayout) detail.findViewById(R.id.adContainer)).getChildAt(0) instanceof MaxAdView);
        assertTrue(((RelativeLayout) detail.findViewById(R.id.adNative)).getChildAt(0) instanceof MaxAdView);
        // A background request raises the count, so the test polls for up to 500 rounds of 10 ms
        // while it still reads 999. It then requires exactly one added view, because get_latest
        // itself changes nothing.
        for (int i = 0; i < 500 && serverViews() == 999; i++) {
            Thread.sleep(10);
        }
        assertEquals(1000, serverViews());
    }

    @Test
    public void openViewsTheLinkAndMarksTheItemSeen() {
        SecondActivity detail = showDetail();
        detail.findViewById(R.id.btnOpen).performClick();

        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://rewards.example/r/2"), view.getData());
        // Reading index 0 assumes the database starts empty in each test.
        assertEquals("2", new NewsDB(detail).getNew().get(0).getNewsId());
        // A second detail screen for the same item now shows the seen look.
        assertTrue(looksSeen(showDetail()));
    }

    @Test
    public void shareSendsTheTitleAndTheAppLink() {
        SecondActivity detail = showDetail();
        detail.findViewById(R.id.btnShare).performClick();

        Intent send = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text joins the item title with a fixed line and the app's share link.
        assertEquals("Get Free Energy Pack\nNow for Pet Rewards http://share.example/app",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void toolbarUpGoesBack() {
        SecondActivity detail = showDetail();
        // The up arrow is the toolbar's ImageButton child; clicking it and idling the looper lets
        // the activity finish.
        for (int i = 0; i < detail.toolbar.getChildCount(); i++) {
            if (detail.toolbar.getChildAt(i) instanceof ImageButton) {
                detail.toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
    }
}
