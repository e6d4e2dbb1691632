/*
 * An ActiveAndroid model for ResponsesInfo rows that hold a name, a response string and a url.
 */
package com.velradex.velradex.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ResponsesInfo")
public class ResponsesTable extends Model {

    @Column(name = "Name")
    public String name;

    @Column(name = "Response")
    public String response;

    @Column(name = "Url")
    public String url;

    public void setResponsesTable(String name, String response, String url) {
        this.name = name;
        this.response = response;
        this.url = url;
    }

    /**
     * Leaves url untouched, so on a new instance it stays null.
     */
    public void setResponsesTable(String name, String response) {
        this.name = name;
        this.response = response;
    }
}
