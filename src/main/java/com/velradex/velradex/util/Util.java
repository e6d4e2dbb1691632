package com.velradex.velradex.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.velradex.velradex.DB.ResponsesDAO;
import com.velradex.velradex.DB.ResponsesTable;
import com.velradex.velradex.Model.WeatherInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    public static float convertDpToPixel(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * The activity infoName of package pkg, or null when it is not installed.
     */
    public static ActivityInfo getActivityInfo(Context context, String pkg, String infoName) {
        try {
            return context.getPackageManager().getActivityInfo(new ComponentName(pkg, infoName), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The drawable as a BitmapDrawable, drawn at its own size. flag is passed by every caller and
     * changes nothing.
     */
    public static BitmapDrawable drawableToBitmap(Context context, Drawable drawable, boolean flag) {
        if (drawable instanceof BitmapDrawable) {
            return (BitmapDrawable) drawable;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * The weather answer saved under "weather" (OpenWeatherMap's JSON), or null when none is saved
     * or it can't be read.
     */
    public static WeatherInfo RetriveWeatherInfo(Context context) {
        ResponsesTable saved = new ResponsesDAO().getItem("weather");
        if (saved == null) {
            return null;
        }
        try {
            JSONObject weather = new JSONObject(saved.response);
            JSONObject condition = weather.getJSONArray("weather").getJSONObject(0);
            return new WeatherInfo(weather.getJSONObject("main").getString("temp"), weather.getString("name"),
                    condition.getString("main"), condition.getString("icon"));
        } catch (JSONException e) {
            return null;
        }
    }
}
