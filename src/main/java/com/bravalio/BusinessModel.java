/*
 * Holds a language's id, name and display string. languageName has a setter but no getter, so only
 * the id and languageStr can be read back through the class.
 */
package com.bravalio;

/** One language that business-tool content exists in (a PromoContentLanguages row). */
public class BusinessModel {

    String languageId;
    String languageName;
    String languageStr;

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getLanguageStr() {
        return languageStr;
    }

    public void setLanguageStr(String languageStr) {
        this.languageStr = languageStr;
    }
}
