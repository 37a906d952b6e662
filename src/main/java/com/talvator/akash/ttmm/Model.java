/*
 * A name in a check list together with an int flag; getSelected is true only when the flag is
 * exactly 1, so any other value counts as not ticked.
 */
package com.talvator.akash.ttmm;

/**
 * One name in a check list; value 1 means ticked, 0 not ticked.
 */
public class Model {
    String name;
    int value;

    public Model(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public boolean getSelected() {
        return value == 1;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
