/*
 * Runs SplashActivity against the local server from AppTest and checks what it hands to
 * MainActivity. The list arrives with a null ad slot at index 4, and a busy main thread still
 * leads to exactly one start. Without a network, the splash shows a toast and a dialog: the
 * positive button restarts the splash and the negative button finishes it. An unreachable server
 * leaves MainActivity with an empty list. A reward missing news_link stops parsing, but the
 * entries and slot before it are kept.
 */
package com.belviria.d_rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.d_rewards.item.ItemLatest;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import server.RewardServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    @Test
    public void startOpensMainActivityWithTheServersList() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Polls until the splash starts the next activity, since loading runs in the background.
        Intent next = nextStarted(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<ItemLatest> list = next.getParcelableArrayListExtra("list");
        // Seven entries: six items with null inserted at index 4, which pushes ids 5 and 6 to
        // indices 5 and 6.
        assertEquals(7, list.size());
        assertEquals("Daily Coins", list.get(0).getNewsTitle());
        assertEquals("4", list.get(3).getNewsId());
        assertNull(list.get(4));
        assertEquals("5", list.get(5).getNewsId());
        assertEquals("6", list.get(6).getNewsId());
    }

    @Test
    public void aBusyMainThreadStillOpensMainActivityOnce() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Reads the private progressStatus field by reflection until it reaches 100. It then
        // sleeps another 100 ms, so that pending work has been posted before the main looper runs
        // it all in one idle.
        while (ReflectionHelpers.<Integer>getField(splash, "progressStatus") < 100) {
            Thread.sleep(10);
        }
        Thread.sleep(100);

        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(shadowOf(splash).getNextStartedActivity());
        // A second started intent would mean the switch to MainActivity had been queued twice.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheDialogRetriesOrExits() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, setup shows the toast and the retry dialog instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Check your network connection", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button finishes this splash and starts a new one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The negative button on a fresh splash only finishes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void unreachableServerLeavesTheListEmpty() throws Exception {
        // With the server stopped, getJSONString returns null, yet MainActivity still starts, with
        // an adapter that holds no rows.
        server.stop(0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = nextStarted(splash);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView recycler = main.findViewById(R.id.recyclerView);
        assertEquals(0, recycler.getAdapter().getItemCount());
    }

    @Test
    public void parsingStopsAtAMissingKeyKeepingEarlierItemsAndSlots() throws Exception {
        JsonArray rewards = JsonParser.parseString(Files.readString(Path.of("stubs/server/rewards.json"))).getAsJsonArray();
        // Removes news_link from the sixth reward. Parsing stops at that reward, which should
        // leave the five earlier items plus the null slot, six entries in all.
        rewards.get(5).getAsJsonObject().remove("news_link");
        Path data = Files.createTempFile("rewards", ".json");
        data.toFile().deleteOnExit();
        Files.writeString(data, rewards.toString());
        server.stop(0);
        // Restarts the server on the edited copy and points api.url at its new port.
        server = RewardServer.start(0, data);
        System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls the list for up to about five seconds, idling the main looper each round so
        // main-thread steps can run.
        for (int i = 0; i < 500 && splash.mListItem.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(6, splash.mListItem.size());
        // The ad slot is still at index 4, with item 5 following it.
        assertNull(splash.mListItem.get(4));
        assertEquals("5", splash.mListItem.get(5).getNewsId());
    }
}
