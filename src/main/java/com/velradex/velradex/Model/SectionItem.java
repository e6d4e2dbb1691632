/*
 * A letter header of the all-apps list; MainActivity adds one before each run of labels sharing an
 * upper-cased first letter.
 */
package com.velradex.velradex.Model;

import com.velradex.velradex.interfaces.Item;

public class SectionItem implements Item {
    private final char alphabet;

    public SectionItem(char alphabet) {
        this.alphabet = alphabet;
    }

    public char getAlphabet() {
        return alphabet;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
