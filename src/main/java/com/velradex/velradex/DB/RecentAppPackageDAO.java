/*
 * Manages RecentAppPackageTable rows keyed by an integer position. It inserts one row or a batch
 * in a transaction, deletes by position, by package or everything, and reads rows with the highest
 * position first.
 */
package com.velradex.velradex.DB;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class RecentAppPackageDAO {

    public void save(String name, String pkg, String infoName, boolean isApp, int position) {
        RecentAppPackageTable recentAppPackageTable = new RecentAppPackageTable();
        recentAppPackageTable.setRecentAppPackageTable(name, pkg, infoName, isApp, position);
        recentAppPackageTable.save();
    }

    /**
     * Positions are copied exactly as given, with no renumbering. If any save throws, the rollback
     * in finally discards the whole batch.
     */
    public void bulkInsert(List<RecentAppPackageTable> list) {
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                RecentAppPackageTable recentAppPackageTable = new RecentAppPackageTable();
                recentAppPackageTable.name = list.get(i).name;
                recentAppPackageTable.pkg = list.get(i).pkg;
                recentAppPackageTable.infoName = list.get(i).infoName;
                recentAppPackageTable.isApp = list.get(i).isApp;
                recentAppPackageTable.position = list.get(i).position;
                recentAppPackageTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll() {
        new Delete().from(RecentAppPackageTable.class).execute();
    }

    /**
     * Deletes every row at that position. The remaining positions are not shifted, so gaps stay.
     */
    public void deleteItem(int position) {
        new Delete().from(RecentAppPackageTable.class).where("position = ?", position).execute();
    }

    public void deleteItemByPkg(String pkg) {
        new Delete().from(RecentAppPackageTable.class).where("Package = ?", pkg).execute();
    }

    public List<RecentAppPackageTable> getAll() {
        // For example, rows saved with positions 1, 3 and 2 come back in the order 3, 2, 1.
        return new Select().from(RecentAppPackageTable.class).orderBy("position DESC").execute();
    }
}
