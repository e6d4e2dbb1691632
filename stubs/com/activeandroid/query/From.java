// Stand-in for ActiveAndroid (not served by any registry), written from this app's callers.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/** A select or delete on one table; where-arguments are bound as parameters. */
public class From {
    private final Class<? extends Model> table;
    private final boolean delete;
    private String where;
    private String[] arguments;
    private String orderBy;

    From(Class<? extends Model> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where = clause;
        arguments = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            arguments[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /** The matching rows of a select; a delete removes them and returns null. */
    public <T extends Model> List<T> execute() {
        return run(null);
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = run("1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> run(String limit) {
        String name = Model.tableName(table);
        if (delete) {
            ActiveAndroid.getDatabase().delete(name, where, arguments);
            return null;
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().query(name, null, where, arguments, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                rows.add((T) Model.load(table, cursor));
            }
        }
        return rows;
    }
}
