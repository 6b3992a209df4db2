/*
 * Runs MainActivity under Robolectric with three entries, two items and one null ad slot, and
 * checks how the adapter renders them and reacts to clicks. showList lays the RecyclerView out by
 * hand so the rows exist, and two helpers read a view's background colour and logo resource. The
 * tests cover row text, the dimming of rows already recorded in NewsDB, and that rebinding an ad
 * slot leaves a single banner. They also cover the delayed opening of the detail screen, and check
 * that the ad helpers start nothing while ad loads fail with no fill.
 */
package com.belviria.d_rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.belviria.d_rewards.Database.NewsDB;
import com.belviria.d_rewards.adapter.MainAdapter;
import com.belviria.d_rewards.item.ItemLatest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds the intent MainActivity expects, with the list under the key "list"; the trailing
     * null becomes the ad slot at position 2.
     */
    private RecyclerView showList() {
        ArrayList<ItemLatest> list = new ArrayList<>(Arrays.asList(
                AppTest.item("1", "Daily Coins", "1500"), AppTest.item("2", "Gold Chest", "999"), null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putParcelableArrayListExtra("list", list);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView recycler = main.findViewById(R.id.recyclerView);
        // An explicit measure and layout at 1000 by 2000 pixels creates and binds all three rows
        // before they are looked up by position.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        // Idling runs work already posted to the main thread, such as the ad views' load
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        return recycler;
    }

    private static int color(View view) {
        // This only works for a plain colour background; any other drawable fails the cast.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static int logo(View row) {
        // Robolectric's shadow records which drawable resource a background was created from, so
        // the logo can be compared by resource id.
        return shadowOf(row.findViewById(R.id.imgLogo).getBackground()).getCreatedFromResId();
    }

    @Test
    public void listShowsRowsAdSlotsAndDimsSeenRows() {
        // Records id 2 as seen before the list is built. Row 1 should then show the
        // black-and-white logo and the 0x33000000 tint, while row 0 stays colour and transparent.
        new NewsDB(RuntimeEnvironment.getApplication()).insertNews("2");
        RecyclerView recycler = showList();

        View first = recycler.getLayoutManager().findViewByPosition(0);
        assertEquals("Daily Coins", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("2026-12-01", ((TextView) first.findViewById(R.id.txt_date)).getText().toString());
        // The views string "1500" should appear in short form as "1.5K".
        assertEquals("1.5K", ((TextView) first.findViewById(R.id.txt_view)).getText().toString());
        assertEquals(R.drawable.logo_color, logo(first));
        assertEquals(0x00000000, color(first.findViewById(R.id.relative)));

        View seen = recycler.getLayoutManager().findViewByPosition(1);
        assertEquals(R.drawable.logo_black_white, logo(seen));
        assertEquals(0x33000000, color(seen.findViewById(R.id.relative)));

        RelativeLayout ad = recycler.getLayoutManager().findViewByPosition(2).findViewById(R.id.adContainer);
        assertTrue(ad.getChildAt(0) instanceof MaxAdView);
    }

    @Test
    public void aReboundAdSlotHoldsOneBanner() {
        RecyclerView recycler = showList();
        // Rebinding runs the bind step again on the same ad-slot view. The count of 1 holds only
        // if binding does not add a second banner next to the first.
        recycler.getAdapter().notifyDataSetChanged();
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);

        RelativeLayout ad = recycler.getLayoutManager().findViewByPosition(2).findViewById(R.id.adContainer);
        assertEquals(1, ad.getChildCount());
    }

    @Test
    public void openingARowWithoutAnAdOpensTheDetailAfterFiveSeconds() {
        RecyclerView recycler = showList();
        MainActivity main = (MainActivity) recycler.getContext();

        // Row 1 carries no ad fields, so the click takes the path that shows a progress dialog and
        // then opens the detail screen.
        recycler.getLayoutManager().findViewByPosition(1).findViewById(R.id.btnOpen).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Four seconds in, nothing has started yet. Two more seconds pass the five-second delay,
        // after which the detail screen starts with the clicked item under "array" and the dialog
        // is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Gold Chest", detail.<ItemLatest>getParcelableExtra("array").getNewsTitle());
        assertFalse(progress.isShowing());
    }

    @Test
    public void adHelpersRunAgainstTheStandIn() {
        MainActivity main = (MainActivity) showList().getContext();

        // The loading dialog is gone after a single idle, so work posted to the main thread closes
        // it.
        MainAdapter.showLoadAppLovinAds(main);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());

        // The interstitial and banner helpers must cope with an ad that never becomes ready: none
        // of them may start an activity.
        MainAdapter.loadInters(main);
        shadowOf(Looper.getMainLooper()).idle();
        MainAdapter.showInters(main);
        MainAdapter.dismissInters(main);
        MainAdapter.dismissBanner(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
