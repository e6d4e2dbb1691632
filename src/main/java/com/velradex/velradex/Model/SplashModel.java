/*
 * Holds an app name, link and URL, each with a getter and a setter.
 */
package com.velradex.velradex.Model;

public class SplashModel {
    private String AppName;
    private String AppLink;
    private String AppUrl;

    /**
     * The parameters come in the order URL, name, link, which differs from the field order.
     * Swapped arguments still compile but store values in the wrong fields.
     */
    public SplashModel(String AppUrl, String AppName, String AppLink)
    {
        this.AppName=AppName;
        this.AppLink=AppLink;
        this.AppUrl=AppUrl;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public String getAppLink() {
        return AppLink;
    }

    public void setAppLink(String AppLink) {
        this.AppLink = AppLink;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String AppUrl) {
        this.AppUrl = AppUrl;
    }
}
