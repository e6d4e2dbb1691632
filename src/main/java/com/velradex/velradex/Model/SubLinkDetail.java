package com.velradex.velradex.Model;

import android.graphics.drawable.Drawable;

/**
 * Pairs a name with a Drawable icon, both set once by the constructor.
 */
public class SubLinkDetail {
    public String name;
    public Drawable icon;

    public SubLinkDetail(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }
}
