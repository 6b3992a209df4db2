package com.belviria.d_rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belviria.d_rewards.item.ItemLatest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.util.ArrayList;

import server.RewardServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = RewardServer.start(0, Path.of("stubs/server/rewards.json"));
        System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("api.url");
    }

    /** Idles the main looper until the splash starts another activity. */
    static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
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

    @Test
    public void startOpensMainActivityWithTheServersList() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = nextStarted(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<ItemLatest> list = next.getParcelableArrayListExtra("list");
        assertEquals(7, list.size());
        assertEquals("Daily Coins", list.get(0).getNewsTitle());
        assertEquals("4", list.get(3).getNewsId());
        assertNull(list.get(4));
        assertEquals("5", list.get(5).getNewsId());
        assertEquals("6", list.get(6).getNewsId());
    }
}
