/*
 * Pages through a list of image paths, inflating one zoomable PhotoView page per position and
 * loading its image with Glide. The inflated page view itself is returned as the page key, so
 * isViewFromObject and destroyItem both cast that key to RelativeLayout, which requires the page
 * layout's root to be a RelativeLayout.
 */
package com.velradex.velradex.maclauncher_adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.velradex.velradex.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ViewPagerAdapter extends PagerAdapter {
  private ArrayList<String> image_paths;
  Context context;

  public ViewPagerAdapter(Context context, ArrayList<String> image_paths) {
    this.context = context;
    this.image_paths = image_paths;
  }

  @Override
  public int getCount() {
    return image_paths.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == ((RelativeLayout) object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View itemView = layoutInflater.inflate(R.layout._viewpager_item, container, false);

    // load the image into the zoomable photo view
    PhotoView photoView = itemView.findViewById(R.id.iv_image);
    // Glide loads asynchronously into the view, so the page is added and returned before its image
    // appears.
    Glide.with(context).load(image_paths.get(position)).into(photoView);
    ((ViewPager) container).addView(itemView);
    return itemView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    ((ViewPager) container).removeView((RelativeLayout) object);
  }
}
