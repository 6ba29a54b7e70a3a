/*
 * Holds one question and its answer as plain strings, including flag-like values such as mandatory
 * and isShowTitle, which callers must compare as text. The two constructors fill the same fields,
 * and answer is the only field that can change afterwards (through setAnswer), so a list is built
 * once and answers are written into it in place. Every field is a String and the class is
 * Serializable, so the whole answered list can go into an Intent extra without any conversion.
 */
package com.cyvevia.medihub.Model;

import java.io.Serializable;

/**
 * A claim question and its answer. related_to is the qn_id of the question it depends on ("-1" for
 * none) and onWhatCondition the answer that shows it; radioAnswers lists the options, comma
 * separated; isShowTitle "true" shows the section title above it. Answered lists travel in an Intent
 * as a Serializable extra.
 */
public class QuestionListItem implements Serializable {

    private String section_title;
    private String serial_no;
    private String qn_id;
    private String qn_type;
    private String question;
    private String onWhatCondition;
    private String mandatory;
    private String related_to;
    private String answer;
    private String radioAnswers;
    private String isShowTitle;

    /**
     * The ten-argument form takes onWhatCondition before related_to and never sets radioAnswers,
     * so getRadioAnswers() returns null for items built this way.
     */
    public QuestionListItem(String section_title, String serial_no, String qn_id, String qn_type, String question, String onWhatCondition, String mandatory, String related_to, String answer, String isShowTitle) {
        this.section_title = section_title;
        this.serial_no = serial_no;
        this.qn_id = qn_id;
        this.qn_type = qn_type;
        this.question = question;
        this.onWhatCondition = onWhatCondition;
        this.mandatory = mandatory;
        this.related_to = related_to;
        this.answer = answer;
        this.isShowTitle = isShowTitle;
    }

    /**
     * The eleven-argument form takes related_to before onWhatCondition, the reverse of the other
     * constructor; both are Strings, so swapping them still compiles, and the argument order must
     * follow whichever constructor is called.
     */
    public QuestionListItem(String section_title, String serial_no, String qn_id, String qn_type, String question, String related_to, String onWhatCondition, String mandatory, String answer, String radioAnswers, String isShowTitle) {
        this.section_title = section_title;
        this.serial_no = serial_no;
        this.qn_id = qn_id;
        this.qn_type = qn_type;
        this.question = question;
        this.related_to = related_to;
        this.onWhatCondition = onWhatCondition;
        this.mandatory = mandatory;
        this.answer = answer;
        this.radioAnswers = radioAnswers;
        this.isShowTitle = isShowTitle;
    }

    public String getSection_title() {
        return section_title;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public String getQn_id() {
        return qn_id;
    }

    public String getQn_type() {
        return qn_type;
    }

    public String getQuestion() {
        return question;
    }

    public String getOnWhatCondition() {
        return onWhatCondition;
    }

    public String getMandatory() {
        return mandatory;
    }

    public String getRelated_to() {
        return related_to;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getRadioAnswers() {
        return radioAnswers;
    }

    public String getIsShowTitle() {
        return isShowTitle;
    }
}
