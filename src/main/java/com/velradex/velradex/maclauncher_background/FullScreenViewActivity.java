/*
 * Loads the wallpaper's url into a NetworkImageView through the shared Volley image loader; the
 * button passes the bitmap on screen to WallpaperManager.
 */
package com.velradex.velradex.maclauncher_background;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.velradex.velradex.FileExplorerApp;
import com.velradex.velradex.R;

import java.io.IOException;

/**
 * Shows the "selectedImage" wallpaper full screen; its button sets it as the device wallpaper and
 * closes with RESULT_OK.
 */
public class FullScreenViewActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._activity_fullscreen_view);
        // The extra must be set by the caller; without it wallpaper is null and getUrl throws.
        Wallpaper wallpaper = (Wallpaper) getIntent().getSerializableExtra("selectedImage");
        final NetworkImageView image = findViewById(R.id.iv_fullscreen);
        image.setImageUrl(wallpaper.getUrl(), FileExplorerApp.getInstance().getImageLoader());
        findViewById(R.id.btn_set_wallpaper).setOnClickListener(v -> {
            // Nothing to set until the picture has loaded.
            if (image.getDrawable() instanceof BitmapDrawable) {
                try {
                    // If setBitmap throws IOException the screen stays open with a toast and no
                    // result set.
                    WallpaperManager.getInstance(this).setBitmap(((BitmapDrawable) image.getDrawable()).getBitmap());
                    // RESULT_OK reaches the screen that started this one for a result.
                    setResult(RESULT_OK);
                    finish();
                } catch (IOException e) {
                    Toast.makeText(this, R.string.msg_unknown_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
