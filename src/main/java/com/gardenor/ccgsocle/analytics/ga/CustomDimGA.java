/*
 * Holds one custom dimension as an index and value pair; CustomDimGABuilder collects these in a
 * list and copies them into a SparseArray in build().
 */
package com.gardenor.ccgsocle.analytics.ga;

public class CustomDimGA {
    protected int customDimIndex;
    protected String customDimValue;


    public CustomDimGA(int customDimIndex, String customDimValue) {
        this.customDimIndex = customDimIndex;
        this.customDimValue = customDimValue;
    }

    public int getCustomDimIndex() {return customDimIndex;}

    public String getCustomDimValue() {return customDimValue;}
}
