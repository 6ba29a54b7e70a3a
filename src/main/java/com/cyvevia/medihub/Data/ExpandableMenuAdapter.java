/*
 * Backs an expandable side menu. Groups come from a list of ExpandedMenuModel and children from a
 * map keyed by the group model. Both row kinds use the app typeface and, when an AppThemeObj is
 * given, its sidebar font and icon colours. A row whose model reports getImage() other than 1 is
 * collapsed to a gone, one-pixel view, so the model can stay in the list without showing. The
 * constructor also picks a Chinese or English raw language file from the stored language
 * preference and parses it with Gson.
 */
package com.cyvevia.medihub.Data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.ExpandedMenuModel;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class ExpandableMenuAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ExpandedMenuModel> groups;
    private HashMap<ExpandedMenuModel, List<ExpandedMenuModel>> children;
    String language;
    AppThemeObj theme;
    String langJson;
    int langResId;

    public ExpandableMenuAdapter(Context context, List<ExpandedMenuModel> groups,
                                 HashMap<ExpandedMenuModel, List<ExpandedMenuModel>> children, ExpandableListView lvView,
                                 Boolean mode, HashMap<ExpandedMenuModel, List<ExpandedMenuModel>> sub_menu,AppThemeObj appThemeObj)
    {
        this.context = context;
        this.groups = groups;
        // The children map used by getChild is the sub_menu argument.
        this.children = sub_menu;
        this.theme = appThemeObj;
        language = PrefUtils.getString(context, "LanguagePrefKey");
        // Only the exact value "CN" selects the Chinese file; any other stored value falls back to
        // English.
        if(language.equals("CN")){
            langResId = R.raw.lang_cn;
        }else langResId = R.raw.lang_en;
        langJson =StreamUtils.readStreamToString(context.getResources().openRawResource(langResId));
        LanguageRetunObj object = new Gson().fromJson(langJson, LanguageRetunObj.class);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Finds the child list by using the group model itself as the map key, then indexes into
        // it. A group with no entry in the map gives a null list here.
        return this.children.get(this.groups.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ExpandedMenuModel childText = (ExpandedMenuModel) this.getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_sub_menu, null);
        }
        LinearLayout ln_child = (LinearLayout) convertView.findViewById(R.id.ln_sub_child);

        // Both branches set visibility and height on every bind, because a recycled row may have
        // been hidden or shown by a different model.
        if (childText.getImage() != 1 ){
            ln_child.setVisibility(View.GONE);
            ln_child.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        } else {
            ln_child.setVisibility(View.VISIBLE);
            ln_child.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView txtListChild = (TextView) convertView.findViewById(R.id.sub);
        txtListChild.setText(childText.getMenuName());
        txtListChild.setTypeface(AppUtils.getTypeface(context));
        if (theme != null){
            // Uses the theme colour only when the string is non-empty. Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse, such as a value without the
            // leading '#'.
            if (theme.getsBarFontCol() != null && !theme.getsBarFontCol().isEmpty()){
                txtListChild.setTextColor(Color.parseColor(theme.getsBarFontCol()));
            }
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandedMenuModel headerTitle = (ExpandedMenuModel) this.getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_header_menu, null);
        }

        LinearLayout ln_list = (LinearLayout) convertView.findViewById(R.id.ln_list_header);
        if (headerTitle.getImage() != 1 ){
            ln_list.setVisibility(View.GONE);
            ln_list.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        } else {
            ln_list.setVisibility(View.VISIBLE);
            ln_list.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.menu);
        ImageView menu_icon = (ImageView) convertView.findViewById(R.id.menu_icon);
        lblListHeader.setText(headerTitle.getMenuName());
        lblListHeader.setTypeface(AppUtils.getTypeface(context));
        // The resource icon is set first and is replaced when the model carries a drawable.
        menu_icon.setImageResource(headerTitle.getMenuIcon());
        if (headerTitle.drawable != null ){
            menu_icon.setImageDrawable(headerTitle.getDrawable());
        }
        if (theme != null){
            // A theme icon colour uses setColorFilter's default mode. Without one, the icon is
            // multiplied with colorPrimary, the same look as when there is no theme at all.
            if (theme.getsBarIconCol() != null && !theme.getsBarIconCol().isEmpty()){
                menu_icon.setColorFilter(Color.parseColor(theme.getsBarIconCol()));
            }else {
                menu_icon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            }
            if (theme.getsBarFontCol() != null && !theme.getsBarFontCol().isEmpty()){
                lblListHeader.setTextColor(Color.parseColor(theme.getsBarFontCol()));
            }
        } else {
            menu_icon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change when the group list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
