/*
 * Entry screen shown after the splash: it records the display size in Glob, forces portrait
 * fullscreen, and asks for storage access when permission() reports it missing. When
 * Splashstart.adtype is "admob" it also loads a native ad and adds a banner. The rate, share and
 * start buttons all route through one onClick that dispatches on view id: start opens
 * MainActivity, rate opens Glob.app_link, share sends the app icon with text. Static state is read
 * from Splashstart and Glob, never kept here.
 */
package com.velradex.velradex.Activitiess;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velradex.velradex.R;
import com.velradex.velradex.TokanData.Glob;
import com.velradex.velradex.TokanData.PreferencesUtils;
import com.velradex.velradex.maclauncher_activity.MainActivity;

/**
 * Implements OnClickListener so that all three buttons share the single onClick below.
 */
public class Splash2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Passed to requestPermissions. The all-files settings screen uses
     * REQUEST_ID_MULTIPLE_PERMISSIONS.
     */
    static final int REQUEST_CODE = 333;
    /**
     * Request code for the startActivityForResult calls that open the all-files access settings
     * screen on API 30 and above.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2000;
    private LinearLayout adView;
    private Button iv_start;
    private ImageView llmore;
    private ImageView llprivacy;
    private ImageView llrate;
    private ImageView llshare;
    public LinearLayout nativeAdContainer;
    private PreferencesUtils pref;
    int counter = 0;
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash2);
        // Written on every creation of this screen, so the shared counter is 1 whenever this
        // screen has been opened.
        Splashstart.launchCount = 1;
        // Splashstart.adtype must not be null here, since equals is called on it; any value other
        // than "admob" leaves this screen without ads.
        if (Splashstart.adtype.equals("admob")) {
            NativeAdLayout facebook_native_layB = findViewById(R.id.facebook_native_layB);
            LinearLayout google_native_layB = findViewById(R.id.google_native_layB);
            new fullnative().loadnative(this, facebook_native_layB, google_native_layB, Splashstart.fnative, Splashstart.adtype);
            RelativeLayout mAdView = findViewById(R.id.adMobView);
            // The banner is built in code: its size and unit id are set before loadAd, as the ads
            // SDK requires, and it is placed inside the adMobView container.
            AdView mAdViewItem = new AdView(this);
            mAdViewItem.setAdSize(AdSize.BANNER);
            mAdViewItem.setAdUnitId(Splashstart.gbanner1);
            mAdView.addView(mAdViewItem);
            AdRequest mAdRequest = new AdRequest.Builder().build();
            mAdViewItem.loadAd(mAdRequest);
        }
        Display display = getWindowManager().getDefaultDisplay();
        // If the device is in landscape, this request can cause a configuration change and a
        // second onCreate, which runs the ad loading above again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Glob.intScreenWidth = display.getWidth();
        Glob.intScreenHeight = display.getHeight();
        this.counter = 0;
        this.pref = PreferencesUtils.getInstance(this);
        bind();
        // bind() has already run, so the buttons work when the user comes back from the permission
        // screen or dialog.
        if (!permission()) {
            RequestPermission_Dialog();
        }
    }

    private void bind() {
        this.llrate = findViewById(R.id.llrate);
        this.llshare = findViewById(R.id.llshare);
        this.llrate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                Glob.onviewtouch(Splash2.this, v);
                // Returning false leaves the event unconsumed, so the click listener still fires;
                // Glob.onviewtouch is called for every touch event, not just the press.
                return false;
            }
        });
        this.llshare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                Glob.onviewtouch(Splash2.this, v);
                return false;
            }
        });
        this.llshare.setOnClickListener(this);
        this.llrate.setOnClickListener(this);
        this.iv_start = findViewById(R.id.iv_start);
        this.iv_start.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                Glob.onviewtouch(Splash2.this, v);
                return false;
            }
        });
        this.iv_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_start) {
            // The start button opens MainActivity for every adtype.
            startActivity(new Intent(this, MainActivity.class));
            if (Splashstart.ads && Splashstart.adtype.equals("admob")) {
                // With admob ads on, the interstitial shows over MainActivity only if already
                // loaded; otherwise the user simply proceeds.
                if (Splashstart.interstitialAd1.isLoaded()) {
                    Splashstart.interstitialAd1.show();
                }
            }
            return;
        }
        // Ids other than rate and share are ignored.
        switch (id) {
            case R.id.llrate:
                gotoStore();
                return;
            case R.id.llshare:
                share();
                return;
            default:
                return;
        }
    }

    public void gotoStore() {
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(Glob.app_link));
        // CLEAR_TASK clears whatever task the target activity is started in, so the store or
        // browser opens fresh rather than on an older screen.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(in);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    private void share() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By :" + Glob.app_link);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        // Each share writes another copy of the icon into the shared media store. When that
        // insert fails (path is null), only the text is shared.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), icon, null, null);
        if (path != null) {
            Uri imageUri = Uri.parse(path);
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
        }
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    public boolean permission() {
        // From API 30, all-files access replaces the two storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        // Below API 30 both read and write must be granted; if either is denied the method returns
        // false.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    public void RequestPermission_Dialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package URI points settings at this app's own toggle instead of the list of
                // all apps.
                intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                startActivityForResult(intent, REQUEST_ID_MULTIPLE_PERMISSIONS);
                return;
            } catch (Exception e) {
                // Fallback when the per-app screen cannot be started: it opens the general
                // all-files access list, which carries no package data.
                Intent intent2 = new Intent();
                intent2.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent2, REQUEST_ID_MULTIPLE_PERMISSIONS);
                return;
            }
        }
        // Below API 30 the system runtime dialog is used instead; its result comes back through
        // the activity's permission callback with REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
    }
}
