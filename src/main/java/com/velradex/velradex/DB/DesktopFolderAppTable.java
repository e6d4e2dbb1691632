/*
 * An ActiveAndroid model for the FolderAppInfo table. Each row links an app entry (name, package,
 * Info string, app and hidden flags) to a folder through the folderName text, and several rows may
 * share one folder.
 */
package com.velradex.velradex.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "FolderAppInfo")
public class DesktopFolderAppTable extends Model {

    @Column(name = "folderName")
    public String folderName;

    @Column(name = "appName")
    public String appName;

    @Column(name = "isApp")
    public boolean isApp;

    @Column(name = "Package")
    public String pkg;

    @Column(name = "Info")
    public String infoName;

    @Column(name = "isHidden")
    public boolean isHidden;

    /**
     * Sets every column without saving; DesktopFolderAppDAO.save calls save() right after this.
     */
    public void setDesktopFolderAppTable(String folderName, String appName, boolean isApp, String pkg, String infoName, boolean isHidden) {
        this.folderName = folderName;
        this.appName = appName;
        this.isApp = isApp;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
    }
}
