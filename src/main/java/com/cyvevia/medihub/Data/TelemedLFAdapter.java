/*
 * Lists family members as single-choice radio rows and reports the chosen member's ID to a
 * MemberSelectionListener. setMembers must run before selectFirstMember or any tap, since it
 * supplies both the members and the listener. selectedPosition alone decides which row is checked,
 * and each change calls notifyDataSetChanged so every row redraws its check from it.
 */
package com.cyvevia.medihub.Data;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.LFFamilyMemberList;
import com.cyvevia.medihub.R;

import java.util.ArrayList;
import java.util.List;

public class TelemedLFAdapter extends RecyclerView.Adapter<TelemedLFAdapter.ViewHolder> {
    /**
     * Owned by the adapter: setMembers copies into this list rather than keeping the caller's
     * list.
     */
    private List<LFFamilyMemberList> members = new ArrayList<>();
    private MemberSelectionListener listener;
    /**
     * Starts at 0, so the first row is drawn checked before any selection is reported.
     */
    private int selectedPosition = 0;

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public TelemedLFAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_provider_clinic, parent, false);
        return new TelemedLFAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TelemedLFAdapter.ViewHolder holder, int position) {
        LFFamilyMemberList member = members.get(position);
        // Keeps only the last four characters of the NRIC, so a 9-character value shows characters
        // 6 to 9 after "***". The NRIC must be at least four characters long or substring throws.
        String nric = member.getNRIC().substring(member.getNRIC().length() - 4);
        holder.rdNameNRIC.setText(member.getFullName() + " (***" + nric + ")");
        holder.rdNameNRIC.setChecked(selectedPosition == position);

        holder.setIsRecyclable(false);
    }

    /**
     * Replaces the contents without notifying the adapter. selectFirstMember, which calls
     * notifyDataSetChanged, refreshes the rows.
     */
    public void setMembers(List<LFFamilyMemberList> members, MemberSelectionListener listener) {
        this.members.clear();
        this.members.addAll(members);
        this.listener = listener;
    }

    /**
     * Needs at least one member and a listener from setMembers, otherwise get(0) or the listener
     * call throws.
     */
    public void selectFirstMember() {
        selectedPosition = 0;
        String memberID = members.get(0).getMemberID();
        listener.onMemberSelected(memberID);
        notifyDataSetChanged();
    }

    public interface MemberSelectionListener {
        void onMemberSelected(String memberID);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_name_nric)
        public RadioButton rdNameNRIC;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rdNameNRIC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is not currently tied to an adapter position,
                    // for example during a pending update, so the tap is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedPosition = position;

                    String memberId = members.get(selectedPosition).getMemberID();
                    notifyDataSetChanged();
                    listener.onMemberSelected(memberId);
                }
            });
        }
    }
}
