package com.velradex.velradex.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * Registered by FileExplorerApp; nothing here reads or writes its rows yet.
 */
@Table(name = "StartMenuAppInfo")
public class StartMenuAppPackageTable extends Model {
}
