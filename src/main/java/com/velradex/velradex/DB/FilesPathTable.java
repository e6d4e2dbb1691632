package com.velradex.velradex.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A named path. FilesPathDAO deletes by path and orders by name.
 */
@Table(name = "FilesPath")
public class FilesPathTable extends Model {

    @Column(name = "name")
    public String name;

    @Column(name = "path")
    public String path;

    public void setFilePath(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
