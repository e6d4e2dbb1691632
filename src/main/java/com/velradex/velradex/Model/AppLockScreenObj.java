package com.velradex.velradex.Model;

import java.util.ArrayList;

public class AppLockScreenObj {
    /**
     * Wraps a list of AppThemeOrLockScreen entries, null until assigned.
     */
    public ArrayList<AppThemeOrLockScreen> AppLockScreens;

    public AppLockScreenObj() {
    }
}
