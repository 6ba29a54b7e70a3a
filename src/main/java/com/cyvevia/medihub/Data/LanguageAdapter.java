/*
 * Lists languages in a RecyclerView and marks the current one with a check icon drawn at the right
 * end of its radio button. The current language is held as a string and compared without case, so
 * it can be preset before any row is tapped. A tap records the row, updates that string, notifies
 * the listener and redraws every row so the old icon disappears. When a theme is given, its
 * primary color tints the text.
 */
package com.cyvevia.medihub.Data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    List<String> items=new ArrayList<>();
    AppThemeObj theme;
    /**
     * -1 means no row has been tapped yet; until then only the preset language string decides
     * which row shows the icon.
     */
    int selectedPosition=-1;
    Drawable checkedIcon;
    String selectedLanguage;
    public LanguageAdapter(Context context, List<String> items, AppThemeObj theme, OnLanguageSelectListener listener,Drawable checkedIcon,String selected)
    {
        this.items=items;
        this.theme=theme;
        this.listener=listener;
        this.checkedIcon=checkedIcon;
        this.selectedLanguage=selected;

    }
    public interface OnLanguageSelectListener
    {
        void onLanguageSelected(String language);
    }
    OnLanguageSelectListener listener;

    @Override
    public LanguageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.item_language, parent, false);
        return new LanguageAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final LanguageAdapter.ViewHolder holder, final int position) {
        holder.rb_lang.setTypeface(AppUtils.getLanguageTypeface(holder.itemView.getContext()));
        holder.rb_lang.setText(items.get(position));
        // Clears any icon first, since a recycled holder may still carry the check from another
        // row.
        holder.rb_lang.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

        // The check icon marks the current language, which a tap changes to the tapped row's
        if(selectedLanguage.equalsIgnoreCase(items.get(position)))
            holder.rb_lang.setCompoundDrawablesWithIntrinsicBounds(null,null,checkedIcon,null);

        if(selectedPosition == position)
            holder.rb_lang.setCompoundDrawablesWithIntrinsicBounds(null,null,checkedIcon,null);

        holder.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the icon right away on the tapped row; the full rebind that follows applies
                // the same state to all rows.
                holder.rb_lang.setCompoundDrawablesWithIntrinsicBounds(null,null,checkedIcon,null);
                selectedPosition=position;
                selectedLanguage=items.get(position);
                listener.onLanguageSelected(items.get(selectedPosition));
                // Rebinding every row is what removes the icon from the previously selected
                // language, for example from row 0 after row 2 is tapped.
                notifyDataSetChanged();

            }
        });

        if(theme!=null)
            holder.rb_lang.setTextColor(Color.parseColor(theme.getPrimaryColor()));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.rb_lang)
        RadioButton rb_lang;
        public ViewHolder( View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rb_lang.setClickable(false);

        }

        public void setItemClickListener(View.OnClickListener onItemClickListener) {
            itemView.setOnClickListener(onItemClickListener);
        }
    }

}
