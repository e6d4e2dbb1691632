/*
 * onCreate builds everything once: it stores the camera photo paths in SharedData, loads the
 * launcher apps into items for the list, fills the three start menu sections (a fixed Life at a
 * glance trio and the pinned Apps and Play rows from the database) and wires the buttons. The
 * adapters built there call back into the public click and popup methods. Those methods change a
 * database row and the matching list together, then call notifyDataSetChanged on the adapter that
 * was given that list.
 */
package com.velradex.velradex.maclauncher_activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.velradex.velradex.DB.HiddenAppPackageDAO;
import com.velradex.velradex.DB.HiddenAppPackageTable;
import com.velradex.velradex.DB.RecentAppPackageDAO;
import com.velradex.velradex.DB.RecentAppPackageTable;
import com.velradex.velradex.DB.StartMenuAppsSectionTable;
import com.velradex.velradex.DB.StartMenuPlaySectionTable;
import com.velradex.velradex.Model.AppDetail1;
import com.velradex.velradex.Model.Attributes;
import com.velradex.velradex.Model.SectionItem;
import com.velradex.velradex.Model.StartMenuApp;
import com.velradex.velradex.R;
import com.velradex.velradex.interfaces.Item;
import com.velradex.velradex.maclauncher_adapters.AppSectionedGrid;
import com.velradex.velradex.maclauncher_adapters.SectionedAppListAdapter;
import com.velradex.velradex.maclauncher_adapters.ViewPagerAdapter;
import com.velradex.velradex.maclauncher_background.BackgroundSelection;
import com.velradex.velradex.util.SharedData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/**
 * The home screen: the start menu tiles above the list of all apps, with the buttons that open the
 * themes, lock screens, more apps and wallpapers screens.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The section name every Life at a glance tile carries.
     */
    private static final String LIFE_AT_GLANCE = "lifeAtGlance";
    private static final String TILE_COLOR = "#0078D7";
    /** The only Life at a glance tile AppSectionedGrid lets the user change. */
    private static final int CHANGEABLE_TILE = 2;

    /**
     * Made once in onCreate from preferences; changeAppPopup saves the chosen tile through it.
     */
    public SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    /**
     * Sorted entries, SectionItem headers mixed with AppDetail1 apps; list positions from the
     * adapter index into this list.
     */
    private final ArrayList<Item> items = new ArrayList<>();
    /**
     * Three tiles filled in onCreate; changeAppPopup replaces the one at CHANGEABLE_TILE.
     */
    private final ArrayList<StartMenuApp> lifeAtGlance = new ArrayList<>();
    /**
     * Pinned Apps tiles, in the order the table returned them, plus those pinned since.
     */
    private final ArrayList<StartMenuApp> apps = new ArrayList<>();
    /**
     * Pinned Play and explore tiles, kept the same way as apps.
     */
    private final ArrayList<StartMenuApp> play = new ArrayList<>();
    private SectionedAppListAdapter listAdapter;
    private SectionedRecyclerViewAdapter startMenuAdapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        // Found before any tile exists, so the camera tile's click finds the list already set.
        SharedData.getInstance().setCameraImagesList(findCameraImages());

        // items must be filled before the list adapter is made and before changeAppPopup builds
        // its choices.
        loadApps();
        listAdapter = new SectionedAppListAdapter(this, items);
        ((ListView) findViewById(R.id.lv_apps)).setAdapter(listAdapter);

        // Calendar and weather tiles have no package, info or icon (-1); the third tile below uses
        // the bundled photos drawable until glance_pkg is saved, then -1 too.
        lifeAtGlance.add(new StartMenuApp("calendar", "", "", -1, TILE_COLOR, LIFE_AT_GLANCE));
        lifeAtGlance.add(new StartMenuApp("weather", "", "", -1, TILE_COLOR, LIFE_AT_GLANCE));
        // A tile the user changed was kept through editor; the photos tile shows by default.
        lifeAtGlance.add(new StartMenuApp(preferences.getString("glance_name", "photos"),
                preferences.getString("glance_pkg", "com.google.android.apps.photos"), preferences.getString("glance_info", ""),
                preferences.contains("glance_pkg") ? -1 : R.drawable.photos, TILE_COLOR, LIFE_AT_GLANCE));
        // Both tables share their columns, so one loader fills both lists; the section name given
        // here is the string appsAndPlaySectionPopup compares.
        loadPinned(StartMenuAppsSectionTable.class, apps, getString(R.string.apps));
        loadPinned(StartMenuPlaySectionTable.class, play, getString(R.string.play_and_explore));
        // Sections go in the order added: Life at a glance, Apps, then Play and explore.
        startMenuAdapter = new SectionedRecyclerViewAdapter();
        startMenuAdapter.addSection(new AppSectionedGrid(this, getString(R.string.life_at_glance), lifeAtGlance));
        startMenuAdapter.addSection(new AppSectionedGrid(this, getString(R.string.apps), apps));
        startMenuAdapter.addSection(new AppSectionedGrid(this, getString(R.string.play_and_explore), play));
        RecyclerView startMenu = findViewById(R.id.rv_start_menu);
        // Three tiles per row.
        startMenu.setLayoutManager(new GridLayoutManager(this, 3));
        startMenu.setAdapter(startMenuAdapter);

        viewPager = findViewById(R.id.view_pager);
        // Each button opens FeedListActivity with the name that selects its feed; all of them use
        // request code 0.
        findViewById(R.id.btn_themes).setOnClickListener(v -> openList("theme_activity"));
        findViewById(R.id.btn_lock_screens).setOnClickListener(v -> openList("lock_screen_activity"));
        findViewById(R.id.btn_more_apps).setOnClickListener(v -> openList("computer.launcher_apps_activity"));
        findViewById(R.id.btn_wallpapers).setOnClickListener(v ->
                startActivityForResult(new Intent(this, BackgroundSelection.class), 0));
    }

    private void openList(String activityName) {
        startActivityForResult(new Intent(this, FeedListActivity.class).putExtra("activity_name", activityName), 0);
    }

    private static ArrayList<String> findCameraImages() {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles gives null when the folder is missing or can't be read, which leaves the list
        // empty.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        if (files != null) {
            for (File file : files) {
                // Locale.ROOT lower-casing matches "IMG.JPG" and "img.jpg" alike, whatever the
                // device language.
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /**
     * The launcher activities sorted by label, a letter header before each new first letter.
     */
    private void loadApps() {
        // Packages the user hid, looked up per app below.
        Set<String> hidden = new HashSet<>();
        for (HiddenAppPackageTable row : new HiddenAppPackageDAO().getAll()) {
            hidden.add(row.pkg);
        }
        PackageManager packageManager = getPackageManager();
        ArrayList<AppDetail1> found = new ArrayList<>();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            AppDetail1 app = new AppDetail1();
            app.label = resolveInfo.loadLabel(packageManager).toString();
            app.pkg = resolveInfo.activityInfo.packageName;
            app.info = resolveInfo.activityInfo;
            // Hidden apps stay in items with isHidden set rather than being dropped.
            app.isHidden = hidden.contains(app.pkg);
            found.add(app);
        }
        // The sort ignores case, so "chrome" lands between "Camera" and "Drive".
        Collections.sort(found, (a, b) -> a.label.compareToIgnoreCase(b.label));
        // Starting at 0 makes the first app open a header. For Camera, chrome, Drive the headers
        // are C and D, since chrome upper-cases to C and joins Camera's group.
        char letter = 0;
        for (AppDetail1 app : found) {
            char first = Character.toUpperCase(app.label.charAt(0));
            if (first != letter) {
                letter = first;
                items.add(new SectionItem(letter));
            }
            items.add(app);
        }
    }

    private void loadPinned(Class<? extends StartMenuAppsSectionTable> table, ArrayList<StartMenuApp> tiles, String sectionName) {
        // Select reads the subclass table asked for and returns its rows typed as the shared
        // parent.
        List<StartMenuAppsSectionTable> rows = new Select().from(table).execute();
        for (StartMenuAppsSectionTable row : rows) {
            tiles.add(new StartMenuApp(row.name, row.pkg, row.infoName, -1, row.color, sectionName));
        }
    }

    public void listClickListener(int position) {
        // position must point at an app, not a header, or this cast throws.
        AppDetail1 app = (AppDetail1) items.get(position);
        // Starts that exact activity of the package, in a new task.
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app.pkg, app.info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Records the app as the most recent one: any older row of its package goes first.
     */
    public void addRecentApp(Attributes app) {
        RecentAppPackageDAO recentApps = new RecentAppPackageDAO();
        // Removing the old row first means the package ends up with only the row saved below.
        recentApps.deleteItemByPkg(app.pkg);
        List<RecentAppPackageTable> rows = recentApps.getAll();
        // The new position is one past that of the first row getAll returns, or 0 if none remain;
        // if that row has position 4, the app is saved at 5.
        recentApps.save(app.name, app.pkg, app.infoName, app.isApp, rows.isEmpty() ? 0 : rows.get(0).position + 1);
    }

    public void listLongClickShowPopup(View view, final AppDetail1 appDetail, int position) {
        PopupMenu popup = new PopupMenu(this, view);
        // Item ids 0, 1 and 2 pick the branch in the listener below.
        popup.getMenu().add(0, 0, 0, appDetail.isHidden ? "Unhide" : "Hide");
        popup.getMenu().add(0, 1, 0, "Pin to " + getString(R.string.apps));
        popup.getMenu().add(0, 2, 0, "Pin to " + getString(R.string.play_and_explore));
        popup.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == 0) {
                if (appDetail.isHidden) {
                    new HiddenAppPackageDAO().deleteItem(appDetail.pkg);
                } else {
                    new HiddenAppPackageDAO().save(appDetail.label, appDetail.pkg);
                }
                // The flag flips in memory after the table changes, so the list redraws with the
                // new state without reloading.
                appDetail.isHidden = !appDetail.isHidden;
                listAdapter.notifyDataSetChanged();
            } else {
                boolean toApps = menuItem.getItemId() == 1;
                // A StartMenuPlaySectionTable row saves to the Play table, since its own @Table
                // names where it is stored.
                StartMenuAppsSectionTable row = toApps ? new StartMenuAppsSectionTable() : new StartMenuPlaySectionTable();
                row.name = appDetail.label;
                row.pkg = appDetail.pkg;
                // The activity class name, which later lets the tile launch this exact activity.
                row.infoName = appDetail.info.name;
                row.color = TILE_COLOR;
                row.save();
                (toApps ? apps : play).add(new StartMenuApp(row.name, row.pkg, row.infoName, -1, row.color,
                        getString(toApps ? R.string.apps : R.string.play_and_explore)));
                // The tile was added to the list the section adapter holds, so a notify is enough
                // to show it.
                startMenuAdapter.notifyDataSetChanged();
            }
            return true;
        });
        popup.show();
    }

    public void appsAndPlaySectionPopup(View view, final StartMenuApp app, final int position, String sectionName) {
        // The section is told apart by its display name, the same string loadPinned and the pin
        // menu give the tiles.
        final boolean inApps = sectionName.equals(getString(R.string.apps));
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenu().add("Unpin");
        popup.setOnMenuItemClickListener(menuItem -> {
            // The delete matches on package, so every row of that package in the table goes, while
            // the list loses only the tile at position.
            new Delete().from(inApps ? StartMenuAppsSectionTable.class : StartMenuPlaySectionTable.class)
                    .where("Package = ?", app.pkg).execute();
            (inApps ? apps : play).remove(position);
            startMenuAdapter.notifyDataSetChanged();
            return true;
        });
        popup.show();
    }

    /**
     * Offers every launcher app for the Life at a glance tile; the choice is kept across starts.
     */
    public void changeAppPopup(View view, String itemName, String pkg, String infoName, boolean flag, int iconRes) {
        PopupMenu popup = new PopupMenu(this, view);
        // A menu item's id is its index in choices, so a click maps back to its app without
        // searching.
        final ArrayList<AppDetail1> choices = new ArrayList<>();
        for (Item item : items) {
            if (!item.isSection()) {
                choices.add((AppDetail1) item);
                // With items [A, Alpha, B, Beta], Alpha gets id 0 and Beta id 1, since headers add
                // no choice.
                popup.getMenu().add(0, choices.size() - 1, 0, ((AppDetail1) item).label);
            }
        }
        popup.setOnMenuItemClickListener(menuItem -> {
            AppDetail1 app = choices.get(menuItem.getItemId());
            // Only the tile at CHANGEABLE_TILE changes; calendar and weather stay.
            lifeAtGlance.set(CHANGEABLE_TILE, new StartMenuApp(app.label, app.pkg, app.info.name, -1, TILE_COLOR, LIFE_AT_GLANCE));
            // Saved under the same three keys onCreate reads to rebuild this tile.
            editor.putString("glance_name", app.label).putString("glance_pkg", app.pkg)
                    .putString("glance_info", app.info.name).apply();
            startMenuAdapter.notifyDataSetChanged();
            return true;
        });
        popup.show();
    }

    /**
     * "camera" shows the camera photos; any other package opens that app, at its activity
     * infoName when one is given.
     */
    public void lifeAtGlanceAppClickListener(String pkg, String name, String infoName, int iconRes) {
        if (pkg.equals("camera")) {
            // Shows the paths stored at start; photos taken since then are not in the list.
            viewPager.setAdapter(new ViewPagerAdapter(this, SharedData.getInstance().getCameraImagesList()));
            viewPager.setVisibility(View.VISIBLE);
            return;
        }
        // A null or empty infoName falls back to the package's launch intent, which is null when
        // the package has none.
        Intent intent = infoName == null || infoName.isEmpty() ? getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent(Intent.ACTION_MAIN).setClassName(pkg, infoName);
        // Without an intent nothing starts and the tap is ignored.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the photo viewer first.
        if (viewPager.getVisibility() == View.VISIBLE) {
            viewPager.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
