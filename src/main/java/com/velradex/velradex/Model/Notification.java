/*
 * Data for one notification entry: id, icon bitmap, title and text, count, package, post time and
 * the PendingIntent to fire. All fields are public, and the constructor sets them together.
 */
package com.velradex.velradex.Model;

import android.app.PendingIntent;
import android.graphics.Bitmap;

public class Notification {
    public String id;
    public Bitmap icon;
    public String tv_title, tv_text;
    public int count;
    public long postTime;
    public String pack;
    public PendingIntent pendingIntent;

    public Notification(String id, Bitmap icon, String tv_title, String tv_text, int count, String pack, long postTime, PendingIntent pendingIntent) {
        this.id = id;
        this.icon = icon;
        this.tv_title = tv_title;
        this.tv_text = tv_text;
        this.count = count;
        this.pack = pack;
        this.postTime = postTime;
        this.pendingIntent = pendingIntent;
    }
}
