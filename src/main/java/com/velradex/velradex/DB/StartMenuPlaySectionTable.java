package com.velradex.velradex.DB;

import com.activeandroid.annotation.Table;

/**
 * An app pinned to the start menu's Play and explore section, with the same columns as the Apps
 * section's table.
 */
@Table(name = "StartMenuPlaySection")
public class StartMenuPlaySectionTable extends StartMenuAppsSectionTable {
}
