/*
 * Holds one bill item: its name, its price, the price again as text, and the per-member share
 * marks that CalculationCosting divides the price by. It is Serializable so that the item list can
 * travel in a Bundle.
 */
package com.talvator.akash.ttmm;

import java.io.Serializable;

public class DataModel implements Serializable {
    String FieldName;
    double Prize;
    String type;
    double[] value;

    public DataModel(String name, double Prize, String type, double[] value) {
        this.FieldName = name;
        this.Prize = Prize;
        this.type = type;
        // The array is stored as given, so it still refers to the checklist result.
        this.value = value;
    }

    public String getFieldName() {
        return FieldName;
    }

    public double getPrize() {
        return Prize;
    }

    public String getType() {
        return type;
    }

    public double[] getValue() {
        return value;
    }

}
