package com.velradex.velradex.Model;

import java.util.ArrayList;

public class AppThemeObj {
    /**
     * Wraps a list of AppThemeOrLockScreen entries, null until assigned.
     */
    public ArrayList<AppThemeOrLockScreen> appThems;

    public AppThemeObj() {
    }
}
