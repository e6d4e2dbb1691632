package com.velradex.velradex.Model;

import java.util.ArrayList;

public class ComputerLauncherAppsObj {
    /**
     * Wraps a list of AppThemeOrLockScreen entries, null until assigned.
     */
    public ArrayList<AppThemeOrLockScreen> AppsCSApps;

    public ComputerLauncherAppsObj() {
    }
}
