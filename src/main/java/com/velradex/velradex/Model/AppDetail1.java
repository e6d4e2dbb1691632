/*
 * A serializable app entry with activity info, label, package, image and hidden or sorted flags;
 * as an Item it always reports that it is not a section.
 */
package com.velradex.velradex.Model;

import android.content.pm.ActivityInfo;

import com.velradex.velradex.interfaces.Item;

import java.io.Serializable;

public class AppDetail1 implements Serializable, Item {

    public ActivityInfo info;
    public String label;
    public String pkg;
    public boolean isHidden, isSorted;
    public int images;

    @Override
    public boolean isSection() {
        return false;
    }
}
