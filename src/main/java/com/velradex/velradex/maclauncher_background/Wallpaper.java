/*
 * Serializable so FullScreenViewActivity can receive it as the "selectedImage" extra; of its four
 * fields only url is read, through getUrl.
 */
package com.velradex.velradex.maclauncher_background;

import java.io.Serializable;

/**
 * One photo of the wallpaper feed.
 */
public class Wallpaper implements Serializable {
    private final String id;
    private final String url;
    private final int width;
    private final int height;

    public Wallpaper(String id, String url, int width, int height) {
        this.id = id;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }
}
