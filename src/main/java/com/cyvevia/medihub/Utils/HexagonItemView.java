/*
 * A tile view made of layered background, outline, icon and title views, inflated from one of two
 * layouts chosen by isBlue and then recoloured from the theme object. Each colour field is applied
 * only when it is set. Colours go through Color.parseColor, which throws on a string it does not
 * accept, while the literal "transparent" hides the outline or background. After construction,
 * setImageBg, setImageFAW and setTitle fill in the content.
 */
package com.cyvevia.medihub.Utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;

import com.mikepenz.iconics.IconicsDrawable;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.R;

public class HexagonItemView extends RelativeLayout {
    private ImageView backgroundImage, iconImage,faIcon,outlineImage;
    private TextView titleText;
    private View rootView;

    /**
     * attrs only reaches RelativeLayout; the theme comes from the extra arguments.
     */
    public HexagonItemView(Context context, AttributeSet attrs, boolean isBlue, AppThemeObj appObject) {
        super(context, attrs);
        applyTheme(attrs,context,isBlue,appObject);
    }

    private void applyTheme(AttributeSet attrs,Context context,boolean isBlue, AppThemeObj appObject)
    {

        // Inflating with this as the root attaches the layout's children to this view, and the
        // call returns this, so rootView is the tile itself.
        if(isBlue)
            rootView = RelativeLayout.inflate (getContext(), R.layout.view_hexagon_blue, this);
        else
            rootView = RelativeLayout.inflate (getContext(), R.layout.view_hexagon, this);

        iconImage =  rootView.findViewById (R.id.iv_item);
        titleText =  rootView.findViewById (R.id.tvTitle);
        faIcon =  rootView.findViewById (R.id.ft_icon);
        outlineImage =rootView.findViewById (R.id.img_outline);
        backgroundImage=rootView.findViewById (R.id.img_bg);
        titleText.setTypeface(AppUtils.loadAktivRegular(context));

        if(appObject!=null)
        {

            if(appObject.getHOME_iconTxt() != null && !appObject.getHOME_iconTxt().isEmpty())
            {
                // set the title color
                titleText.setTextColor(Color.parseColor(appObject.getHOME_iconTxt()));
            }
            // An empty outline value keeps the layout's own tint; "transparent", in any letter
            // case, tints the outline invisible.
            if(appObject.getHOME_iconOutline() != null && !appObject.getHOME_iconOutline().isEmpty())
            {
                if(appObject.getHOME_iconOutline().equalsIgnoreCase("transparent"))
                    ImageViewCompat.setImageTintList(outlineImage, ColorStateList.valueOf(Color.TRANSPARENT));
                else
                    // set the icon outline
                    ImageViewCompat.setImageTintList(outlineImage, ColorStateList.valueOf(Color.parseColor(appObject.getHOME_iconOutline())));
            }
            // A null background keeps the layout's drawable. An empty value or "transparent" tints
            // it invisible.
            if(appObject.getHOME_iconBG() != null)
            {
                if(appObject.getHOME_iconBG().isEmpty() || appObject.getHOME_iconBG().equalsIgnoreCase("transparent"))
                    ImageViewCompat.setImageTintList (backgroundImage, ColorStateList.valueOf (Color.TRANSPARENT));
                else
                {
                    // The blue layout swaps in a white circle tinted with the colour;
                    // DrawableCompat.wrap lets setTint work on older API levels.
                    if(isBlue)
                    {
                        // set background and tint
                        final Drawable wrappedDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.bg_circle_white));
                        DrawableCompat.setTint(wrappedDrawable,  Color.parseColor (appObject.getHOME_iconBG()));
                        backgroundImage.setImageDrawable(wrappedDrawable);

                    }
                    else
                        // set the bg outline
                        backgroundImage.getDrawable().setColorFilter(Color.parseColor(appObject.getHOME_iconBG()), PorterDuff.Mode.SRC_ATOP);
                }
            }
            // The colour goes to both icon views, because setImageFAW may switch the tile from the
            // image icon to the font icon.
            if(appObject.getHOME_icon() != null && !appObject.getHOME_icon().isEmpty())
            {
                // set the icon color
                  ImageViewCompat.setImageTintList (iconImage, ColorStateList.valueOf (Color.parseColor (appObject.getHOME_icon())));
                  faIcon.setColorFilter(Color.parseColor  (appObject.getHOME_icon()));
            }
        }
    }

    /**
     * Sets the drawable resource of the icon view, not of the background view.
     */
    public void setImageBg(int id) {
        iconImage.setImageResource(id);
        invalidate();
    }

    public void setImageFAW(IconicsDrawable id) {
        // Hides the image icon and shows the font icon in its place, so only one icon is visible.
        iconImage.setVisibility(GONE);
        faIcon.setVisibility (VISIBLE);
        faIcon.setImageDrawable(id);
        invalidate ();
    }

    public void setTitle(String title) {
        titleText.setText(title);
        invalidate();
    }
}
