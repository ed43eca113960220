/*
 * A plain holder for four strings, with getters and setters that check nothing; the capitalised
 * field names differ from the lowercase setter parameters.
 */
package com.bravalio;

/**
 * One row of a money bucket income alert: four texts, shown left to right.
 */
public class MoneyBucketIncomeAlertModel {

    String Tv11, Tv12, Tv13, Tv14;

    public String getTv11() {
        return Tv11;
    }

    public void setTv11(String tv11) {
        this.Tv11 = tv11;
    }

    public String getTv12() {
        return Tv12;
    }

    public void setTv12(String tv12) {
        this.Tv12 = tv12;
    }

    public String getTv13() {
        return Tv13;
    }

    public void setTv13(String tv13) {
        this.Tv13 = tv13;
    }

    public String getTv14() {
        return Tv14;
    }

    public void setTv14(String tv14) {
        this.Tv14 = tv14;
    }
}
