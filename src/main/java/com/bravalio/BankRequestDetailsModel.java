/*
 * Holds the four display strings of one bank request row, filled from response columns C4, C1, C3
 * and C2 and read back by the adapter.
 */
package com.bravalio;

public class BankRequestDetailsModel {
    String tv11,tv12,tv21,tv22;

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
