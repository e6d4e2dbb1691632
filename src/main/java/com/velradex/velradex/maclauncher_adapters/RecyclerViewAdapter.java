/*
 * Binds a list of theme, lock-screen or launcher-app entries into a RecyclerView, with
 * activity_name choosing both the row layout and how each row's image is loaded. In
 * "theme_activity" the first row stands for the built-in default theme: tapping it writes reset
 * values to the default shared preferences, returns RESULT_OK and finishes the hosting activity.
 * Any other tap launches the entry's package, falls back to its Play Store page when that throws,
 * and then clears the default-theme flag.
 */
package com.velradex.velradex.maclauncher_adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.velradex.Model.AppThemeOrLockScreen;
import com.velradex.velradex.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    /**
     * The hosting activity; the adapter calls setResult and finish on it, so it should be the
     * screen meant to close once the default theme is applied.
     */
    public Activity context;
    public ArrayList<AppThemeOrLockScreen> appThems;
    /**
     * Mode key compared against fixed strings; any value other than "theme_activity" gets the
     * lock-screen row layout, and a value matching none of the bind branches leaves the row image
     * unloaded.
     */
    public String activity_name;

    public RecyclerViewAdapter(Activity  context, ArrayList<AppThemeOrLockScreen> appThems, String activity_name)
    {
        this.context = context;
        this.appThems = appThems;
        this.activity_name = activity_name;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = context.getLayoutInflater();
        View view;
        // Only the theme screen uses the theme row layout; every other mode, including
        // "computer.launcher_apps_activity", shares the lock-screen row layout.
        if(activity_name.equals("theme_activity"))
            view = inflater.inflate(R.layout._recycler_view_list_items, parent, false);
        else
            view = inflater.inflate(R.layout._recycler_view_lock_screen_list_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Preferences and editor are fetched on every bind and captured by this row's click
        // listener below.
        final SharedPreferences app_preferences = PreferenceManager.
                getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = app_preferences.edit();

        // Row 0 of the theme list is the default-theme row and gets its own load; the placeholder
        // drawable stays shown while the load runs or if it fails.
        if(activity_name.equals("theme_activity") && position == 0){
            Picasso.get()
                    .load(Uri.parse(" "))
                    .placeholder(R.drawable.place_holder)
                    .into(holder.image);
        }
        else if(activity_name.equals("theme_activity")){
            Picasso.get()
                    .load(appThems.get(position).image)
                    .placeholder(R.drawable.place_holder)
                    .into(holder.image);
        }
        else if(activity_name.equals("lock_screen_activity")){
            String str = "append_image_name_here";
            String url = " ".replace(str, appThems.get(position).image);

            Picasso.get()
                    .load(Uri.parse(url))
                    .into(holder.image);
        }
        else if(activity_name.equals("computer.launcher_apps_activity")){
            // Launcher-app entries load the item's own image reference directly, with no
            // placeholder.
            Picasso.get()
                    .load(appThems.get(position).image)
                    .into(holder.image);
        }

        holder.name.setText(appThems.get(position).name);

        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default-theme reset runs only while the flag is still false; once applied, a
                // tap on row 0 falls through to the else branch and tries that item's package
                // instead.
                if(activity_name.equals("theme_activity") && position == 0
                        && ! app_preferences.getBoolean("isApplyDefaultTheme", false))//false if default theme not applied yet
                {
                    editor.putBoolean("isApplyDefaultTheme", true);
                    // Null strings and a position of -1 are written for the colour and height
                    // settings in place of any custom values.
                    editor.putString("taskbar_color", null);
                    editor.putString("startmenu_color", null);
                    editor.putInt("color_pos", -1);
                    editor.putString("taskbar_height", null);
                    editor.apply();

                    Toast.makeText(context, "Default theme applied", Toast.LENGTH_SHORT).show();

                    // RESULT_OK tells the calling activity the theme changed before this screen
                    // closes.
                    context.setResult(Activity.RESULT_OK);
                    context.finish();
                }
                else
                {
                    try {
                        // Entries with a null package only clear the flag below when tapped.
                        if(appThems.get(position).pkg != null){
                            Intent i = context.getPackageManager()
                                    .getLaunchIntentForPackage(appThems.get(position).pkg);
                            // getLaunchIntentForPackage returns null for a package with no launch
                            // activity; copying that null intent throws, which the catch below
                            // handles.
                            context.startActivity(new Intent(i));
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception from resolving or starting the launch sends the user to
                        // the Play Store details page for the same package id.
                        String pkg = appThems.get(position).pkg;
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/details?id=" + pkg)));
                    }

                    // Every tap that is not a default-theme reset re-arms the flag, so a later tap
                    // on row 0 applies the default theme again.
                    editor.putBoolean("isApplyDefaultTheme", false);
                    editor.apply();

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return appThems.size();
    }

    /**
     * Holds the three views looked up by id; both row layouts must define rl_main, launcher_name
     * and launcher_icon for binding to work in every mode.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;
        public RelativeLayout rl_main;
        ViewHolder(View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            name = itemView.findViewById(R.id.launcher_name);
            image = itemView.findViewById(R.id.launcher_icon);
        }
    }
}
