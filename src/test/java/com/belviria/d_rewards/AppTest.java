/*
 * Serves as the base class for tests that need the backend. Before each test it starts
 * RewardServer on a system-chosen port from the rewards data file and sets api.url, which
 * JsonUtils.getJSONString prefers over its own URL. After each test it stops the server and clears
 * the property. It also gives subclasses a polling wait for a started activity and a builder for
 * ItemLatest values.
 */
package com.belviria.d_rewards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belviria.d_rewards.item.ItemLatest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;

import java.nio.file.Path;

import server.RewardServer;

/** Starts the reward server from stubs/ on a free port and points api.url at it. */
public abstract class AppTest {

    protected HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        server = RewardServer.start(0, Path.of("stubs/server/rewards.json"));
        System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing the property makes later tests in the same JVM use the URL passed to
        // getJSONString again.
        System.clearProperty("api.url");
    }

    /** Idles the main looper, while background tasks run, until the activity starts another. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // Allows up to 1000 rounds of 10 ms, about ten seconds, before failing. Each round runs
        // posted main-thread work, so a callback from a background task gets the chance to start
        // the next activity.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing started");
    }

    static ItemLatest item(String id, String title, String views) {
        ItemLatest item = new ItemLatest();
        item.setNewsId(id);
        item.setNewsTitle(title);
        // The date and link are built from the id so that tests can predict them; the date suffix
        // only reads correctly for a one-digit id.
        item.setNewsDate("2026-12-0" + id);
        item.setNewsView(views);
        item.setNewsLink("https://rewards.example/r/" + id);
        return item;
    }
}
