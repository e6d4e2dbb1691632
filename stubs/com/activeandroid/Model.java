// Stand-in for ActiveAndroid (not served by any registry), written from this app's callers.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;

/** A row of the table named by the subclass's @Table, keyed by Id. */
public abstract class Model {
    private Long id;

    public static String tableName(Class<?> modelClass) {
        return modelClass.getAnnotation(Table.class).name();
    }

    /** Inserts the row, or updates it when it was saved or loaded before. */
    public final void save() {
        ContentValues values = new ContentValues();
        try {
            // Only public fields are mapped here, while ActiveAndroid also maps annotated fields
            // that are not public.
            for (Field field : getClass().getFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) {
                    continue;
                }
                Object value = field.get(this);
                if (value instanceof Boolean) {
                    value = (Boolean) value ? 1 : 0;
                }
                values.put(column.name(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Unlike ActiveAndroid's save, which returns the row id as a Long, this one returns
        // nothing and keeps the id only in its private field.
        if (id == null) {
            id = ActiveAndroid.getDatabase().insertOrThrow(tableName(getClass()), null, values);
        } else {
            ActiveAndroid.getDatabase().update(tableName(getClass()), values, "Id = ?", new String[]{id.toString()});
        }
    }

    public static <T extends Model> T load(Class<T> modelClass, Cursor cursor) {
        try {
            T model = modelClass.newInstance();
            ((Model) model).id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            for (Field field : modelClass.getFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) {
                    continue;
                }
                int index = cursor.getColumnIndexOrThrow(column.name());
                if (field.getType() == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(model, cursor.getInt(index) != 0);
                } else {
                    field.setInt(model, cursor.getInt(index));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
