/*
 * Stores HiddenAppPackageTable name-and-package rows through ActiveAndroid. It can save one row,
 * bulk-insert in a transaction, delete by package or delete everything, and read all rows
 * unordered.
 */
package com.velradex.velradex.DB;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class HiddenAppPackageDAO {

    /**
     * Nothing checks for an existing entry. Saving the same package twice gives two rows, and
     * deleteItem then removes both.
     */
    public void save(String name, String pkg) {
        HiddenAppPackageTable hiddenAppPackageTable = new HiddenAppPackageTable();
        hiddenAppPackageTable.setHiddenAppPackageTable(name, pkg);
        hiddenAppPackageTable.save();
    }

    /**
     * Each input is copied into a new row. If any save throws, the transaction is never marked
     * successful and none of the batch is kept.
     */
    public void bulkInsert(List<HiddenAppPackageTable> list) {
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                HiddenAppPackageTable hiddenAppPackageTable = new HiddenAppPackageTable();
                hiddenAppPackageTable.name = list.get(i).name;
                hiddenAppPackageTable.pkg = list.get(i).pkg;
                hiddenAppPackageTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll() {
        new Delete().from(HiddenAppPackageTable.class).execute();
    }

    public void deleteItem(String pkg) {
        new Delete().from(HiddenAppPackageTable.class).where("Package = ?", pkg).execute();
    }

    public List<HiddenAppPackageTable> getAll() {
        return new Select().from(HiddenAppPackageTable.class).execute();
    }
}
