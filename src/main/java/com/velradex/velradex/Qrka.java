package com.velradex.velradex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velradex.velradex.Activitiess.Splash2;
import com.velradex.velradex.Activitiess.Splashstart;

/**
 * Shows an image with a 5 second countdown, then opens Splash2 unless the image was tapped or the
 * "from" extra is non-zero.
 */
public class Qrka extends AppCompatActivity {
    /**
     * An empty value makes a tap open Splashstart.other instead.
     */
    public static String querekaUrl = "";
    ImageView qurekaimage;
    TextView txtAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrka);
        this.txtAds = findViewById(R.id.txtAds);
        this.qurekaimage = findViewById(R.id.qurekaimage);
        // The delayed call and the countdown both last 5000 ms, so the label hides as navigation
        // happens.
        waitFor5sec();
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 3200 ms left shows the text followed by " 3".
                Qrka.this.txtAds.setText(Qrka.this.getString(R.string.adtexts) + " " + (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                Qrka.this.txtAds.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
        this.qurekaimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Qrka.querekaUrl.equalsIgnoreCase("")) {
                    // Only this branch sets tapped to 1, which stops callHome from navigating.
                    Qrka.this.tapped = 1;
                    String url = Splashstart.other;
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // A new task is needed because the start comes from the application context.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setPackage("com.android.chrome");
                    try {
                        Qrka.this.getApplicationContext().startActivity(i);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // Chrome is missing: let the system pick a browser. With no browser at
                        // all the tap opens nothing.
                        i.setPackage(null);
                        try {
                            Qrka.this.getApplicationContext().startActivity(i);
                        } catch (ActivityNotFoundException ignored) {
                        }
                        return;
                    }
                }
                Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse(Qrka.querekaUrl));
                i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i2.setPackage("com.android.chrome");
                try {
                    Qrka.this.getApplicationContext().startActivity(i2);
                } catch (ActivityNotFoundException e2) {
                    // If no browser can open the link, the tap opens nothing.
                    i2.setPackage(null);
                    try {
                        Qrka.this.getApplicationContext().startActivity(i2);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }
        });
    }

    public void waitFor5sec() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Qrka.this.callHome();
            }
        }, 5000L);
    }

    public void callHome() {
        // Navigates only while tapped is 0 and the "from" extra is absent or 0.
        if (this.tapped == 0 && getIntent().getIntExtra("from", 0) == 0) {
            Intent ret = new Intent(getApplicationContext(), Splash2.class);
            startActivity(ret);
            finish();
        }
    }

    @Override
    protected void onRestart() {
        // Coming back from the browser resets the tap flag and goes straight on to Splash2.
        this.tapped = 0;
        if (getIntent().getIntExtra("from", 0) == 0) {
            Intent ret = new Intent(getApplicationContext(), Splash2.class);
            startActivity(ret);
            finish();
        }
        super.onRestart();
    }

    int tapped = 0;
    // Kept so that leaving this screen cancels the countdown and the pending callHome.
    private final Handler handler = new Handler();
    private CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
        super.onDestroy();
    }
}
