/*
 * Opens FeedListActivity from three home-screen buttons and checks what it lists from a feed
 * served by MockWebServer. Each test then checks what the screen keeps in ResponsesDAO, and how it
 * falls back when the feed answers 500. The server records the proxy's CONNECT and then the feed
 * request, whose path names the feed, and the body is kept under the same name without the slash,
 * for example /theme_activity under theme_activity. Row taps either open a store page or apply the
 * default theme.
 */
package com.velradex.velradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.velradex.velradex.DB.ResponsesDAO;
import com.velradex.velradex.maclauncher_activity.FeedListActivity;
import com.velradex.velradex.maclauncher_activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ProxySelector;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class FeedListActivityTest {
    private final ProxySelector proxySelector = ProxySelector.getDefault();
    private final MockWebServer server = new MockWebServer();
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        TestSupport.serveTls(server, "launcher-feed.example");
        TestSupport.proxyTo(server);
        // Picasso gets its context from this provider, which is registered under the authority the
        // Picasso library declares, and the rows load their images through Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
    }

    @After
    public void tearDown() throws Exception {
        ProxySelector.setDefault(proxySelector);
        TestSupport.untrust();
        server.shutdown();
    }

    /** Opens the screen from the home screen's button, as a user does, once count rows show. */
    private FeedListActivity open(int button, int count) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        FeedListActivity screen = Robolectric.buildActivity(FeedListActivity.class, intent).setup().get();
        rows = screen.findViewById(R.id.rv_feed);
        // Waits until either the expected rows appear or a toast does, so the error cases return
        // as well.
        TestSupport.idleUntil(() -> rows.getAdapter() != null && rows.getChildCount() == count
                || ShadowToast.getLatestToast() != null);
        return screen;
    }

    /**
     * Reads the label from the child view at that index, so the row must be laid out and not only
     * present in the adapter.
     */
    private String name(int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.launcher_name)).getText().toString();
    }

    @Test
    public void themesListTheDefaultRowAndTheFeed() throws Exception {
        // The feed holds a single theme, Aqua, with pkg p.aqua; the screen lists it after a
        // default-theme row, which makes 2 rows.
        TestSupport.answerOverTls(server, new MockResponse().setBody("{\"appThems\":[{\"id\":1,\"name\":\"Aqua\",\"pkg\":\"p.aqua\"}]}"));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Theme settings are stored first so that the default-theme tap below can be seen clearing
        // them.
        preferences.edit().putString("taskbar_color", "#FF0000").putString("startmenu_color", "#00FF00")
                .putString("taskbar_height", "48").putInt("color_pos", 3).commit();
        FeedListActivity themes = open(R.id.btn_themes, 2);
        // The first recorded request is the proxy's CONNECT to port 443; the second is the feed
        // request sent through that tunnel.
        assertEquals("CONNECT launcher-feed.example:443 HTTP/1.1", server.takeRequest().getRequestLine());
        assertEquals("GET /theme_activity HTTP/1.1", server.takeRequest().getRequestLine());
        assertEquals(app.getString(R.string.default_theme), name(0));
        assertEquals("Aqua", name(1));
        // The fetched body is kept under theme_activity, the same kind of kept answer the next
        // test falls back on.
        assertTrue(new ResponsesDAO().getItem("theme_activity").response.contains("Aqua"));

        // Row 1 opens the Play store details page for its pkg.
        rows.getChildAt(1).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=p.aqua"),
                shadowOf(themes).getNextStartedActivity().getData());

        // The default row sets isApplyDefaultTheme, removes the colour and height settings, resets
        // color_pos to -1, and finishes the screen with OK.
        rows.getChildAt(0).performClick();
        assertTrue(preferences.getBoolean("isApplyDefaultTheme", false));
        assertNull(preferences.getString("taskbar_color", null));
        assertNull(preferences.getString("startmenu_color", null));
        assertNull(preferences.getString("taskbar_height", null));
        assertEquals(-1, preferences.getInt("color_pos", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
        assertTrue(themes.isFinishing());
        // A second tap on the default row leaves the flag stored as false.
        rows.getChildAt(0).performClick();
        assertFalse(preferences.getBoolean("isApplyDefaultTheme", true));
    }

    @Test
    public void unreachableFeedShowsTheKeptAnswer() throws Exception {
        TestSupport.answerOverTls(server, new MockResponse().setResponseCode(500));
        // A kept answer for this screen's feed: with the server failing, the screen lists Slide
        // from it and shows no error toast.
        new ResponsesDAO().save("lock_screen_activity", "{\"AppLockScreens\":[{\"name\":\"Slide\",\"image\":\"s.png\"}]}");
        open(R.id.btn_lock_screens, 1);
        assertEquals("Slide", name(0));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void unreachableFeedWithNothingKeptSaysSo() throws Exception {
        TestSupport.answerOverTls(server, new MockResponse().setResponseCode(500));
        // With nothing kept and a 500 response there are no rows; open returns as soon as the
        // toast shows.
        open(R.id.btn_more_apps, 1);
        assertEquals("CONNECT launcher-feed.example:443 HTTP/1.1", server.takeRequest().getRequestLine());
        // The more-apps button reads its feed from this path.
        assertEquals("GET /computer.launcher_apps_activity HTTP/1.1", server.takeRequest().getRequestLine());
        assertEquals(app.getString(R.string.msg_unknown_error), ShadowToast.getTextOfLatestToast());
    }
}
