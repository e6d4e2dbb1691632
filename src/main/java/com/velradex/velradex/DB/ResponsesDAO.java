/*
 * Keeps named response strings, each with an optional url, in ResponsesTable through
 * ActiveAndroid. Rows are looked up and deleted by their Name column.
 */
package com.velradex.velradex.DB;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class ResponsesDAO {

    public void save(String name, String response, String url) {
        ResponsesTable responsesTable = new ResponsesTable();
        responsesTable.setResponsesTable(name, response, url);
        responsesTable.save();
    }

    /**
     * This overload never sets url, so the new row stores null in that column.
     */
    public void save(String name, String response) {
        ResponsesTable responsesTable = new ResponsesTable();
        responsesTable.setResponsesTable(name, response);
        responsesTable.save();
    }

    /**
     * url is copied as well, so rows first saved without a url keep null there.
     */
    public void bulkInsert(List<ResponsesTable> list) {
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                ResponsesTable responsesTable = new ResponsesTable();
                responsesTable.name = list.get(i).name;
                responsesTable.response = list.get(i).response;
                responsesTable.url = list.get(i).url;
                responsesTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteAll() {
        new Delete().from(ResponsesTable.class).execute();
    }

    /**
     * Removes every row saved under this name, so repeated saves under one name are all cleared.
     */
    public void deleteItem(String name) {
        new Delete().from(ResponsesTable.class).where("Name = ?", name).execute();
    }

    /**
     * Returns one matching row, or null when none matches. When several rows share the name, no
     * ordering decides which one comes back.
     */
    public ResponsesTable getItem(String name) {
        return new Select().from(ResponsesTable.class).where("Name = ?", name).executeSingle();
    }

    public List<ResponsesTable> getAll() {
        return new Select().from(ResponsesTable.class).execute();
    }
}
