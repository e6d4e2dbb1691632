/*
 * Pairs a package name with an icon name; the one-argument constructor leaves iconName null.
 */
package com.velradex.velradex.Model;

public class XMLParserObj {
    public String pkgName;
    public String iconName;

    public XMLParserObj(String pkgName, String iconName) {
        this.pkgName = pkgName;
        this.iconName = iconName;
    }

    public XMLParserObj(String pkgName) {
        this.pkgName = pkgName;
    }
}
