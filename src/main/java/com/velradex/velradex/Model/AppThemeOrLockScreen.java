/*
 * An entry with id, name, image and package; only name is set by the constructor.
 */
package com.velradex.velradex.Model;

public class AppThemeOrLockScreen {
    public int id;
    public String name;
    public String image;
    public String pkg;

    public AppThemeOrLockScreen(String name) {
        this.name = name;
    }


}
