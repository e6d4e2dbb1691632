/*
 * A start menu entry with name, package, section name and either a drawable id with activity name
 * and color, or an image URL.
 */
package com.velradex.velradex.Model;

public class StartMenuApp {
    public String name, pkg,imageUrl, infoName, color, sectionName;
    public int image;

    public StartMenuApp(String name, String pkg, String infoName, int image, String color, String sectionName) {
        this.name = name;
        this.pkg = pkg;
        this.infoName = infoName;
        this.image = image;
        this.color = color;
        this.sectionName = sectionName;
    }

    /**
     * This form sets imageUrl instead of image, infoName and color, leaving image at 0 and the
     * others null.
     */
    public StartMenuApp(String name, String pkg, String imageUrl, String sectionName) {
        this.name = name;
        this.pkg = pkg;
        this.imageUrl = imageUrl;
        this.sectionName = sectionName;
    }


}
