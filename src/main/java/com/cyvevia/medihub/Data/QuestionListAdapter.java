/*
 * Shows a list of form questions in a RecyclerView. For each row it picks, from the item's
 * qn_type, a free-text box, a date field with a picker, a horizontal list of radio choices or a
 * declaration checkbox. Every input writes the user's answer straight back into the
 * QuestionListItem it was bound from, so the list returned by getItems carries the answers. Rows
 * whose related_to is not "-1" stay hidden until the answer of the question they point to matches
 * their condition. Choosing or clearing a radio answer calls notifyDataSetChanged so that every
 * row checks this again. Date answers are read and written as day/month/year text split on "/".
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Data.QuestionListRadioAdapter.QuestionListRadioAdapter;
import com.cyvevia.medihub.Data.QuestionListRadioAdapter.QuestionSelectListener;
import com.cyvevia.medihub.Model.QuestionListItem;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.BenefitUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.ViewHolder> {
    /**
     * Backing list is kept by reference from the caller. The adapter changes the answers of its
     * items in place and never replaces the list.
     */
    List<QuestionListItem> items;
    /**
     * Used only as the context for the date picker dialog.
     */
    Context context;


    public QuestionListAdapter(List<QuestionListItem> items, Context context) {

        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the same list passed to the constructor, holding whatever answers the rows have
     * written into it.
     */
    public List<QuestionListItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QuestionListItem item = items.get(position);
        // Reset to visible first, because a row shows unless the dependency check below hides it.
        holder.ln_question_parent.setVisibility(View.VISIBLE);

        // A dependent question is shown only when its parent's answer matches the condition
        if(!item.getRelated_to().equals("-1")){
            // Hidden before the search, so a row whose parent is not found in items stays hidden.
            holder.ln_question_parent.setVisibility(View.GONE);
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getQn_id().equals(item.getRelated_to())) {
                    // Example: onWhatCondition "Yes" and a parent answer of " yes " match after
                    // the trim and the case-insensitive compare, so the row shows. A parent answer
                    // of "No" leaves it gone.
                    if(item.getOnWhatCondition().equalsIgnoreCase(items.get(i).getAnswer().trim()))
                        holder.ln_question_parent.setVisibility(View.VISIBLE);
                }
            }
        }
        // Declaration rows show their text on the checkbox instead, so the separate question label
        // is hidden.
        if(item.getQn_type().equalsIgnoreCase("dec"))
            holder.tv_question.setVisibility(View.GONE);
        else
            holder.tv_question.setVisibility(View.VISIBLE);

        //Display heading in between question
        if (item.getIsShowTitle().equalsIgnoreCase("true")) {
            holder.txt_section_title.setVisibility(View.VISIBLE);
            holder.txt_section_title.setText(item.getSection_title());
        } else {
            holder.txt_section_title.setVisibility(View.GONE);
        }
        //show questions
        String question = item.getQuestion();
        // Mandatory questions get a leading asterisk, so "Age" becomes "*Age". Declarations are
        // skipped here because their checkbox text gets its own asterisk below.
        if (item.getMandatory().equalsIgnoreCase("yes")) {
            if (!item.getQn_type().equalsIgnoreCase("dec")){
                question = "*" + item.getQuestion();
            }
        }
        // Text that AppUtils.matchesHtmlTag recognises as containing tags is rendered as styled
        // HTML. Otherwise it is shown as plain text.
        if (AppUtils.matchesHtmlTag(question)) {
            holder.tv_question.setText(Html.fromHtml(question));
        } else {
            holder.tv_question.setText(question);
        }
        // Each type branch shows its own input and hides the other three, so a row shows one kind
        // of input. A qn_type matching no branch leaves those inputs' visibility untouched here.
        if (item.getQn_type().equalsIgnoreCase("FT") || item.getQn_type().equalsIgnoreCase("FT_60")) {
            holder.txt_free_question.setVisibility(View.VISIBLE);
            if (item.getAnswer() != null && !item.getAnswer().isEmpty())
                holder.txt_free_question.setText(item.getAnswer());
            // Caps input length by type: FT_60 allows 255 characters and plain FT allows 50.
            holder.txt_free_question.setFilters(new InputFilter[]{new InputFilter.LengthFilter(item.getQn_type().equalsIgnoreCase("FT_60") ? 255 : 50)});
            holder.ln_dt_question.setVisibility(View.GONE);
            holder.rvRadioQuestion.setVisibility(View.GONE);
            holder.cb_question.setVisibility(View.GONE);
        } else if (item.getQn_type().equalsIgnoreCase("FT_DT")) {
            holder.ln_dt_question.setVisibility(View.VISIBLE);
            holder.ivRemoveDateQue.setVisibility(View.VISIBLE);
            if (item.getAnswer() != null && !item.getAnswer().isEmpty())
                holder.txt_date_question.setText(item.getAnswer());
            holder.txt_free_question.setVisibility(View.GONE);
            holder.rvRadioQuestion.setVisibility(View.GONE);
            holder.cb_question.setVisibility(View.GONE);
        } else if (item.getQn_type().equalsIgnoreCase("radio")) {
            holder.rvRadioQuestion.setVisibility(View.VISIBLE);
            // Builds a fresh radio adapter for this row on every bind.
            bindRadioQuestion(holder, item);
            holder.txt_free_question.setVisibility(View.GONE);
            holder.ln_dt_question.setVisibility(View.GONE);
            holder.cb_question.setVisibility(View.GONE);
        } else if (item.getQn_type().equalsIgnoreCase("dec")) {
            holder.cb_question.setVisibility(View.VISIBLE);
            // Declarations always get an asterisk, whatever the mandatory flag says.
            holder.cb_question.setText("*" + item.getQuestion());
            // An answer of "true" in any case checks the box, and any other non-empty answer
            // unchecks it. An empty or null answer leaves the current checked state as it is.
            if (item.getAnswer() != null && !item.getAnswer().isEmpty()) {
                if (item.getAnswer().equalsIgnoreCase("true")) {
                    holder.cb_question.setChecked(true);
                } else {
                    holder.cb_question.setChecked(false);
                }
            }

            holder.txt_free_question.setVisibility(View.GONE);
            holder.ln_dt_question.setVisibility(View.GONE);
            holder.rvRadioQuestion.setVisibility(View.GONE);
        }


        // Listeners are attached on every bind and for every type, even for inputs that are
        // hidden. Each captures this bind's item, so it writes to the question the row currently
        // shows.
        holder.cb_question.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Stores the checked state as the strings "true" or "false", the same form the
                    // bind code reads back above.
                    item.setAnswer("true");
                } else {
                    item.setAnswer("false");
                }
            }
        });
        // addTextChangedListener adds a watcher rather than replacing one, so each bind of the
        // same holder adds another watcher to this field.
        holder.txt_free_question.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit overwrites the answer with the full current text, including an empty
                // string when the field is cleared.
                item.setAnswer(editable.toString());
            }
        });
        holder.txt_date_question.setOnClickListener(view -> onDateQuestionClicked(holder,item,view));

        holder.ivRemoveDateQue.setOnClickListener(view -> {
            // Clears both the shown text and the stored answer so the two stay in step.
            holder.txt_date_question.setText("");
            item.setAnswer("");
        });

        // Keeps RecyclerView from handing this holder to another position while this bind's
        // listeners are still attached.
        holder.setIsRecyclable(false);


    }

    /**
     * The view argument is not used. The picker needs only the row's date field and item.
     */
    private void onDateQuestionClicked(ViewHolder holder, QuestionListItem item,View view){
        showDatePicker(holder.txt_date_question, item);
    }

    @Override
    public QuestionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout. All the type-specific inputs are present in it, and
        // onBindViewHolder switches them by visibility.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questions, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_question)
        CheckBox cb_question;


        @BindView(R.id.tv_question)
        TextView tv_question;


        @BindView(R.id.rv_radio_question)
        RecyclerView rvRadioQuestion;

        @BindView(R.id.ln_dt_question)
        LinearLayout ln_dt_question;

        @BindView(R.id.txt_date_question)
        EditText txt_date_question;

        @BindView(R.id.ivRemoveDateQue)
        ImageView ivRemoveDateQue;

        @BindView(R.id.txt_free_question)
        EditText txt_free_question;

        @BindView(R.id.txt_section_title)
        TextView txt_section_title;

        @BindView(R.id.ln_question_parent)
        LinearLayout ln_question_parent;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields, which are null until this line runs.
            ButterKnife.bind(this, itemView);
            int position = getAdapterPosition();


        }


    }

    /**
     * Fills the row's radio list from the item's comma-separated choices and preselects the stored
     * answer. For example, radioAnswers "Yes,No" gives two choices, and a stored "No" selects the
     * index that BenefitUtils.indexOfAnswer returns for it. The choices are split on commas only,
     * so spaces around them are kept.
     */
    public void bindRadioQuestion(ViewHolder viewHolder, QuestionListItem item) {

        List<String> radioAnswers = new ArrayList<>();
        if (item.getRadioAnswers() != null && !item.getRadioAnswers().isEmpty()) {

            String[] values = item.getRadioAnswers().split(",");
            // Arrays.asList gives a fixed-size list backed by the split array.
            radioAnswers = Arrays.asList(values);
        }
        // With a null or empty choice string no adapter is set here.
        if (radioAnswers.size() > 0) {
            QuestionListRadioAdapter questionListRadioAdapter = new QuestionListRadioAdapter(radioAnswers, new QuestionSelectListener() {
                @Override
                public void onQuestionSelected(String answer) {
                    item.setAnswer(answer);
                    // Rebinds every row so dependent questions check their visibility against the
                    // new answer.
                    notifyDataSetChanged();
                }

                @Override
                public void onQuestionDeselected(String answer) {
                    // Deselecting clears the answer to an empty string, then rebinds every row in
                    // the same way.
                    item.setAnswer("");
                    notifyDataSetChanged();
                }
            });
            // Choices are laid out in one horizontal row, and nested scrolling is turned off for
            // this inner list.
            viewHolder.rvRadioQuestion.setLayoutManager(new LinearLayoutManager(viewHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            viewHolder.rvRadioQuestion.setHasFixedSize(true);
            viewHolder.rvRadioQuestion.setNestedScrollingEnabled(false);
            viewHolder.rvRadioQuestion.setAdapter(questionListRadioAdapter);

            // Only a non-empty stored answer sets a selection. Otherwise the radio adapter starts
            // with its own default.
            if (item.getAnswer() != null && !item.getAnswer().isEmpty()) {
                int indexOfAnswer = BenefitUtils.indexOfAnswer(item.getAnswer(), radioAnswers);
                questionListRadioAdapter.setSelectedPosition(indexOfAnswer);

            }
        }


    }

    @SuppressLint("SetTextI18n")
    public void showDatePicker(EditText editText, QuestionListItem item) {
        // Starts from today's date, which stays when the field is empty.
        final Calendar cldr = Calendar.getInstance();
        int day = cldr.get(Calendar.DAY_OF_MONTH);
        int month = cldr.get(Calendar.MONTH);
        int year = cldr.get(Calendar.YEAR);
        // start from the date already entered, if any
        try {
            if(!editText.getText().toString().isEmpty()){
                String[] birthday_val = editText.getText().toString().split("/");
                day = Integer.valueOf(birthday_val[0]);
                // The text holds months 1 to 12 while Calendar and DatePickerDialog use 0 to 11,
                // so a month of 3 becomes index 2.
                month = Integer.valueOf(birthday_val[1]) - 1;
                year = Integer.valueOf(birthday_val[2]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        DatePickerDialog picker = new DatePickerDialog(context, android.R.style.Theme_Holo_Light_Dialog,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Converts back to 1 to 12, so picking index 2 writes 3. Day and month are
                        // not zero-padded, and the field and the stored answer get the same
                        // string.
                        monthOfYear += 1;
                        editText.setText(dayOfMonth + "/" + monthOfYear + "/" + year);
                        item.setAnswer(dayOfMonth + "/" + monthOfYear + "/" + year);
                    }
                }, year, month, day);
        picker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        picker.show();
    }
}
