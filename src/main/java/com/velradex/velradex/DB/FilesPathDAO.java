/*
 * Stores FilesPathTable rows that pair a name with a path. It supports single and transactional
 * bulk inserts, deleting by path or deleting everything, and reading rows sorted by name.
 */
package com.velradex.velradex.DB;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class FilesPathDAO {

    public void save(String name, String path) {
        FilesPathTable filePathTable = new FilesPathTable();
        filePathTable.setFilePath(name, path);
        filePathTable.save();
    }

    /**
     * Inserts new copies within one transaction. An exception from any save skips
     * setTransactionSuccessful, and endTransaction then rolls back the whole batch.
     */
    public void bulkInsert(List<FilesPathTable> list) {
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                FilesPathTable filePathTable = new FilesPathTable();
                filePathTable.name = list.get(i).name;
                filePathTable.path = list.get(i).path;
                filePathTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll() {
        new Delete().from(FilesPathTable.class).execute();
    }

    /**
     * Removes every row with exactly this path, duplicates included.
     */
    public void deleteItem(String path) {
        new Delete().from(FilesPathTable.class).where("path = ?", path).execute();
    }

    public List<FilesPathTable> getAll() {
        // Sorting uses SQLite's default binary collation, so upper case comes first; for example,
        // "Zeta" sorts before "alpha".
        return new Select().from(FilesPathTable.class).orderBy("name ASC").execute();
    }
}
