/*
 * Robolectric tests that drive Splashstart, Qrka and Splash2 against a MockWebServer. The server
 * poses as ads-config.example over TLS and is reached as the proxy for every address. Each routing
 * test queues one JSON config and lets Splashstart fetch it. It then checks the request, the
 * screen started next and the static Splashstart fields the config filled. setUp resets those
 * static fields before each test, because they keep their values from one test to the next.
 * tearDown undoes the JVM-wide proxy and trust settings that setUp makes.
 */
package com.velradex.velradex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.velradex.velradex.Activitiess.Splash2;
import com.velradex.velradex.Activitiess.Splashstart;
import com.velradex.velradex.TokanData.Glob;
import com.velradex.velradex.maclauncher_activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.ProxySelector;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Single quotes keep the literal readable; enqueue turns them into double quotes to make valid
     * JSON. The two %s slots are myadtype and other, so String.format(CONFIG, "facebook", "")
     * yields 'myadtype':'facebook' and 'other':''. The counter of 7 differs from setUp's 4, so a
     * test can tell whether it was read.
     */
    private static final String CONFIG = "{'myadtype':'%s','fbanner':'fb','finter':'fi','fnative':'fn','gbanner':'gb',"
            + "'gnative':'gn','ginter':'gi','counter':7,'increment':2,'adbanner1':'a1','adbanner2':'a2','other':'%s','other1':'o1'}";
    /**
     * The JVM default proxy selector from before proxyTo replaces it, kept so tearDown can put it
     * back for later tests.
     */
    private final ProxySelector proxySelector = ProxySelector.getDefault();
    private final MockWebServer server = new MockWebServer();
    /**
     * Started activities are read from this application's shadow, which queues every startActivity
     * intent in order.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Must run before the first fetch: the server then presents a certificate for
        // ads-config.example, and the JVM trusts it until untrust() in tearDown.
        TestSupport.serveTls(server, "ads-config.example");
        // Every URL now goes through the server as a proxy, so the app's HTTPS request first
        // arrives as a CONNECT, which routed() checks.
        TestSupport.proxyTo(server);
        ShadowEnvironment.addExternalDir("sdcard");
        Splashstart.adtype = "facebook";
        Splashstart.ads = true;
        Splashstart.other = "";
        // These values are the defaults that configWithoutCounterKeepsTheRestAtDefaults expects to
        // survive (counter 4, increment 1, empty other and other1).
        Splashstart.counter = 4;
        Splashstart.increment = 1;
        Splashstart.adsurl1 = "";
        Splashstart.adsurl2 = "";
        Splashstart.other1 = "";
        Splashstart.launchCount = 0;
        Qrka.querekaUrl = "";
    }

    @After
    public void tearDown() throws Exception {
        ProxySelector.setDefault(proxySelector);
        TestSupport.untrust();
        server.shutdown();
    }

    /** Serves config over TLS only, next. */
    private void enqueue(String config) {
        // answerOverTls queues two responses: the first upgrades the CONNECT tunnel to TLS, and
        // the second is this config, served inside the tunnel.
        TestSupport.answerOverTls(server, new MockResponse().setBody(config.replace('\'', '"')));
    }

    private Intent routeWith(String config) throws Exception {
        enqueue(config);
        // The config is queued before setup(), so a response is already waiting when the splash
        // sends its request.
        return routed(Robolectric.buildActivity(Splashstart.class).setup().get());
    }

    /** Where splash goes once it has fetched the config. */
    private Intent routed(Splashstart splash) throws Exception {
        // idleUntil advances the looper 10 ms and sleeps 10 ms per round for up to 3000 rounds
        // (about 30 s). It fails with "timed out" if the splash never finishes.
        TestSupport.idleUntil(() -> splash.isFinishing());
        // takeRequest returns requests in arrival order: first the tunnel's CONNECT, then the GET
        // sent inside it.
        assertEquals("CONNECT ads-config.example:443 HTTP/1.1", server.takeRequest().getRequestLine());
        assertTrue(server.takeRequest().getRequestLine().startsWith("GET /adsjson.php?package=com.velradex.velradex"));
        // Returns the oldest intent not yet read, or null when the splash started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void facebookGoesToSplash2() throws Exception {
        Intent next = routeWith(String.format(CONFIG, "facebook", ""));
        assertEquals(Splash2.class.getName(), next.getComponent().getClassName());
        // ginter comes from the config's gbanner/gnative/ginter group, and counter changes from
        // setUp's 4 to the config's 7.
        assertEquals("gi", Splashstart.ginter);
        assertEquals(7, Splashstart.counter);
        assertTrue(Splashstart.ads);
    }

    @Test
    public void facebookWithOtherGoesToQrka() throws Exception {
        // A non-empty other sends the facebook route to Qrka instead of Splash2.
        Intent next = routeWith(String.format(CONFIG, "facebook", "http://promo.example/"));
        assertEquals(Qrka.class.getName(), next.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from the expected 0.
        assertEquals(0, next.getIntExtra("from", -1));
    }

    @Test
    public void admobGoesToSplash2WithAdsOffOnceTheLoadFails() throws Exception {
        Intent next = routeWith(String.format(CONFIG, "admob", ""));
        assertEquals(Splash2.class.getName(), next.getComponent().getClassName());
        // The InterstitialAd in this build always reports onAdFailedToLoad, so the admob route
        // turns ads off before moving on.
        assertFalse(Splashstart.ads);

        Splash2 splash2 = Robolectric.buildActivity(Splash2.class, next).setup().get();
        // Idling runs the pending layout pass, so the view positions and heights read below are
        // real.
        shadowOf(Looper.getMainLooper()).idle();
        int height = splash2.getWindow().getDecorView().getHeight();
        for (int id : new int[]{R.id.iv_start, R.id.llrate, R.id.llshare}) {
            View button = splash2.findViewById(id);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            // at[1] is the button's top in window pixels. With a window 800 high, a button at 700
            // with height 120 ends at 820 and fails, because it runs off the bottom.
            assertTrue(at[1] + button.getHeight() <= height);
        }
        splash2.findViewById(R.id.iv_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void configWithoutCounterKeepsTheRestAtDefaults() throws Exception {
        // Only the counter key is removed. fnative comes before it in CONFIG and is still read.
        // increment, other and other1 come after it, and they keep setUp's values although the
        // config gives 2, a promo link and o1.
        routeWith(String.format(CONFIG, "facebook", "http://promo.example/").replace("'counter':7,", ""));
        assertEquals("fn", Splashstart.fnative);
        assertEquals(4, Splashstart.counter);
        assertEquals(1, Splashstart.increment);
        assertEquals("", Splashstart.other);
        assertEquals("", Splashstart.other1);
    }

    @Test
    public void offlineShowsTheDialogAndRetryGoesOnOnceOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original mobile network info is kept so the test can restore it and bring the device
        // back online.
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // With both network types set to null, the splash sees no connection.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Splashstart splash = Robolectric.buildActivity(Splashstart.class).setup().get();
        // The offline dialog is an androidx AlertDialog, so it is found through ShadowDialog
        // rather than ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Please Check Internet", message.getText().toString());
        // Offline, the splash sends no request at all.
        assertEquals(0, server.getRequestCount());

        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        enqueue(String.format(CONFIG, "facebook", ""));
        // The neutral button retries. Because the config is queued and the network restored first,
        // this retry reaches the server and routes to Splash2.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals(Splash2.class.getName(), routed(splash).getComponent().getClassName());
    }

    @Test
    public void permissionsAreAskedAgainOrSentToSettings() {
        server.enqueue(new MockResponse().setBody("{}"));
        // CAMERA is granted beforehand and does not appear in the request asserted below, which
        // lists only the other three permissions under code 2000.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Splashstart splash = Robolectric.buildActivity(Splashstart.class).setup().get();
        assertEquals(2000, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, shadowOf(splash).getLastRequestedPermission().requestedPermissions);

        String[] denied = {Manifest.permission.READ_PHONE_STATE};
        int[] results = {PackageManager.PERMISSION_DENIED};
        // A denial without a rationale flag produces the settings toast and no dialog.
        splash.onRequestPermissionsResult(2000, denied, results);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Once a rationale is due for the denied permission, the same result shows an explaining
        // dialog instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        splash.onRequestPermissionsResult(2000, denied, results);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission required for this app", shadowOf(dialog).getMessage().toString());
        // The storage permissions are granted first, so the retry from the positive button asks
        // again only for READ_PHONE_STATE.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(denied, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void qrkaCountsDownThenGoesToSplash2() {
        Qrka qrka = Robolectric.buildActivity(Qrka.class).setup().get();
        // After 1.5 s the countdown text reads adtexts followed by " 3".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(app.getString(R.string.adtexts) + " 3", qrka.txtAds.getText().toString());
        // A further 3.5 s brings the total to 5 s, by which point Qrka has started Splash2 and
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(Splash2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(qrka.isFinishing());
    }

    @Test
    public void qrkaTapOpensTheLinkAndStays() {
        Splashstart.other = "http://promo.example/";
        Qrka qrka = Robolectric.buildActivity(Qrka.class).setup().get();
        // Tapping the image opens Splashstart.other in a viewer.
        qrka.qurekaimage.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("http://promo.example/"), link.getData());
        // The link was the only start, even after the full 5 s, so the tap stopped the countdown
        // and Qrka stays open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(qrka.isFinishing());
    }

    @Test
    public void splash2StartRateShareAndBack() {
        Splash2 splash2 = Robolectric.buildActivity(Splash2.class).setup().get();
        // Creating Splash2 once moves launchCount from setUp's 0 to 1.
        assertEquals(1, Splashstart.launchCount);
        splash2.findViewById(R.id.iv_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        splash2.findViewById(R.id.llrate).performClick();
        assertEquals(Uri.parse(Glob.app_link), shadowOf(app).getNextStartedActivity().getData());
        splash2.findViewById(R.id.llshare).performClick();
        // The started intent is the share chooser, and EXTRA_INTENT holds the send intent inside
        // it.
        Intent textOnly = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(textOnly.getStringExtra(Intent.EXTRA_TEXT).endsWith(Glob.app_link));
        assertNull(textOnly.getParcelableExtra(Intent.EXTRA_STREAM));
        // With no stream for it, the insert above (id 1) failed; the next one, id 2, has a stream.
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), new ByteArrayOutputStream());
        splash2.findViewById(R.id.llshare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // With an output stream registered for image id 2, the second share attaches the image as
        // EXTRA_STREAM.
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        splash2.onBackPressed();
        assertTrue(splash2.isFinishing());
    }

    @Test
    public void splash2AsksForAllFilesAccessWhenMissing() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED denies all-files access for this app's uid and package, which makes Splash2
        // send the user to its settings screen.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        Robolectric.buildActivity(Splash2.class).setup();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        assertEquals(Uri.parse("package:com.velradex.velradex"), settings.getData());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        Robolectric.buildActivity(Splash2.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
