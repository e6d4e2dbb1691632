/*
 * A mutable record for one item: name, app flag, image id or icon string, package, activity name,
 * hidden flag, notification count and time. Its six constructors each fill a different set of
 * fields. Fields a constructor skips stay null, false or 0, so readers must know which form built
 * the object.
 */
package com.velradex.velradex.Model;

public class Attributes {
    public String name;
    public boolean isApp;
    public int imageid;
    public String pkg, time, icon;
    public String infoName;
    public boolean isHidden;
    public int noti_count;

    /**
     * Sets the image id rather than infoName, and noti_count stays 0.
     */
    public Attributes(String name, boolean isApp, int imageid, String pkg, boolean isHidden) {
        this.name = name;
        this.isApp = isApp;
        this.imageid = imageid;
        this.pkg = pkg;
        this.isHidden = isHidden;
    }
    public Attributes(String name, boolean isApp, String pkg, String infoName, boolean isHidden) {
        this.name = name;
        this.isApp = isApp;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
    }

    public Attributes(String name, boolean isApp, String pkg, String infoName, boolean isHidden, int noti_count) {
        this.name = name;
        this.isApp = isApp;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
        this.noti_count = noti_count;
    }

    /**
     * isApp and isHidden stay false here.
     */
    public Attributes(String name, int imageid, String pkg) {
        this.name = name;
        this.imageid = imageid;
        this.pkg = pkg;
    }
    public Attributes(String name, boolean isApp, int imageid, String pkg, boolean isHidden, int noti_count) {
        this.name = name;
        this.isApp = isApp;
        this.imageid = imageid;
        this.pkg = pkg;
        this.isHidden = isHidden;
        this.noti_count = noti_count;
    }

    /**
     * Sets only the icon and time strings among the optional fields, so isHidden, imageid and
     * noti_count keep their defaults.
     */
    public Attributes(String name, boolean isApp, String pkg, String icon, String time) {
        this.name = name;
        this.isApp = isApp;
        this.pkg = pkg;
        this.icon = icon;
        this.time = time;

    }

}
