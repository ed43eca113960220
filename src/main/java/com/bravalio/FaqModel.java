/*
 * Holds a question, its answer and a selected flag, all with getters and setters. selected starts
 * false, and nothing here stops several entries from being selected at once.
 */
package com.bravalio;

/** One FAQ entry; selected marks the row whose answer is shown. */
public class FaqModel {

    String question;
    String answer;
    boolean selected;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
