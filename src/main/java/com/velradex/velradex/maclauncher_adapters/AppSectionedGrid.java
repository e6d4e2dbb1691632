/*
 * Binds one titled section of a sectioned RecyclerView grid, where each StartMenuApp in the list
 * becomes an app icon, a remote ad image, a calendar tile, a weather tile or a photo tile. The
 * section library reads the item count, builds holders through the two factory methods, then calls
 * the bind methods. onBindItemViewHolder chooses the rendering first by the item's sectionName,
 * then by its name, pkg and image fields. Taps and long presses are handed to methods of the
 * hosting MainActivity, so the Activity given to the constructor must be that class. Weather tiles
 * read a unit flag from default shared preferences, and photo tiles read camera images from the
 * SharedData singleton.
 */
package com.velradex.velradex.maclauncher_adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velradex.velradex.Model.StartMenuApp;
import com.velradex.velradex.Model.WeatherInfo;
import com.velradex.velradex.R;
import com.velradex.velradex.maclauncher_activity.MainActivity;
import com.velradex.velradex.util.SharedData;
import com.velradex.velradex.util.Util;
import com.squareup.picasso.Picasso;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * A stateless section: the library owns the holders, and this class only maps list entries onto
 * them each time a position is bound.
 */
public class AppSectionedGrid extends StatelessSection {

    private String title;
    /**
     * The backing data, public and held by reference, so outside code can change what the section
     * shows; the count and every bind read it live.
     */
    public ArrayList<StartMenuApp> list;
    /**
     * Used for resources, the package manager and image loading, and cast to MainActivity in the
     * click handlers.
     */
    public Activity context;
    private String adText;
    private String adSubtext;
    /**
     * Default preferences, read on each weather bind so a unit change appears on the next rebind.
     */
    private SharedPreferences sharedPreferences;



    /**
     * Passes the item and header layouts to the library and keeps the list without copying it; the
     * preferences are taken from the application context.
     */
    public AppSectionedGrid(Activity context, String title, ArrayList<StartMenuApp> list) {
        super(new SectionParameters.Builder(R.layout._sectioned_recyclerview_item).headerResourceId(R.layout._sectioned_recyclerview_header).build());
        this.context = context;
        this.title = title;
        this.list = list;
        sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * The item count is the list size, so an empty list gives a section with a header and no
     * items.
     */
    public int getContentItemsTotal() {
        return this.list.size();
    }

    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }



    /**
     * Each branch writes only the views it needs and relies on setting visibility, padding, scale
     * type and image for itself, because holders are recycled between positions and keep whatever
     * an earlier bind left. The captured position is used again later by the click handlers.
     */
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final String itemName = list.get(position).name;
        // An image of -1 means there is no bundled drawable, and the icon must be resolved from
        // the installed package instead.
        final int iconRes = list.get(position).image;
        final String pkg = list.get(position).pkg;




