/*
 * Builds every row in code, with no layout file. onCreateViewHolder makes a padded vertical
 * LinearLayout, ViewHolder adds a header TextView and a claims container to it, and
 * onBindViewHolder fills both from the member at that position. Each bind clears and rebuilds the
 * claim texts, so a recycled row shows only the current member's claims. Each bind also shows the
 * claims again, so a collapsed member opens up once its row is rebound. The header click toggles
 * the claims and posts a scroll of the shared NestedScrollView.
 */
package com.cyvevia.medihub.Data;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.ClaimHistoryItem;
import com.cyvevia.medihub.Model.ClaimMemberItem;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.View.LocaleFontScaleActivity;

import java.util.ArrayList;

/**
 * The claim history, one row per member: the member's name and NRIC, then each of the member's
 * claims. Tapping the member hides or shows the claims, and the page scrolls to the member.
 */
public class ClaimListAdapter extends RecyclerView.Adapter<ClaimListAdapter.ViewHolder> {

    private final LocaleFontScaleActivity activity;
    private final ArrayList<ClaimMemberItem> members;
    /**
     * May be null; tapping a header then only hides or shows the claims and does not scroll.
     */
    private final NestedScrollView scrollView;
    /**
     * May be null or have no primary colour; the header then keeps the TextView's default text
     * colour.
     */
    private final AppThemeObj theme;

    public ClaimListAdapter(LocaleFontScaleActivity activity, ArrayList<ClaimMemberItem> members,
                            NestedScrollView scrollView, AppThemeObj theme) {
        this.activity = activity;
        this.members = members;
        this.scrollView = scrollView;
        this.theme = theme;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.VERTICAL);
        // 12 dp is converted to pixels, so the padding keeps the same physical size on every
        // screen density.
        int padding = AppUtils.dpToPx(ctx, 12);
        row.setPadding(padding, padding, padding, padding);
        // The row is a direct child of the RecyclerView, so it needs RecyclerView.LayoutParams. It
        // fills the list's width and wraps its height to the member's claims.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ClaimMemberItem member = members.get(position);
        Context ctx = holder.itemView.getContext();
        // The name comes first and the NRIC follows in brackets, e.g. name "Ann" and NRIC "X1"
        // give "Ann (X1)".
        holder.header.setText(member.getName() + " (" + member.getNric() + ")");
        holder.header.setTypeface(AppUtils.loadAktivBold(ctx));
        if (theme != null && theme.getPrimaryColor() != null) {
            // Color.parseColor throws IllegalArgumentException on text it cannot read, so the
            // theme colour must be in a form like "#RRGGBB".
            holder.header.setTextColor(Color.parseColor(theme.getPrimaryColor()));
        }

        // The holder is reused for other members, so the previous member's claim views are removed
        // before new ones are added.
        holder.claims.removeAllViews();
        holder.claims.setVisibility(View.VISIBLE);
        // An empty claim list leaves only the header in the row.
        for (ClaimHistoryItem claim : member.getItems()) {
            TextView text = new TextView(ctx);
            text.setTypeface(AppUtils.loadAktivRegular(ctx));
            text.setPadding(0, AppUtils.dpToPx(ctx, 8), 0, 0);
            // Each claim becomes one five-line text. The "Paid:" part is added only when the
            // payment date is neither null nor empty.
            text.setText(claim.getHospitalName() + "\n"
                    + claim.getCategory() + "  " + claim.getClaimCode() + "\n"
                    + "Incurred: " + claim.getIncurredDate() + "\n"
                    + "Claimed: " + claim.getClaimAmt() + "   Approved: " + claim.getApprovedAmt() + "\n"
                    + "Status: " + claim.getStatus()
                    + (claim.getPaymentDate() == null || claim.getPaymentDate().isEmpty() ? "" : "   Paid: " + claim.getPaymentDate()));
            holder.claims.addView(text);
        }
        // A new listener replaces the old one on every bind, so the lambda always acts on this
        // holder's current views.
        holder.header.setOnClickListener(v -> {
            holder.claims.setVisibility(holder.claims.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            if (scrollView != null) {
                // post runs the scroll after the visibility change has been laid out, so getTop
                // gives the row's settled top edge, and the scroll keeps x at 0.
                scrollView.post(() -> scrollView.smoothScrollTo(0, holder.itemView.getTop()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView header;
        final LinearLayout claims;

        ViewHolder(LinearLayout row) {
            super(row);
            header = new TextView(row.getContext());
            claims = new LinearLayout(row.getContext());
            claims.setOrientation(LinearLayout.VERTICAL);
            // Views are added in this order, so the header sits above the claims.
            row.addView(header);
            row.addView(claims);
        }
    }
}
