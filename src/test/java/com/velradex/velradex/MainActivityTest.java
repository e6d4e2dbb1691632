/*
 * Drives the launcher's home screen under Robolectric with four fake launcher apps. The tests
 * cover the app list with its letter headers, hidden marks and long-press menus, and the
 * recent-apps record. They also cover the start-menu tiles: pinning, a swapped tile, and the
 * calendar, weather and photos tiles. The helpers find list rows and tiles as laid-out child views
 * after idling the main looper, pick popup items by title, and simulate a real touch long press.
 * Most checks then read the ActiveAndroid tables or preferences to see what the screen stored, and
 * several call start() again to show that this state survives a restart.
 */
package com.velradex.velradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.activeandroid.query.Select;
import com.velradex.velradex.DB.HiddenAppPackageDAO;
import com.velradex.velradex.DB.RecentAppPackageDAO;
import com.velradex.velradex.DB.RecentAppPackageTable;
import com.velradex.velradex.DB.ResponsesDAO;
import com.velradex.velradex.DB.StartMenuPlaySectionTable;
import com.velradex.velradex.Model.AppDetail1;
import com.velradex.velradex.Model.SectionItem;
import com.velradex.velradex.interfaces.Item;
import com.velradex.velradex.maclauncher_activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class MainActivityTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private MainActivity home;

    @Before
    public void setUp() {
        // Registers each label as a launcher activity whose package is p. plus the lowercased
        // label and whose activity name is that package plus .Main, so Maps becomes p.maps and
        // p.maps.Main.
        for (String label : new String[]{"Maps", "mail", "Camera", "Browser"}) {
            ResolveInfo info = new ResolveInfo();
            info.nonLocalizedLabel = label;
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "p." + label.toLowerCase();
            info.activityInfo.name = info.activityInfo.packageName + ".Main";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        }
    }

    private void start() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ListView list() {
        return home.findViewById(R.id.lv_apps);
    }

    /**
     * Returns the adapter position of the first app row with this label, skipping letter headers;
     * a missing label fails the test with the label as its message.
     */
    private int row(String label) {
        for (int i = 0; i < list().getCount(); i++) {
            Item item = (Item) list().getItemAtPosition(i);
            if (!item.isSection() && ((AppDetail1) item).label.equals(label)) {
                return i;
            }
        }
        throw new AssertionError(label);
    }

    private View rowView(String label) {
        // Idles first so that any pending list layout runs; the child index is the adapter
        // position minus the first visible position, so position 6 with 2 rows scrolled off is
        // child 4.
        shadowOf(Looper.getMainLooper()).idle();
        return list().getChildAt(row(label) - list().getFirstVisiblePosition());
    }

    private RecyclerView startMenu() {
        return home.findViewById(R.id.rv_start_menu);
    }

    private View tile(int position) {
        // findViewHolderForAdapterPosition gives null for a tile that isn't laid out, so the
        // position must be on screen.
        shadowOf(Looper.getMainLooper()).idle();
        return startMenu().findViewHolderForAdapterPosition(position).itemView;
    }

    private void choose(String title) {
        // Uses the most recently shown popup and calls its click listener directly with the
        // matching item.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                return;
            }
        }
        throw new AssertionError(title);
    }

    /** A long press by touch on view's middle: down, held past the long-press timeout, then up. */
    private void longPress(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates, the coordinates the activity's
        // dispatchTouchEvent works in.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding 200 ms past the timeout lets the long-press callback run before the up event, so
        // the touch path is exercised, which performLongClick bypasses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String started() {
        // The short form drops the package from a class name that begins with it, so p.mail with
        // p.mail.Main reads p.mail/.Main.
        return shadowOf(app).getNextStartedActivity().getComponent().flattenToShortString();
    }

    @Test
    public void listHasLetterHeadersInOrderHiddenMarksAndIcons() throws Exception {
        // Maps is hidden before start, so the first list build already marks it.
        new HiddenAppPackageDAO().save("Maps", "p.maps");
        start();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list().getCount(); i++) {
            Item item = (Item) list().getItemAtPosition(i);
            rows.append(item.isSection() ? "[" + ((SectionItem) item).getAlphabet() + "]"
                    : ((AppDetail1) item).label + " ");
        }
        // Each initial letter gets one header, with case ignored, so mail and Maps share [M]; the
        // Velradex row appears even though setUp never registers it.
        assertEquals("[B]Browser [C]Camera [M]mail Maps [V]Velradex ", rows.toString());
        assertEquals(View.VISIBLE, rowView("Maps").findViewById(R.id.iv_hidden_icon).getVisibility());
        assertEquals(View.GONE, rowView("mail").findViewById(R.id.iv_hidden_icon).getVisibility());
        View mail = rowView("mail");
        assertEquals("mail", ((TextView) mail.findViewById(R.id.tv_app_name)).getText().toString());
        ImageView icon = mail.findViewById(R.id.iv_icon);
        // Icons load after the row appears, so this waits instead of checking at once.
        TestSupport.idleUntil(() -> icon.getDrawable() != null);
    }

    @Test
    public void tapOpensTheAppAndRecordsItAsRecentUnlessSwitchedOff() {
        start();
        rowView("mail").performClick();
        assertEquals("p.mail/.Main", started());
        rowView("Maps").performClick();
        rowView("mail").performClick();
        // mail was tapped twice but there are still two recent rows, with mail first at position
        // 2.
        List<RecentAppPackageTable> recent = new RecentAppPackageDAO().getAll();
        assertEquals(2, recent.size());
        assertEquals("p.mail", recent.get(0).pkg);
        assertEquals(2, recent.get(0).position);

        // With isRecentAppsEnabled false, a tap still launches the app but records nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isRecentAppsEnabled", false).commit();
        rowView("Camera").performClick();
        assertEquals("p.camera/.Main", started());
        assertEquals(2, new RecentAppPackageDAO().getAll().size());
    }

    @Test
    public void longPressHidesThenUnhides() {
        start();
        // A plain long click opens the row's popup; Hide stores the package and shows the mark,
        // and Unhide removes both.
        rowView("Camera").performLongClick();
        choose("Hide");
        assertEquals("p.camera", new HiddenAppPackageDAO().getAll().get(0).pkg);
        assertEquals(View.VISIBLE, rowView("Camera").findViewById(R.id.iv_hidden_icon).getVisibility());
        rowView("Camera").performLongClick();
        choose("Unhide");
        assertTrue(new HiddenAppPackageDAO().getAll().isEmpty());
        assertEquals(View.GONE, rowView("Camera").findViewById(R.id.iv_hidden_icon).getVisibility());
    }

    @Test
    public void pinnedAppsStayUntilUnpinned() {
        // Installs p.maps with its own activity icon, resource 1 resolving to mainIcon, and a
        // separate application icon, so the tile check below can tell which of the two is used.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "p.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = "p.maps";
        ActivityInfo main = new ActivityInfo();
        main.packageName = "p.maps";
        main.name = "p.maps.Main";
        main.icon = 1;
        main.applicationInfo = maps.applicationInfo;
        maps.activities = new ActivityInfo[]{main};
        shadowOf(app.getPackageManager()).installPackage(maps);
        BitmapDrawable mainIcon = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(app.getPackageManager()).addDrawableResolution("p.maps", 1, mainIcon);
        shadowOf(app.getPackageManager()).setApplicationIcon("p.maps",
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        start();
        // A touch long press must neither launch the app nor record it as recent.
        longPress(rowView("Maps"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(new RecentAppPackageDAO().getAll().isEmpty());
        choose("Pin to " + app.getString(R.string.apps));
        rowView("mail").performLongClick();
        choose("Pin to " + app.getString(R.string.play_and_explore));
        // The start menu has 6 items with nothing pinned; one pin in each section makes 8, with
        // Maps at position 5 and mail at position 7.
        assertEquals(8, startMenu().getAdapter().getItemCount());
        // The tile shows the activity's icon, not the application icon.
        assertSame(mainIcon, ((ImageView) tile(5).findViewById(R.id.imgItem)).getDrawable());
        tile(5).performClick();
        assertEquals("p.maps/.Main", started());

        // After the restart the pins are rebuilt from the tables, with p.mail stored in the play
        // section.
        start();
        assertEquals("p.mail", ((StartMenuPlaySectionTable) new Select().from(StartMenuPlaySectionTable.class).executeSingle()).pkg);
        longPress(tile(7));
        assertNull(shadowOf(app).getNextStartedActivity());
        choose("Unpin");
        assertNull(new Select().from(StartMenuPlaySectionTable.class).executeSingle());
        assertEquals(7, startMenu().getAdapter().getItemCount());
        // Unpinning Maps, reached here by a plain long click, brings the count back to 6.
        tile(5).performLongClick();
        choose("Unpin");
        assertEquals(6, startMenu().getAdapter().getItemCount());
    }

    @Test
    public void changedTileSurvivesARestart() {
        start();
        // Tile 3's popup lists apps by label; choosing Maps changes what tile 3 opens, and the
        // change is still there after a restart.
        tile(3).performLongClick();
        choose("Maps");
        start();
        tile(3).performClick();
        assertEquals("p.maps/.Main", started());
    }

    @Test
    public void calendarTileShowsToday() {
        start();
        View calendar = tile(1);
        // Tile 1 shows today's weekday name and two-digit day of month in the default locale, for
        // example 05.
        assertEquals(new SimpleDateFormat("EEEE").format(new Date()),
                ((TextView) calendar.findViewById(R.id.tv_day)).getText().toString());
        assertEquals(new SimpleDateFormat("dd").format(new Date()),
                ((TextView) calendar.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void weatherTileShowsTheSavedWeather() {
        String weather = "{\"main\":{\"temp\":300.9},\"name\":\"Pune\",\"weather\":[{\"main\":\"Rain\",\"icon\":\"%s\"}]}";
        // The tile reads only the saved weather row; its temp of 300.9 shows as 27°C.
        new ResponsesDAO().save("weather", String.format(weather, "03n"));
        start();
        View tile = tile(2);
        assertEquals("27°C", ((TextView) tile.findViewById(R.id.tv_temp)).getText().toString());
        assertEquals("Pune", ((TextView) tile.findViewById(R.id.tv_weather_loc)).getText().toString());
        ImageView icon = tile.findViewById(R.id.iv_weather_cond);
        assertEquals(R.drawable.weather_icon_showers, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.cloudy, shadowOf(tile.findViewById(R.id.rl_weather).getBackground()).getCreatedFromResId());

        // Turns on Fahrenheit and saves new weather, then rebinds the same holder so the tile
        // reads both again without a restart; the old row is deleted first so only one weather row
        // remains.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isFahrenheitUnit", true).commit();
        new ResponsesDAO().deleteItem("weather");
        // With an icon code other than those checked here, the tile still shows the showers icon
        // on the cloudy background.
        new ResponsesDAO().save("weather", String.format(weather, "99x"));
        RecyclerView.ViewHolder holder = startMenu().findViewHolderForAdapterPosition(2);
        startMenu().getAdapter().onBindViewHolder(holder, 2);
        assertEquals("83°F", ((TextView) tile.findViewById(R.id.tv_temp)).getText().toString());
        assertEquals(R.drawable.weather_icon_showers, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.cloudy, shadowOf(tile.findViewById(R.id.rl_weather).getBackground()).getCreatedFromResId());

        new ResponsesDAO().deleteItem("weather");
        // This code gives the smoky icon on the night background.
        new ResponsesDAO().save("weather", String.format(weather, "50n"));
        startMenu().getAdapter().onBindViewHolder(holder, 2);
        assertEquals(R.drawable.weather_icon_smoky, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.night, shadowOf(tile.findViewById(R.id.rl_weather).getBackground()).getCreatedFromResId());
    }

    @Test
    public void photosTileOpensTheCameraPhotos() throws Exception {
        // Camera under the public DCIM directory; mkdirs returning true shows that the directory
        // didn't already exist.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertTrue(camera.mkdirs());
        assertTrue(new File(camera, "one.jpg").createNewFile());
        assertTrue(new File(camera, "two.png").createNewFile());
        // Only the two image files count and the text file gives no page, so the viewer has 2
        // pages.
        assertTrue(new File(camera, "notes.txt").createNewFile());
        start();
        tile(3).performClick();
        ViewPager viewer = home.findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, viewer.getVisibility());
        assertEquals(2, viewer.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(viewer.getChildAt(0).findViewById(R.id.iv_image));
        // Back hides the photo viewer again.
        home.onBackPressed();
        assertEquals(View.GONE, viewer.getVisibility());
    }
}
