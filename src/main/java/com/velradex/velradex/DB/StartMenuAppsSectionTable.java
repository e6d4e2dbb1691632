/*
 * One ActiveAndroid row per pinned tile: MainActivity reads these columns into tiles, writes them
 * when pinning, and deletes by Package when unpinning.
 */
package com.velradex.velradex.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * An app pinned to the start menu's Apps section.
 */
@Table(name = "StartMenuAppsSection")
public class StartMenuAppsSectionTable extends Model {

    @Column(name = "Name")
    public String name;

    @Column(name = "Package")
    public String pkg;

    /**
     * The launcher activity's class name, used with pkg to start the tile's app.
     */
    @Column(name = "Info")
    public String infoName;

    @Column(name = "Color")
    public String color;
}
