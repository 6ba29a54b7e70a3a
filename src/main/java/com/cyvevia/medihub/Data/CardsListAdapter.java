/*
 * Shows membership cards in a RecyclerView, one card_list row per entry of the members list given
 * to the constructor. For each row, onBindViewHolder loads a card-front image with Picasso into
 * the ImageView. It then wraps the member's HTML template in a full page from buildCardHtml or
 * buildCardHtmlWithOffset and loads it into a transparent WebView over the image. The country
 * string fixed at construction selects a preset image, text colour and size for HK, SG, MY, ID and
 * PH. Any other value uses the member's own name, image URL and styling, with defaults.
 * selectedPosition names the one row whose greyed-out layer is made transparent.
 */
package com.cyvevia.medihub.Data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MultiCardReturnObj;
import com.cyvevia.medihub.Model.Patient;
import com.cyvevia.medihub.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class CardsListAdapter extends RecyclerView.Adapter<CardsListAdapter.ViewHolder> {
    /**
     * The caller's list itself is kept, not a copy; getItemCount returns its size and bind reads
     * it by position.
     */
    List<MultiCardReturnObj.Members> members;
    String country;
    /**
     * Compared against the bound position to pick the one row whose overlay is cleared.
     */
    int selectedPosition;

    public CardsListAdapter(Context applicationContext, ArrayList<MemberList> mMembers, ArrayList<Patient> mPatients, LanguageRetunObj languageObj,List<MultiCardReturnObj.Members> members,int selectedPosition,String country) {

        this.members = members;
        this.selectedPosition = selectedPosition;
        this.country = country;

    }


    /**
     * Builds the page head with a viewport locked to device width and no zooming. It links
     * index.css and bootstrap.min.css, which resolve against the asset base URL used when loading.
     * The inline style puts the given font family and size on every element and leaves the body
     * transparent. It then opens a card-details div in the given colour and appends the template.
     * For example, font "Arial" and size "0.8rem" yield "*{font-family: Arial; font-size:
     * 0.8rem}".
     */
    private String buildCardHtml(String font, String fontcolor, String fontsize,
                                 String html_template) {
        StringBuilder htmlBuilder = new StringBuilder();
        String head = "<!DOCTYPE html>\n" +
                "<html lang='en'>" +
                "<head> <meta name='viewport' content='width=device-width, initial-scale=1.0, " +
                "maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>\n" +
                "<link href=\"index.css\" type=\"text/css\" rel=\"stylesheet\"/>\n" +
                "<link href=\"bootstrap.min.css\" type=\"text/css\" rel=\"stylesheet\">\n" +
                " <style>\n" +
                "    \n" +
                "        *{font-family: " + font + "; font-size: " + fontsize + "}\n" +
                "        body{background-color:transparent}\n" +
                "        .row{display:-webkit-box;display:-webkit-flex;display:-ms-flexbox;display:flex;" +
                "-webkit-flex-wrap:wrap;-ms-flex-wrap:wrap;flex-wrap:wrap}\n" +
                "        .label{font-size:" + fontsize + "}\n" +
                "        .value{font-size:" + fontsize + "}\n" +
                "        .card-details{position:absolute;top:0;left:0;height:100%;width:calc(100%-75px);" +
                "padding:15px;touch-action:none!important;padding-top:2.2rem}\n" +
                "        .card-details .dynamic-card{height:100%;position:relative;overflow:scroll;}\n" +
                "        .card-details .dynamic-card\n        .row{position:absolute;" +
                "font-size:" + fontsize + ";line-height:1.1;}\n" +
                "        .card-details \n        .dynamic-card \n        .label{padding-bottom:2px;}" +
                "</style>" +
                "</head>" +
                "<body>" +
                "<div class='card-details row' style='width:100% !important; " +
                "align-items: flex-end;color:" + fontcolor + ";'>\n";

        // Now we have the basic html
        htmlBuilder.append(head);

        // Now we need to add the template
        htmlBuilder.append(html_template);

        // The template is inserted raw between the opened div and these closing tags, so it must
        // be a markup fragment that fits inside that div.
        htmlBuilder.append("</body>")
                .append("</html>");

        return htmlBuilder.toString();
    }


    /**
     * Produces the same page as buildCardHtml, so a styling change has to be made in both
     * builders.
     */
    private String buildCardHtmlWithOffset(String font, String fontcolor, String fontsize,
                                           String html_template, String offset) {
        StringBuilder htmlBuilder = new StringBuilder();
        String head = "<!DOCTYPE html>\n" +
                "<html lang='en'>" +
                "<head> <meta name='viewport' content='width=device-width, initial-scale=1.0, " +
                "maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>\n" +
                "<link href=\"index.css\" type=\"text/css\" rel=\"stylesheet\"/>\n" +
                "<link href=\"bootstrap.min.css\" type=\"text/css\" rel=\"stylesheet\">\n" +
                " <style>\n" +
                "    \n" +
                "        *{font-family: " + font + "; font-size: " + fontsize + "}\n" +
                "        body{background-color:transparent}\n" +
                "        .row{display:-webkit-box;display:-webkit-flex;display:-ms-flexbox;display:flex;" +
                "-webkit-flex-wrap:wrap;-ms-flex-wrap:wrap;flex-wrap:wrap}\n" +
                "        .label{font-size:" + fontsize + "}\n" +
                "        .value{font-size:" + fontsize + "}\n" +
                "        .card-details{position:absolute;top:0;left:0;height:100%;width:calc(100%-75px);" +
                "padding:15px;touch-action:none!important;padding-top:2.2rem}\n" +
                "        .card-details .dynamic-card{height:100%;position:relative;overflow:scroll;}\n" +
                "        .card-details .dynamic-card\n        .row{position:absolute;" +
                "font-size:" + fontsize + ";line-height:1.1;}\n" +
                "        .card-details \n        .dynamic-card \n        .label{padding-bottom:2px;}" +
                "</style>" +
                "</head>" +
                "<body>" +
                "<div class='card-details row' style='width:100% !important; " +
                "align-items: flex-end;color:" + fontcolor + ";'>\n";

        // Now we have the basic html
        htmlBuilder.append(head);

        // Now we need to add the template
        htmlBuilder.append(html_template);

        htmlBuilder.append("</body>")
                .append("</html>");

        return htmlBuilder.toString();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An entry may be null; then the check below skips all content loading for this row.
        MultiCardReturnObj.Members members1 = members.get(position);
        // JavaScript is enabled so scripts inside a member's template can run.
        holder.web_card.getSettings().setJavaScriptEnabled(true);
        // Colour 0 is fully transparent; together with the page's transparent body it lets the
        // views beneath the WebView show through.
        holder.web_card.setBackgroundColor(0);
        holder.web_card.setVerticalScrollBarEnabled(true);
        holder.web_card.setHorizontalScrollBarEnabled(false);

        // Only the row at the selected position gets its greyed-out layer set to transparent.
        if(selectedPosition == position)
        {
            holder.rl_card.setBackgroundColor(0);
        }
        if (members1 != null) {
               // Only HK is matched ignoring case; the other codes must match exactly, so "sg"
               // falls through to the per-member branch.
               if (country.equalsIgnoreCase("HK")) {
                   // Picasso's transform returns the same creator it changes, so calling it
                   // without chaining still applies the rounding, radius 30 and margin 0, before
                   // into starts the load.
                   RequestCreator creator = Picasso.get()
                           .load("https://www.cards.example/mobileapp/images/HK_membership card_front.png");
                   creator.transform(new RoundedCornersTransformation(30, 0));
                   creator.into(holder.img_card);
                   // Each preset fixes colour and size, while the font comes from the member; HK
                   // uses 0.75rem and SG, MY, ID and PH use 0.8rem.
                   String html = buildCardHtmlWithOffset(members1.getFont(),
                           "#00000", "0.75rem",
                           members1.getHtml_template(), "48%");
                   // The asset folder as base URL lets the relative stylesheet links load from the
                   // app's assets; the page is passed as UTF-8 text with no history URL.
                   holder.web_card.loadDataWithBaseURL("file:///android_asset/",
                           html, "text/html", "UTF-8", null);
               } else if (country.equals("SG")) {
                   RequestCreator creator = Picasso.get()
                           .load("https://www.cards.example/mobileapp/images/SG_membership card_front.PNG");
                   creator.transform(new RoundedCornersTransformation(30, 0));
                   creator.into(holder.img_card);
                   String html = buildCardHtmlWithOffset(members1.getFont(),
                           "#ffffff", "0.8rem",
                           members1.getHtml_template(), "40%");
                   holder.web_card.loadDataWithBaseURL("file:///android_asset/",
                           html, "text/html", "UTF-8", null);
               } else if (country.equals("MY")) {
                   RequestCreator creator = Picasso.get()
                           .load("https://www.cards.example/mobileapp/images/MS_membership card_front.png");
                   creator.transform(new RoundedCornersTransformation(30, 0));
                   creator.into(holder.img_card);
                   String html = buildCardHtmlWithOffset(members1.getFont(),
                           "#ffffff", "0.8rem",
                           members1.getHtml_template(), "20%");
                   holder.web_card.loadDataWithBaseURL("file:///android_asset/",
                           html, "text/html", "UTF-8", null);
               } else if (country.equals("ID")) {
                   RequestCreator creator = Picasso.get()
                           .load("https://www.cards.example/mobileapp/images/ID_membership card_front.png");
                   creator.transform(new RoundedCornersTransformation(30, 0));
                   creator.into(holder.img_card);
                   String html = buildCardHtmlWithOffset(members1.getFont(),
                           "#00000", "0.8rem",
                           members1.getHtml_template(), "20%");
                   holder.web_card.loadDataWithBaseURL("file:///android_asset/",
                           html, "text/html", "UTF-8", null);
               } else if (country.equals("PH")) {
                   RequestCreator creator = Picasso.get()
                           .load("https://www.cards.example/mobileapp/images/PH_membership card_front.png");
                   creator.transform(new RoundedCornersTransformation(30, 0));
                   creator.into(holder.img_card);
                   String html = buildCardHtmlWithOffset(members1.getFont(),
                           "#00000", "0.8rem",
                           members1.getHtml_template(), "40%");
                   holder.web_card.loadDataWithBaseURL("file:///android_asset/",
                           html, "text/html", "UTF-8", null);
               } else {

                   if(members1.getName() != null && !members1.getName().isEmpty())
                   {
                       // No space precedes the parenthesis: name "Tan" with relation "Spouse"
                       // shows "Tan(Spouse)", and a null relation is concatenated as the text
                       // null.
                       holder.txt_name.setText(members1.getName()+"("+members1.getRelation()+")");
                   }
                   else
                   {
                       // Cleared explicitly so a recycled holder does not keep the previous
                       // member's name.
                       holder.txt_name.setText("");
                   }
                   if(members1.geteCardFrontURL() != null && !members1.geteCardFrontURL().isEmpty())
                   {
                       RequestCreator creator = Picasso.get()
                               .load(members1.geteCardFrontURL());
                       creator.transform(new RoundedCornersTransformation(30, 0));
                       creator.into(holder.img_card);
                   }
                   else{
                       // The placeholder also replaces any image left over from the row this
                       // holder showed before.
                       holder.img_card.setImageResource(R.drawable.img_card_empty);
                   }

                   // Without a template this branch loads nothing into the WebView.
                   if(members1.getHtml_template() != null && !members1.getHtml_template().isEmpty()){
                       // Each missing or empty style value falls back to a default: font Arial and
                       // colour #FFFFFF.
                       String font = (members1.getFont() != null && !members1.getFont().isEmpty()) ? members1.getFont() : "Arial";
                       String fontcolor = (members1.getFontcolor() != null && !members1.getFontcolor().isEmpty())
                               ? members1.getFontcolor() : "#FFFFFF";
                       String fontsize = (members1.getFontsize() != null && !members1.getFontsize().isEmpty())
                               ? members1.getFontsize() : "0.8rem";
                       // The page is built with a fixed 0.8rem text size.
                       String html = buildCardHtml(font, fontcolor, "0.8rem",
                              members1.getHtml_template());
                       holder.web_card.loadDataWithBaseURL("file:///android_asset/",
                               html, "text/html", "UTF-8", null);
                       // WebView content loaded
                   }
               }

        }

    }

    @NonNull
    @Override
    public CardsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches row views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list, parent, false);
        return new CardsListAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One row per list entry, null entries included.
        return members.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_card_list)
        ImageView img_card;

        @BindView(R.id.txt_company_name)
        TextView txt_company_name;

        @BindView(R.id.tv_member_name)
        TextView tv_member_name;

        @BindView(R.id.txt_member_name)
        TextView txt_member_name;

        @BindView(R.id.tv_member_id)
        TextView tv_member_id;

        @BindView(R.id.txt_member_id)
        TextView txt_member_id;

        @BindView(R.id.tx_card_remark)
        TextView tx_card_remark;

        @BindView(R.id.web_card)
        WebView web_card;

        @BindView(R.id.txt_name)
        TextView txt_name;

        @BindView(R.id.rl_greyed_out)
        RelativeLayout rl_card;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView before any bind can use them.
            ButterKnife.bind(this, itemView);
        }
    }
}
