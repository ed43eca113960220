/*
 * Seven package-private strings read through getters. With no setters, values can only be written
 * directly to the fields by code in com.bravalio; unassigned ones stay null.
 */
package com.bravalio;

/** One e-pin row of EpinDetailsAdapter (only its getters are called). */
public class EpinDetailsModel {

    String tv1;
    String tv2;
    String tv3;
    String tv4;
    String tv5;
    String tv6;
    String tv7;

    public String getTv1() {
        return tv1;
    }

    public String getTv2() {
        return tv2;
    }

    public String getTv3() {
        return tv3;
    }

    public String getTv4() {
        return tv4;
    }

    public String getTv5() {
        return tv5;
    }

    public String getTv6() {
        return tv6;
    }

    public String getTv7() {
        return tv7;
    }
}
