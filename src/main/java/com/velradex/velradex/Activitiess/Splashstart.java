/*
 * A splash screen that locks itself to portrait and full screen, asks for storage, camera and
 * phone-state permissions, and then fetches an ad configuration once a mobile or Wi-Fi network is
 * connected. With no such network, a Retry dialog runs the check again. The getInfo task downloads
 * the JSON on a worker thread and writes it into the public static fields below, which other
 * screens read. Its onPostExecute then starts Qrka or Splash2 on the main thread, depending on
 * adtype and the other field. Every launch is gated by launchCount, and on the admob path it waits
 * until the interstitial has loaded or failed.
 */
package com.velradex.velradex.Activitiess;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.velradex.velradex.Qrka;
import com.velradex.velradex.R;
import com.velradex.velradex.TokanData.PreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Splashstart extends AppCompatActivity {
    Handler handler;
    Animation blink;
    private KProgressHUD hud;
    private ImageView strathere;
    ImageView imgurl;
    /**
     * These ad identifiers and the settings below are only defaults. doInBackground overwrites
     * them from the fetched JSON in a fixed order, and parsing stops at the first missing key, so
     * any field after that key keeps its previous value.
     */
    public static String fbanner1="IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String finter="IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fnative="IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String gbanner1="ca-app-pub-3940256099942544/6300978111";
    public static String ginter="ca-app-pub-3940256099942544/1033173712";
    public static String gnative="ca-app-pub-3940256099942544/2247696110";
    /**
     * Set to true on the facebook path and when the admob interstitial loads. Set to false when
     * that load fails or when Retry is pressed in the offline dialog.
     */
    public static Boolean ads=true;
    public static int counter=4;
    public static int increment=1;
    public static InterstitialAd interstitialAd;
    public static String adtype = "facebook";
    /**
     * The post-load callbacks start the next screen only while this is 0; onRestart and onResume
     * reset it to 0 and Splash2 sets it to 1.
     */
    public static int launchCount=0;
    public static String adsurl1="";
    /**
     * A non-empty value here sends the user to Qrka instead of Splash2. Null or empty leads to
     * Splash2.
     */
    public static String other="";
    public static String adsurl2="";
    public static String other1="";
    PreferencesUtils pref;
    public static boolean dataAvailable;
    /**
     * A new instance is built on every admob run of onPostExecute. It is kept static, and its
     * listener reloads it after each close.
     */
    public static com.google.android.gms.ads.InterstitialAd interstitialAd1;
    boolean doubleBackToExitPressedOnce = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The permission request and the network check start together. requestPermissions returns
        // at once, so the config fetch can begin while the permission dialog is still showing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splshssart);

        pref = PreferencesUtils.getInstance(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        checkAndRequestPermissions();
        checknet();
    }

    public void checknet() {

        // Only the mobile and Wi-Fi network types count as connected. A device that is online only
        // through some other type gets the Retry dialog.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileData = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // either network type may be missing on the device
        if ((mobileData != null && mobileData.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
            new okHTTP_info().getOkHTTP_info(Splashstart.this);
        } else {
            // This dialog can't be cancelled, so Retry is the only way on. Each press runs the
            // check again and, if the device is still offline, builds a fresh dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(Splashstart.this).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Please Check Internet");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Retry",
                    (dialog, which) -> {
                        dialog.dismiss();
                        // Clearing ads here means a later fetch has to set it again, and only the
                        // facebook and admob paths do that.
                        ads=false;
                        checknet();
                    });

            alertDialog.show();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reopening this screen lets a load callback that is still pending start the next screen.
        launchCount=0;
    }
    @Override
    protected void onResume() {
        super.onResume();
        launchCount=0;
    }

     /**
      * Unlike checknet, this asks about the active network of any type, and it also accepts a
      * connection that is still being set up.
      */
     public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * Fetches and applies the ad config off the main thread. onPostExecute ignores the returned
     * body and reads the static fields instead.
     */
    private class getInfo extends AsyncTask<String, Void, String> {
        private String ou_response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            OkHttpClient client=new OkHttpClient();
            Request request=new Request.Builder()
                    .url("https://ads-config.example/adsjson.php?package="+getPackageName())
                    .build();
            try {
                // A blocking call is fine here because doInBackground already runs on a worker
                // thread.
                Response response=client.newCall(request).execute();
                // The body is read whole and trimmed before parsing, then closed to release the
                // connection.
                ou_response=response.body().string().trim();
                response.body().close();
                if (ou_response!=null)
                {
                    // getString and getInt throw on a missing key. For example, if counter is
                    // absent, adtype through ginter are updated, while counter, increment and the
                    // banner and other fields keep their old values.
                    JSONObject obj=new JSONObject(ou_response);
                    adtype=obj.getString("myadtype");
                    fbanner1=obj.getString("fbanner");
                    finter=obj.getString("finter");
                    fnative=obj.getString("fnative");
                    gbanner1=obj.getString("gbanner");
                    gnative=obj.getString("gnative");
                    ginter=obj.getString("ginter");
                    counter=obj.getInt("counter");
                    increment=obj.getInt("increment");
                    adsurl1=obj.getString("adbanner1");
                    adsurl2=obj.getString("adbanner2");
                    other=obj.getString("other");
                    other1=obj.getString("other1");
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }

            return ou_response;
        }


        @Override
        protected void onPostExecute(String s) {
            // An adtype of mas, or any value not listed here, starts no screen from this method.
            if (adtype.equals("mas"))
            {
            }
            else if (adtype.equals("facebook"))
            {
                // This path loads no ad and moves on right away, as long as launchCount is 0.
                ads=true;
                if (launchCount == 0) {
                    // A non-empty other opens Qrka with a from extra of 0. Null or empty opens
                    // Splash2. The admob callbacks make the same choice.
                    if (other != null && other.equals("") == false) {
                        startActivity(new Intent(getApplicationContext(), Qrka.class).putExtra("from", 0));
                        finish();
                    } else {
                        startActivity(new Intent(getApplicationContext(), Splash2.class));
                        finish();
                    }
                }
            }
            else if (adtype.equals("admob"))
            {
                // The splash stays visible until onAdLoaded or onAdFailedToLoad fires, so how long
                // it shows depends on the ad load.
                interstitialAd1=new com.google.android.gms.ads.InterstitialAd(Splashstart.this);
                interstitialAd1.setAdUnitId(ginter);
                interstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        ads=true;
                        if (launchCount == 0) {
                            if (other != null && other.equals("") == false) {
                                startActivity(new Intent(getApplicationContext(), Qrka.class).putExtra("from", 0));
                                finish();
                            } else {
                                startActivity(new Intent(getApplicationContext(), Splash2.class));
                                finish();
                                // Only the Splash2 branch shows the loaded interstitial. The Qrka
                                // branch leaves it loaded but not shown.
                                interstitialAd1.show();
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load still moves on to the next screen, with ads set to false.
                        ads=false;
                        if (launchCount == 0) {
                            if (other != null && other.equals("") == false) {
                                startActivity(new Intent(getApplicationContext(), Qrka.class).putExtra("from", 0));
                                finish();
                            } else {
                                startActivity(new Intent(getApplicationContext(), Splash2.class));
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                        // After each close a new ad is requested into the same static object, so
                        // it is ready for the next show.
                        interstitialAd1.loadAd(new AdRequest.Builder().build());
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd1.loadAd(adRequest);
            }
        }
    }

    /**
     * Stores the given context and starts a new getInfo task. getInfo itself uses the outer
     * activity for getPackageName and for starting screens.
     */
    private class okHTTP_info {
        Context mContext;

        public  void getOkHTTP_info(Context mContext) {
            this.mContext = mContext;
            new getInfo().execute();
        }
    }


    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2000, which checkAndRequestPermissions uses, is handled here.
        if (requestCode == 2000) {

            // The map starts with all four permissions marked as granted and is then overwritten
            // with the results. A permission left out of the request because it was already
            // granted therefore counts as granted.
            HashMap<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
            // An empty result array means the request was interrupted, and it is ignored.
            if (grantResults.length > 0) {

                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // If a rationale is due for any of the four permissions, the user is asked
                    // again. Otherwise, as after "don't ask again", only a toast points to
                    // settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.CAMERA)
                            || ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.READ_PHONE_STATE)) {
                        showDialogOK("Permission required for this app",
                                (dialog, which) -> {
                                    // OK asks again for the permissions that are still missing.
                                    // Cancel reaches the same listener but matches no case, so
                                    // nothing happens.
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            checkAndRequestPermissions();
                                            break;
                                    }
                                });
                    } else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_SHORT)
                                .show();

                    }
                }
            }
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by its which argument.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new android.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Collects only the permissions not yet granted and asks for them together under code 2000. It
     * returns true when none are missing, and false when a request was started; the answer arrives
     * later in onRequestPermissionsResult. For example, with camera granted and the other three
     * denied, three permissions are requested.
     */
    public boolean checkAndRequestPermissions() {
        int permissionWriteExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionReadExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionWriteExternal != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionReadExternal != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 2000);
            return false;
        }
        return true;
    }

}
