package com.velradex.velradex.Model;

import java.util.ArrayList;

public class NewAppsObj {
    /**
     * Wraps a list of AppThemeOrLockScreen entries, null until assigned.
     */
    public ArrayList<AppThemeOrLockScreen> NewApps;

    public NewAppsObj() {
    }
}
