// Stand-in for ActiveAndroid (not served by any registry), written from this app's callers.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
