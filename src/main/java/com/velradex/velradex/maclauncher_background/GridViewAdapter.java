/*
 * A BaseAdapter over a wallpaper list for a GridView: position doubles as item id, and getView
 * either reuses a recycled NetworkImageView or builds a square one.
 */
package com.velradex.velradex.maclauncher_background;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.velradex.velradex.FileExplorerApp;

import java.util.List;

/**
 * Square wallpaper tiles, columnWidth wide, loaded through the app's Volley image loader.
 */
public class GridViewAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<Wallpaper> wallpapers;
    /**
     * The side of each square tile in pixels, fixed for the adapter's life.
     */
    private final int columnWidth;

    public GridViewAdapter(Activity activity, List<Wallpaper> wallpapers, int columnWidth) {
        this.activity = activity;
        this.wallpapers = wallpapers;
        this.columnWidth = columnWidth;
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        return wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are ones this getView built, so the cast holds; null means a fresh view
        // is needed.
        NetworkImageView imageView = (NetworkImageView) convertView;
        if (imageView == null) {
            imageView = new NetworkImageView(activity);
            // Size and scale type are set only when the view is created; a recycled view keeps
            // them.
            imageView.setLayoutParams(new GridView.LayoutParams(columnWidth, columnWidth));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Set on every bind, so a reused tile switches to the url of its new position.
        imageView.setImageUrl(wallpapers.get(position).getUrl(), FileExplorerApp.getInstance().getImageLoader());
        return imageView;
    }
}
