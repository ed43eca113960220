/*
 * A plain holder for twelve display strings of one team row, each with a getter and a setter that
 * check nothing, so unset fields are null. The numbered names do not say which column each holds,
 * so read the code that fills and binds these rows before moving a value between fields.
 */
package com.bravalio;

/** One member row of a team list. */
public class LeftRightTeamModel {

    /**
     * The fields are package-private, so classes in the same package may read or write them
     * without going through the accessors.
     */
    String tv1;
    String tv2;
    String tv3;
    String tv4;
    String tv5;
    String tv6;
    String tv7;
    String tv8;
    String tv9;
    String tv10;
    String tv11;
    String tv12;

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

    public String getTv5() {
        return tv5;
    }

    public void setTv5(String tv5) {
        this.tv5 = tv5;
    }

    public String getTv6() {
        return tv6;
    }

    public void setTv6(String tv6) {
        this.tv6 = tv6;
    }

    public String getTv7() {
        return tv7;
    }

    public void setTv7(String tv7) {
        this.tv7 = tv7;
    }

    public String getTv8() {
        return tv8;
    }

    public void setTv8(String tv8) {
        this.tv8 = tv8;
    }

    public String getTv9() {
        return tv9;
    }

    public void setTv9(String tv9) {
        this.tv9 = tv9;
    }

    public String getTv10() {
        return tv10;
    }

    public void setTv10(String tv10) {
        this.tv10 = tv10;
    }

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
}
