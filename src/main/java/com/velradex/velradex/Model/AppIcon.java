/*
 * A mutable holder for an icon record: id, name, package, icon and time.
 */
package com.velradex.velradex.Model;

public class AppIcon {
    public int id;
    public String name, pkg, icon, time;

    public AppIcon() {
    }


}
