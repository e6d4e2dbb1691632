package com.velradex.velradex.interfaces;

/**
 * An entry of the all-apps list: a letter header or an app.
 */
public interface Item {
    boolean isSection();
}
