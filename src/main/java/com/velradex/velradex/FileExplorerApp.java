/*
 * Process-wide application object: at start-up it installs MultiDex and registers twelve model
 * classes with ActiveAndroid, then stores itself in a static field. Other code reaches it through
 * getInstance() to use a shared Volley RequestQueue, ImageLoader and LruBitmapCache, each built on
 * first request and reused after that. It also holds an Intent slot that other code sets and reads
 * through the file-attach getter and setter.
 */
package com.velradex.velradex;

import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.velradex.velradex.DB.AppPackageTable;
import com.velradex.velradex.DB.DesktopFolderAppTable;
import com.velradex.velradex.DB.FilesPathTable;
import com.velradex.velradex.DB.HiddenAppPackageTable;
import com.velradex.velradex.DB.RecentAppPackageTable;
import com.velradex.velradex.DB.ResponsesTable;
import com.velradex.velradex.DB.StartMenuAppPackageTable;
import com.velradex.velradex.DB.StartMenuAppsSectionTable;
import com.velradex.velradex.DB.StartMenuPlaySectionTable;
import com.velradex.velradex.DB.TaskBarAppPackageTable;
import com.velradex.velradex.DB.ThemeInfoTable;
import com.velradex.velradex.DB.WidgetIdsTable;
import com.velradex.velradex.maclauncher_background.LruBitmapCache;
import com.velradex.velradex.maclauncher_background.PrefManager;

public class FileExplorerApp extends MultiDexApplication {
    public static final String EXTRA_FOLDER = "net.appositedesigns.fileexplorer.extra.FOLDER";
    public static final String EXTRA_SELECTED_BOOKMARK = "net.appositedesigns.fileexplorer.extra.SELECTED_BOOKMARK";
    public static final int REQ_PICK_BOOKMARK = 11;
    public static final String TAG = "FileExplorerApp";
    /**
     * Alias for the platform Holo light theme without an action bar.
     */
    public static final int THEME_WHITE = android.R.style.Theme_Holo_Light_NoActionBar;
    /**
     * Null until onCreate has finished setting up the database.
     */
    private static FileExplorerApp mInstance;
    /**
     * Lives as long as the process; null until setFileAttachIntent is called, and replaced only by
     * that setter.
     */
    private Intent fileAttachIntent;
    LruBitmapCache mLruBitmapCache;
    private ImageLoader mImageLoader;
    private RequestQueue mRequestQueue;
    private PrefManager pref;

    public Intent getFileAttachIntent() {
        return this.fileAttachIntent;
    }

    public void setFileAttachIntent(Intent fileAttachIntent) {
        this.fileAttachIntent = fileAttachIntent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each table class must be added here before create(), or ActiveAndroid will not treat it
        // as a model.
        Configuration.Builder configurationBuilder = new Configuration.Builder(this);
        configurationBuilder.addModelClass(FilesPathTable.class);
        configurationBuilder.addModelClass(AppPackageTable.class);
        configurationBuilder.addModelClass(TaskBarAppPackageTable.class);
        configurationBuilder.addModelClass(StartMenuAppPackageTable.class);
        configurationBuilder.addModelClass(HiddenAppPackageTable.class);
        configurationBuilder.addModelClass(WidgetIdsTable.class);
        configurationBuilder.addModelClass(ThemeInfoTable.class);
        configurationBuilder.addModelClass(RecentAppPackageTable.class);
        configurationBuilder.addModelClass(DesktopFolderAppTable.class);
        configurationBuilder.addModelClass(ResponsesTable.class);
        configurationBuilder.addModelClass(StartMenuAppsSectionTable.class);
        configurationBuilder.addModelClass(StartMenuPlaySectionTable.class);
        ActiveAndroid.initialize(configurationBuilder.create());
        ActiveAndroid.initialize(this);
        mInstance = this;
        this.pref = new PrefManager(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes kept in secondary dex files can be loaded by the setup
        // code there.
        MultiDex.install(this);
    }

    public static FileExplorerApp getInstance() {
        // The lock covers only this read; callers get null if onCreate has not run yet.
        synchronized (FileExplorerApp.class) {
            return mInstance;
        }
    }

    public RequestQueue getRequestQueue() {
        if (this.mRequestQueue == null) {
            // The application context is used so the queue does not keep any activity alive.
            this.mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return this.mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        // Guarantees mRequestQueue is non-null, since the ImageLoader below reads the field
        // directly rather than calling the getter.
        getRequestQueue();
        if (this.mImageLoader == null) {
            // Likewise ensures mLruBitmapCache is set before it is passed on.
            getLruBitmapCache();
            // Built once; later calls return this same loader, backed by the shared queue and
            // cache.
            this.mImageLoader = new ImageLoader(this.mRequestQueue, this.mLruBitmapCache);
        }
        return this.mImageLoader;
    }

    public LruBitmapCache getLruBitmapCache() {
        if (this.mLruBitmapCache == null) {
            this.mLruBitmapCache = new LruBitmapCache();
        }
        return this.mLruBitmapCache;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Goes through the getter, so the queue is created first if no request has been sent yet.
        getRequestQueue().add(req);
    }
}
