/*
 * Runs the LAN sharing server and client against each other over loopback. The server answers with
 * the username saved in preferences and the paths string it was built with. The client collects
 * one answer per address it asks, and an address that can't be reached gives no answer without
 * stopping the others.
 */
package com.velradex.velradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.velradex.velradex.HTTP.HTTPClient;
import com.velradex.velradex.HTTP.HTTPServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LanShareTest {
    private HTTPServer server;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("username", "ann").commit();
        server = new HTTPServer(activity, "/sdcard/a;/sdcard/b");
        // Waits for the server to open its socket before any client asks.
        TestSupport.idleUntil(() -> server.serverSocket != null);
    }

    @After
    public void tearDown() {
        server.onDestroy();
    }

    private List<String> ask(List<String> addresses) throws Exception {
        AtomicReference<List<String>> answers = new AtomicReference<>();
        // The client passes its list of answers to this callback when it finishes; until then the
        // reference stays null.
        new HTTPClient(addresses, answers::set).execute();
        TestSupport.idleUntil(() -> answers.get() != null);
        return answers.get();
    }

    @Test
    public void clientGetsTheServersUsernameAndPaths() throws Exception {
        // The answer is the username, a comma, and then the paths string unchanged.
        assertEquals(Collections.singletonList("ann,/sdcard/a;/sdcard/b"), ask(Collections.singletonList("127.0.0.1")));
    }

    @Test
    public void unreachableAddressGivesNoAnswerAndTheRestStillAnswer() throws Exception {
        // [::1 has an unclosed bracket and gives no answer, while each of the two loopback
        // addresses still answers.
        assertEquals(Arrays.asList("ann,/sdcard/a;/sdcard/b", "ann,/sdcard/a;/sdcard/b"),
                ask(Arrays.asList("127.0.0.1", "[::1", "127.0.0.1")));
        server.onDestroy();
        assertTrue(server.serverSocket.isClosed());
    }
}
