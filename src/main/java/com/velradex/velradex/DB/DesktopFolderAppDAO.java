/*
 * Reads and writes FolderAppInfo rows through ActiveAndroid queries. It can save one row,
 * bulk-insert a batch in a single transaction, delete by package or delete everything, and read
 * all rows with no ordering.
 */
package com.velradex.velradex.DB;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class DesktopFolderAppDAO {

    public void save(String folderName, String appName, boolean isApp, String pkg, String infoName, boolean isHidden) {
        DesktopFolderAppTable desktopFolderAppTable = new DesktopFolderAppTable();
        desktopFolderAppTable.setDesktopFolderAppTable(folderName, appName, isApp, pkg, infoName, isHidden);
        desktopFolderAppTable.save();
    }

    /**
     * Copies each input into a new model, so every entry becomes a new record even if it was
     * already saved. If an exception escapes the loop, setTransactionSuccessful is skipped and
     * endTransaction in finally rolls back the whole batch.
     */
    public void bulkInsert(List<DesktopFolderAppTable> list) {
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                DesktopFolderAppTable desktopFolderAppTable = new DesktopFolderAppTable();
                desktopFolderAppTable.folderName = list.get(i).folderName;
                desktopFolderAppTable.appName = list.get(i).appName;
                desktopFolderAppTable.isApp = list.get(i).isApp;
                desktopFolderAppTable.pkg = list.get(i).pkg;
                desktopFolderAppTable.infoName = list.get(i).infoName;
                desktopFolderAppTable.isHidden = list.get(i).isHidden;
                desktopFolderAppTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll() {
        new Delete().from(DesktopFolderAppTable.class).execute();
    }

    /**
     * deleteItem and deleteItemByPkg run the same query. Each removes every row whose Package
     * matches, whatever folder the row belongs to.
     */
    public void deleteItem(String pkg) {
        new Delete().from(DesktopFolderAppTable.class).where("Package = ?", pkg).execute();
    }

    public void deleteItemByPkg(String pkg) {
        new Delete().from(DesktopFolderAppTable.class).where("Package = ?", pkg).execute();
    }

    public List<DesktopFolderAppTable> getAll() {
        return new Select().from(DesktopFolderAppTable.class).execute();
    }
}
