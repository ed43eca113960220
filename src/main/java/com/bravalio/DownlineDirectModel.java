/*
 * Holds the four text values of one list row, each with a getter and setter. EpinDetails fills
 * them from response columns C1, C5, C6 and C3, then hands the rows to its adapter.
 */
package com.bravalio;

/**
 * Model class for a list row with four text values
 *
 */
public class DownlineDirectModel {

    /**
     * Each field stays null until its setter runs; nothing here checks, trims or defaults the
     * values.
     */
    String tv11;
    String tv12;
    String tv21;
    String tv22;

    public String getTv11() {
        return tv11;
    }

    public void setTv11(String tv11) {
        this.tv11 = tv11;
    }

    public String getTv12() {
        return tv12;
    }

    public void setTv12(String tv12) {
        this.tv12 = tv12;
    }

    public String getTv21() {
        return tv21;
    }

    public void setTv21(String tv21) {
        this.tv21 = tv21;
    }

    public String getTv22() {
        return tv22;
    }

    public void setTv22(String tv22) {
        this.tv22 = tv22;
    }
}
