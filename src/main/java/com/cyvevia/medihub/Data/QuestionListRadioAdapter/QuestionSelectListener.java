package com.cyvevia.medihub.Data.QuestionListRadioAdapter;

/**
 * Callbacks from QuestionListRadioAdapter when a row's question is checked or unchecked by a tap.
 */
public interface QuestionSelectListener {

    void onQuestionSelected(String question);

    void onQuestionDeselected(String question);
}
