/*
 * Lists members as single-choice radio rows and reports the chosen index to a listener. setItems
 * supplies both the data and the listener, and it must be called before any tap. A tap stores the
 * holder's position in selectedPosition, redraws every row so that only that row stays checked,
 * and then calls the listener.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.DA.MemberDAItem;
import com.cyvevia.medihub.R;

import java.util.ArrayList;
import java.util.List;

public class DAMemberAdapter extends RecyclerView.Adapter<DAMemberAdapter.VHDAMember> {

    private List<MemberDAItem> items = new ArrayList<>();
    /**
     * -1 means nothing is chosen yet, so no row is checked on first display.
     */
    private int selectedPosition = -1;

    private MemberSelectListener listener;

    public interface MemberSelectListener {
        void onMemberSelected(int position);
    }

    @Override
    public DAMemberAdapter.VHDAMember onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_provider_clinic, parent, false);
        return new VHDAMember(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(DAMemberAdapter.VHDAMember holder, final int position) {
        MemberDAItem item = items.get(position);

        // Only the last four characters of the NRIC are shown
        String maskedNric = item.getNric().substring(item.getNric().length() - 4);
        holder.rdNameNRIC.setText(item.getName() + " (***" + maskedNric + ")");
        holder.rdNameNRIC.setChecked(selectedPosition == position);

        // RecyclerView will not put this holder into its pool for reuse at other positions.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<MemberDAItem> members, MemberSelectListener listener) {
        // Copies the members into the adapter's own list. No change notification is sent here, and
        // selectedPosition keeps its old value.
        items.clear();
        items.addAll(members);
        this.listener = listener;
    }

    public class VHDAMember extends RecyclerView.ViewHolder{

        @BindView(R.id.txt_name_nric)
        public RadioButton rdNameNRIC;

        public VHDAMember(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            rdNameNRIC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedPosition = pos;
                    notifyDataSetChanged();
                    listener.onMemberSelected(selectedPosition);
                }
            });
        }
    }
}
