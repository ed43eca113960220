/*
 * Form checks used before sending. The length bounds are strict, so a length equal to the limit
 * fails neither check, and a mobile number must be exactly ten digits.
 */
package common;

public class FormValidation {

    /** A mobile number is ten digits. */
    public static boolean isValidMobile(String mobile) {
        return mobile.matches("[0-9]{10}");
    }

    public static boolean isLessLength(String text, int length) {
        return text.length() < length;
    }

    public static boolean isGreaterLength(String text, int length) {
        return text.length() > length;
    }
}
