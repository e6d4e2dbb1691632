/*
 * An ActiveAndroid model for the HiddenAppsInfo table, one row per name and package pair; its
 * setter fills both columns without saving.
 */
package com.velradex.velradex.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "HiddenAppsInfo")
public class HiddenAppPackageTable extends Model {

    @Column(name = "Name")
    public String name;

    @Column(name = "Package")
    public String pkg;

    public void setHiddenAppPackageTable(String name, String pkg) {
        this.name = name;
        this.pkg = pkg;
    }
}
