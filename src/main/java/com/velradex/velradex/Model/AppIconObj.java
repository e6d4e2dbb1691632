package com.velradex.velradex.Model;

import java.util.ArrayList;

public class AppIconObj {
    /**
     * Wraps a list of AppIcon records, null until assigned.
     */
    public ArrayList<AppIcon> allibabaappsAppIcons;

    public AppIconObj() {
    }
}
