/*
 * A plain holder for four strings with getters and setters that check nothing; unset values stay
 * null.
 */
package com.bravalio;

/** One wallet statement row: date, particulars, amount and the balance after it. */
public class TransationModel {

    /**
     * Private, so callers can reach these values only through the accessors.
     */
    private String tv1, tv2, tv3, tv4;

    public String getTv1() {
        return tv1;
    }

    public void setTv1(String tv1) {
        this.tv1 = tv1;
    }

    public String getTv2() {
        return tv2;
    }

    public void setTv2(String tv2) {
        this.tv2 = tv2;
    }

    public String getTv3() {
        return tv3;
    }

    public void setTv3(String tv3) {
        this.tv3 = tv3;
    }

    public String getTv4() {
        return tv4;
    }

    public void setTv4(String tv4) {
        this.tv4 = tv4;
    }
}
