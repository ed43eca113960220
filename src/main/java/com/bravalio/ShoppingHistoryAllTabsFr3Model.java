package com.bravalio;

/**
 * Six display strings for one history row, each named after the text view it fills. In order they
 * come from C1, C4, C2, C6, C7 and C5.
 */
public class ShoppingHistoryAllTabsFr3Model {
    String tv11, tv12, tv21, tv22, tv31, tv32;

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

    public String getTv31() {
        return tv31;
    }

    public void setTv31(String tv31) {
        this.tv31 = tv31;
    }

    public String getTv32() {
        return tv32;
    }

    public void setTv32(String tv32) {
        this.tv32 = tv32;
    }

}
