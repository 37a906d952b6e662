/*
 * Holds one line of text together with two int counters. It is Serializable so that it can be put
 * into a Bundle or Intent.
 */
package com.talvator.akash.ttmm;

import java.io.Serializable;

public class OlderBillDataModel implements Serializable {

    String line;
    int counter1;
    int counter2;


    public OlderBillDataModel(String line, int counter1, int counter2  ){
        this.line = line;
        this.counter1 = counter1;
        this.counter2 = counter2;
    }

    public String getLine() {
        return line;
    }

    public int getFirstCounter(){
        return counter1;
    }

    public int getSecondCounter(){
        return counter2;
    }
}
