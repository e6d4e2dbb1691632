package com.velradex.velradex.Model;

import java.util.ArrayList;

public class NewGamesObj {
    /**
     * Wraps a list of AppThemeOrLockScreen entries, null until assigned.
     */
    public ArrayList<AppThemeOrLockScreen> NewGames;

    public NewGamesObj() {
    }
}
