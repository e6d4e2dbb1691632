/*
 * An ActiveAndroid model for RecentAppInfo rows: a name, a package, an Info string, an app flag
 * and an integer position that RecentAppPackageDAO sorts and deletes by.
 */
package com.velradex.velradex.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "RecentAppInfo")
public class RecentAppPackageTable extends Model {

    @Column(name = "Name")
    public String name;

    @Column(name = "Package")
    public String pkg;

    @Column(name = "Info")
    public String infoName;

    @Column(name = "isApp")
    public boolean isApp;

    @Column(name = "position")
    public int position;

    /**
     * Sets all five columns; the caller persists the row with save().
     */
    public void setRecentAppPackageTable(String name, String pkg, String infoName, boolean isApp, int position) {
        this.name = name;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isApp = isApp;
        this.position = position;
    }
}
