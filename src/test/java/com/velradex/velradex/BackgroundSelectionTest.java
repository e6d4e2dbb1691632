/*
 * Drives the wallpaper picker end to end under Robolectric: each test opens the picker from the
 * home screen's button, the picker fetches a photo feed from the MockWebServer configured in
 * setUp, and the test checks the grid, toast and loader it shows. The dispatcher reads the feed
 * field when each request arrives, so open() must assign it before the picker is built. The first
 * test goes on into the full-screen view, sets the wallpaper, and passes that screen's result back
 * to the picker.
 */
package com.velradex.velradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.velradex.velradex.maclauncher_activity.MainActivity;
import com.velradex.velradex.maclauncher_background.BackgroundSelection;
import com.velradex.velradex.maclauncher_background.FullScreenViewActivity;
import com.velradex.velradex.maclauncher_background.Wallpaper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ProxySelector;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSelectionTest {
    private static final String PHOTO = "{'id':{'$t':'%s'},'media$group':{'media$content':[{'url':'https://picasaweb.google.com/%1$s.png',"
            + "'width':10,'height':20}]}}";
    /**
     * Captured when the test instance is built, before setUp runs, so tearDown can put this
     * default back.
     */
    private final ProxySelector proxySelector = ProxySelector.getDefault();
    private final MockWebServer server = new MockWebServer();
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private MockResponse feed;

    @Before
    public void setUp() throws Exception {
        TestSupport.serveTls(server, "picasaweb.google.com");
        // Every request that isn't for the feed is answered with these bytes, so thumbnails and
        // the full-screen image decode to a real bitmap.
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse peek() {
                // This policy switches the connection to TLS after the response is sent, so the
                // request sent through a CONNECT tunnel is read over TLS.
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getMethod().equals("CONNECT")) {
                    return peek();
                }
                // Feed paths get whatever the running test stored in feed; every other path,
                // images included, gets the PNG.
                return request.getPath().startsWith("/data/feed/api/user/") ? feed
                        : new MockResponse().setBody(new Buffer().write(png));
            }
        });
        TestSupport.proxyTo(server);
    }

    @After
    public void tearDown() throws Exception {
        ProxySelector.setDefault(proxySelector);
        TestSupport.untrust();
        server.shutdown();
    }

    private static MockResponse feedOf(String entries) {
        return new MockResponse().setBody(("{'feed':{'entry':[" + entries + "]}}").replace('\'', '"'));
    }

    private BackgroundSelection open(MockResponse feed) throws Exception {
        this.feed = feed;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_wallpapers).performClick();
        BackgroundSelection wallpapers = Robolectric.buildActivity(BackgroundSelection.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        // Waits for either outcome: the grid becomes visible on success, or a toast appears on an
        // error, so the failing cases return as well.
        TestSupport.idleUntil(() -> wallpapers.gridView.getVisibility() == View.VISIBLE || ShadowToast.getLatestToast() != null);
        return wallpapers;
    }

    @Test
    public void feedShowsATileForEachPhotoThenSetsTheChosenOne() throws Exception {
        // Three entries, and the middle one has an empty media$content: it gets no tile, so the
        // grid counts 2.
        BackgroundSelection wallpapers = open(feedOf(String.format(PHOTO, "one") + ",{'media$group':{'media$content':[]}},"
                + String.format(PHOTO, "two")));
        assertEquals(2, wallpapers.gridView.getCount());
        assertEquals(View.GONE, wallpapers.pbLoader.getVisibility());

        TestSupport.idleUntil(() -> wallpapers.gridView.getChildCount() == 2);
        // Clicks adapter position 1, the second tile, once both children are laid out; the
        // Wallpaper in the started intent carries two.png.
        wallpapers.gridView.performItemClick(wallpapers.gridView.getChildAt(1), 1, 1);
        Intent chosen = shadowOf(wallpapers).getNextStartedActivityForResult().intent;
        assertEquals("https://picasaweb.google.com/two.png", ((Wallpaper) chosen.getSerializableExtra("selectedImage")).getUrl());

        FullScreenViewActivity fullScreen = Robolectric.buildActivity(FullScreenViewActivity.class, chosen).setup().get();
        ImageView image = fullScreen.findViewById(R.id.iv_fullscreen);
        // Sets the wallpaper only after the served PNG is showing as a bitmap.
        TestSupport.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        fullScreen.findViewById(R.id.btn_set_wallpaper).performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(Activity.RESULT_OK, shadowOf(fullScreen).getResultCode());
        assertTrue(fullScreen.isFinishing());

        // Delivers the full-screen view's OK to the picker as if that screen had returned; the
        // picker then finishes with OK as well.
        shadowOf(wallpapers).receiveResult(chosen, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(wallpapers).getResultCode());
        assertTrue(wallpapers.isFinishing());
    }

    @Test
    public void feedMissingAKeyKeepsTheLoader() throws Exception {
        // Dropping width from the only entry gives the unknown-error toast, and the loader stays
        // shown while the grid stays gone.
        BackgroundSelection wallpapers = open(feedOf(String.format(PHOTO, "one").replace("'width':10,", "")));
        assertEquals(app.getString(R.string.msg_unknown_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, wallpapers.pbLoader.getVisibility());
        assertEquals(View.GONE, wallpapers.gridView.getVisibility());
    }

    @Test
    public void failedRequestSaysSo() throws Exception {
        // A 500 from the server gives the fetch-error toast instead.
        open(new MockResponse().setResponseCode(500));
        assertEquals(app.getString(R.string.msg_wall_fetch_error), ShadowToast.getTextOfLatestToast());
    }
}
