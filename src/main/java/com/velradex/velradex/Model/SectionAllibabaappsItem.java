package com.velradex.velradex.Model;

import com.velradex.velradex.interfaces.Item;

public class SectionAllibabaappsItem implements Item {
    private final char allibabaappsAlphabet;

    public SectionAllibabaappsItem(char alphabet) {
        this.allibabaappsAlphabet = alphabet;
    }

    public char getAlphabet() {
        return allibabaappsAlphabet;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
