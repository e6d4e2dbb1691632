/*
 * A serializable record for one app entry: icon, background color, resource id, label, name,
 * launch intent, package name and a link to an earlier AppDetail.
 */
package com.velradex.velradex.Model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppDetail implements Serializable {

    public CharSequence label;
    public Drawable icon;
    public CharSequence name;
    public int bGColor,resId;
    public Intent intent;


    /**
     * The name argument is stored in packageName, while the name and label fields stay null.
     */
    public AppDetail(Drawable icon, int bGColor, int resId,String name) {
        this.icon = icon;
        this.bGColor = bGColor;
        this.resId = resId;
        this.packageName = name;
    }

    public AppDetail() {

    }
    public AppDetail(Drawable icon, int bGColor,String name) {
        this.icon = icon;
        this.bGColor = bGColor;
        this.packageName = name;
    }
    public AppDetail oldAppDetail;
    public String packageName;
}