        // Items outside the "lifeAtGlance" section are either ads or installed apps; the calendar,
        // weather and photos tiles exist only inside it.
        if (!list.get(position).sectionName.equals("lifeAtGlance")) {
            if (list.get(position).sectionName.equals("Games_ads")) {
                itemHolder.imgItem.setPadding(0, 0, 0, 0);
                adText = " ";
                adSubtext = " ";
                // Ad entries show a remote image by URL with no padding and a transparent
                // background, so the image fills the cell.
                Picasso.get().load(list.get(position).imageUrl).into(itemHolder.imgItem);
                itemHolder.imgItem.setBackgroundColor(Color.TRANSPARENT);

            } else if (list.get(position).sectionName.equals("Apps_ads")) {
                itemHolder.imgItem.setPadding(0, 0, 0, 0);
                adText = " ";
                adSubtext = " ";
                Picasso.get().load(list.get(position).imageUrl).into(itemHolder.imgItem);
                itemHolder.imgItem.setBackgroundColor(Color.TRANSPARENT);

            } else if (list.get(position).sectionName.equals(context.getString(R.string.apps)) || list.get(position).sectionName.equals(context.getString(R.string.play_and_explore))) {
                // App icons get 15dp of inset on each side, converted to pixels for the current
                // screen density.
                itemHolder.imgItem.setPadding((int) Util.convertDpToPixel(15.0f, context), (int) Util.convertDpToPixel(15.0f, context), (int) Util.convertDpToPixel(15.0f, context), (int) Util.convertDpToPixel(15.0f, context));
                try {
                    // A non-empty infoName picks one activity's icon, which can differ from the
                    // package icon; if that activity no longer resolves, the package icon is used
                    // instead.
                    if (list.get(position).infoName != null && !list.get(position).infoName.isEmpty()) {
                        ActivityInfo activityInfo = Util.getActivityInfo(context, list.get(position).pkg, list.get(position).infoName);
                        if (activityInfo != null) {
                            itemHolder.imgItem.setImageDrawable(Util.drawableToBitmap(context, activityInfo.loadIcon(context.getPackageManager()), true));
                        } else {
                            itemHolder.imgItem.setImageDrawable(Util.drawableToBitmap(context, context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                        }
                        // The colour string must be parseable by Color.parseColor, which throws on
                        // bad input. Here it is applied only when an icon loaded, because a
                        // NameNotFoundException skips the rest of the try block.
                        itemHolder.imgItem.setBackgroundColor(Color.parseColor(list.get(position).color));
                    } else {
                        itemHolder.imgItem.setImageDrawable(Util.drawableToBitmap(context, context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                        itemHolder.imgItem.setBackgroundColor(Color.parseColor(list.get(position).color));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that is no longer installed is logged, and the cell keeps its
                    // earlier image and background.
                    e.printStackTrace();
                }
            }
        } else if (itemName.equals("calendar")) {
            itemHolder.imgItem.setVisibility(View.GONE);
            itemHolder.rl_weather.setVisibility(View.GONE);
            itemHolder.ll_calendar.setVisibility(View.VISIBLE);
            // "dd" is the zero-padded day of the month, for example "05" on the fifth, and "EEEE"
            // is the full weekday name in the default locale.
            itemHolder.tv_date.setText(new SimpleDateFormat("dd").format(new Date()));
            itemHolder.tv_day.setText(new SimpleDateFormat("EEEE").format(new Date()));
        } else if (itemName.equals("weather")) {
            itemHolder.imgItem.setVisibility(View.GONE);
            itemHolder.rl_weather.setVisibility(View.VISIBLE);
            itemHolder.ll_calendar.setVisibility(View.GONE);
            // When no weather info is stored, the tile is shown but its text and icon stay as the
            // holder last had them.
            WeatherInfo weatherInfo = Util.RetriveWeatherInfo(context);
            if (weatherInfo != null) {
                // Celsius is the default, since a missing flag reads as false.
                if (sharedPreferences.getBoolean("isFahrenheitUnit", false)) {
                    if (weatherInfo.getTemprature() != null) {
                        try {
                            // Fahrenheit subtracts 273, scales by 1.8, adds 32 and rounds up: a
                            // stored "300.6" gives 27.6 × 1.8 + 32 = 81.68, shown as "82°F". A
                            // value that fails to parse leaves the earlier text.
                            itemHolder.tv_temp.setText(((int) Math.ceil((Float.parseFloat(weatherInfo.getTemprature()) - 273.0f) * 1.8f + 32.0f)) + "°F");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (weatherInfo.getTemprature() != null) {
                    try {
                        // Celsius truncates instead of rounding: the same "300.6" gives 27.6,
                        // shown as "27°C", so the two units can disagree by a fraction of a
                        // degree.
                        itemHolder.tv_temp.setText(String.valueOf((int) (Float.parseFloat(weatherInfo.getTemprature()) - 273.0f))+"°C");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                itemHolder.tv_weather_loc.setText(weatherInfo.getLocation());
                itemHolder.tv_weather_cond.setText(weatherInfo.getWeatherConditiongString());
                // A switch on a String throws NullPointerException if the value is null, so a
                // stored weather info must carry an icon code.
                String weatherIcon = weatherInfo.getWeatherIcon();
                // For an unmatched icon no case runs, so the recycled views keep whatever icon
                // and background they showed before.
                switch (weatherIcon) {
                    case "01d":
                        itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_sunny);
                        itemHolder.rl_weather.setBackgroundResource(R.drawable.sunny);
                        break;
                    case "02n":
                        itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_cloudy);
                        itemHolder.rl_weather.setBackgroundResource(R.drawable.cloudy);
                        break;
                    case "03d":
                        itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_smoky);
                        itemHolder.rl_weather.setBackgroundResource(R.drawable.cloudy);
                        break;
                    case "03n":
                        itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_showers);
                        itemHolder.rl_weather.setBackgroundResource(R.drawable.cloudy);
                        break;
                    case "04d":
                        itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_scattered_thunderstorms);
                        itemHolder.rl_weather.setBackgroundResource(R.drawable.t_storm);
                        break;
                    case "04n":
                        itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_thunderstorms);
                        itemHolder.rl_weather.setBackgroundResource(R.drawable.t_storm);
                        break;
                    case "09d":
                        itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_heavy_snow);
                        itemHolder.rl_weather.setBackgroundResource(R.drawable.snow);
                        break;
                    case "09n":
                        itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_windy);
                        // For this code the background depends on the condition text: "Smoke"
                        // selects the cloudy backdrop and any other text selects the sunny one.
                        // Both paths break, so control does not fall into the next case.
                        if (weatherInfo.getWeatherConditiongString().equals("Smoke")) {
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.cloudy);
                            break;
                        } else {
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.sunny);
                            break;
                        }
                    case "10d":
                        itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_partly_cloudy_night);
                        itemHolder.rl_weather.setBackgroundResource(R.drawable.night);
                        break;
                    case "10n":
                        itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_mostly_cloudy_night);
                        itemHolder.rl_weather.setBackgroundResource(R.drawable.night);
                        break;
                    case "11d":
                        itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_drizzle);
                        itemHolder.rl_weather.setBackgroundResource(R.drawable.cloudy);
                        break;
                    case "01n":
                        itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_partly_cloudy);
                        itemHolder.rl_weather.setBackgroundResource(R.drawable.cloudy);
                        break;
                    case "50n":
                        itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_smoky);
                        itemHolder.rl_weather.setBackgroundResource(R.drawable.night);
                        break;
                }
            }
        } else if (itemName.equals("photos")) {
            itemHolder.imgItem.setVisibility(View.VISIBLE);
            itemHolder.rl_weather.setVisibility(View.GONE);
            itemHolder.ll_calendar.setVisibility(View.GONE);
            itemHolder.imgItem.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Any photos tile whose pkg is not this one package is drawn as an ordinary icon. For
            // that one package, the icon is drawn only when no camera images are available.
            if (!pkg.equals("com.google.android.apps.photos")) {
                // A bundled drawable takes priority, and package lookup runs only when the image
                // is -1.
                if (iconRes != -1) {
                    itemHolder.imgItem.setImageResource(iconRes);
                } else {
                    try {
                        if (list.get(position).infoName != null && !list.get(position).infoName.isEmpty()) {
                            ActivityInfo activityInfo = Util.getActivityInfo(context, list.get(position).pkg, list.get(position).infoName);
                            if (activityInfo != null) {
                                itemHolder.imgItem.setImageDrawable(Util.drawableToBitmap(context, activityInfo.loadIcon(context.getPackageManager()), true));
                            } else {
                                itemHolder.imgItem.setImageDrawable(Util.drawableToBitmap(context, context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                            }
                        } else {
                            itemHolder.imgItem.setImageDrawable(Util.drawableToBitmap(context, context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Here the colour is set outside the try block, so it is applied even when the
                // icon lookup failed.
                itemHolder.imgItem.setBackgroundColor(Color.parseColor(list.get(position).color));
            } else if (SharedData.getInstance().getCameraImagesList() == null || SharedData.getInstance().getCameraImagesList().size() <= 0) {
                itemHolder.imgItem.setPadding((int) Util.convertDpToPixel(15.0f, context), (int) Util.convertDpToPixel(15.0f, context), (int) Util.convertDpToPixel(15.0f, context), (int) Util.convertDpToPixel(15.0f, context));
                itemHolder.imgItem.setBackgroundColor(Color.parseColor(list.get(position).color));
                itemHolder.imgItem.setImageResource(iconRes);
            } else {
                itemHolder.imgItem.setPadding(0, 0, 0, 0);
                // The earlier check makes the size at least 1, so nextInt has a valid bound. A new
                // random image is picked on every bind, so scrolling or refreshing can change the
                // photo shown.
                int imageIndex = new Random().nextInt(SharedData.getInstance().getCameraImagesList().size());
                // Padding is removed and the scale type becomes centre-crop so the photo fills the
                // cell, unlike the fit-centre used for icons.
                itemHolder.imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(SharedData.getInstance().getCameraImagesList().get(imageIndex)).into(itemHolder.imgItem);
            }
        } else {
            // Any other lifeAtGlance entry is drawn as an app icon, using the same lookup as the
            // photos branch but always with the 15dp inset.
            itemHolder.imgItem.setVisibility(View.VISIBLE);
            itemHolder.rl_weather.setVisibility(View.GONE);
            itemHolder.ll_calendar.setVisibility(View.GONE);
            itemHolder.imgItem.setScaleType(ImageView.ScaleType.FIT_CENTER);
            itemHolder.imgItem.setPadding((int) Util.convertDpToPixel(15.0f, context), (int) Util.convertDpToPixel(15.0f, context), (int) Util.convertDpToPixel(15.0f, context), (int) Util.convertDpToPixel(15.0f, context));
            if (iconRes != -1) {
                itemHolder.imgItem.setImageResource(iconRes);
            } else {
                try {
                    if (list.get(position).infoName != null && !list.get(position).infoName.isEmpty()) {
                        ActivityInfo activityInfo = Util.getActivityInfo(context, list.get(position).pkg, list.get(position).infoName);
                        if (activityInfo != null) {
                            itemHolder.imgItem.setImageDrawable(Util.drawableToBitmap(context, activityInfo.loadIcon(context.getPackageManager()), true));
                        } else {
                            itemHolder.imgItem.setImageDrawable(Util.drawableToBitmap(context, context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                        }
                    } else {
                        itemHolder.imgItem.setImageDrawable(Util.drawableToBitmap(context, context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            itemHolder.imgItem.setBackgroundColor(Color.parseColor(list.get(position).color));
        }
        // The tap handler is set on every item, including ads and items outside lifeAtGlance, and
        // it branches only on name and image.
        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Calendar taps open a view intent on the calendar content time URI; if no
                // activity can handle it, the exception is caught and a toast is shown.
                if (itemName.equals("calendar")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("content://com.android.calendar/time"));
                        context.startActivity(intent);
                        return;
                    } catch (Exception unused) {
                        Toast.makeText(context, "Calendar app not found", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (iconRes == -1) {
                    ((MainActivity) context).lifeAtGlanceAppClickListener(list.get(position).pkg, list.get(position).name, list.get(position).infoName, iconRes);
                } else {
                    ((MainActivity) context).lifeAtGlanceAppClickListener("camera", "", "", iconRes);
                }
            }
        });
        // Returning true consumes the long press, so a normal tap is not also delivered after the
        // popup opens.
        itemHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                // In lifeAtGlance the first two positions cannot be changed from here. Only the
                // remaining positions open the replace-app popup.
                if (list.get(position).sectionName.equals("lifeAtGlance") && position != 0 && position != 1) {
                    ((MainActivity) context).changeAppPopup(view, itemName, pkg, list.get(position).infoName, false, iconRes);
                } else if (list.get(position).sectionName.equals(context.getString(R.string.apps))) {
                    ((MainActivity) context).appsAndPlaySectionPopup(view, list.get(position), position, context.getString(R.string.apps));
                } else if (list.get(position).sectionName.equals(context.getString(R.string.play_and_explore))) {
                    ((MainActivity) context).appsAndPlaySectionPopup(view, list.get(position), position, context.getString(R.string.play_and_explore));
                }
                return true;
            }
        });
    }

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    /**
     * The header shows the title given to the constructor and does not change after construction.
     */
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderViewHolder) holder).tvTitle.setText(this.title);
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;

        HeaderViewHolder(View view) {
            super(view);
            this.tvTitle = view.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Views are looked up once when the holder is created, so each bind only sets values. The
     * layout must contain every id used here, or the later calls on a missing view will fail.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView imgItem;
        public TextView tv_day;
        public TextView tv_date;
        public LinearLayout ll_calendar;
        public RelativeLayout rl_weather;
        TextView tv_weather_cond;
        TextView tv_temp;
        TextView tv_weather_loc;
        ImageView iv_weather_cond;

        ItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.imgItem = rootView.findViewById(R.id.imgItem);
            this.tv_day = rootView.findViewById(R.id.tv_day);
            this.tv_date = rootView.findViewById(R.id.tv_date);
            this.ll_calendar = rootView.findViewById(R.id.ll_calendar);
            this.rl_weather = rootView.findViewById(R.id.rl_weather);
            this.tv_weather_cond = rootView.findViewById(R.id.tv_weather_cond);
            this.tv_temp = rootView.findViewById(R.id.tv_temp);
            this.tv_weather_loc = rootView.findViewById(R.id.tv_weather_loc);
            this.iv_weather_cond = rootView.findViewById(R.id.iv_weather_cond);
        }
    }
}
