// Stand-in for ActiveAndroid (not served by any registry), written from this app's callers:
// one SQLite database on android.database.sqlite with a table per registered model.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public final class ActiveAndroid {
    private static final String DATABASE_NAME = "Application.db";
    private static Context context;
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    /** Opens the database and creates the missing tables; a call while initialised changes nothing. */
    public static synchronized void initialize(Configuration configuration) {
        // Returns at once on a repeat call with the same application context. With another
        // context, this stub closes and reopens the database, unlike ActiveAndroid, which ignores
        // every initialize after the first.
        if (database != null && context == configuration.context) {
            return;
        }
        if (database != null) {
            database.close();
        }
        context = configuration.context;
        database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        for (Class<? extends Model> modelClass : configuration.modelClasses) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(Model.tableName(modelClass)).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : modelClass.getFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    sql.append(", ").append(column.name())
                            .append(field.getType() == String.class ? " TEXT" : " INTEGER");
                }
            }
            database.execSQL(sql.append(")").toString());
        }
    }

    /**
     * The built configuration lists no model classes, so this stub creates no tables on this path,
     * unlike ActiveAndroid, which finds the models itself.
     */
    public static void initialize(Context context) {
        initialize(new Configuration.Builder(context).create());
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static void beginTransaction() {
        database.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public static void endTransaction() {
        database.endTransaction();
    }
}
