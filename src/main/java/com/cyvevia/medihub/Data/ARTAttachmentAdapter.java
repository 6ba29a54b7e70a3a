/*
 * Shows a list of ARTAttachment items as rows, each with a file name and a picture that Picasso
 * loads from the attachment's URI. A tap on a row's close icon is reported to the
 * AttachmentClickListener given at construction. The adapter keeps a reference to the caller's
 * list rather than a copy, so the caller must notify the adapter after changing that list.
 */
package com.cyvevia.medihub.Data;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.ARTAttachment;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.CustomTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ARTAttachmentAdapter extends RecyclerView.Adapter<ARTAttachmentAdapter
        .ViewHolder> {

    private List<ARTAttachment> attachments;

    private AttachmentClickListener listener;

    public interface AttachmentClickListener {
        void onAttachmentClick(ARTAttachment attachment);
    }

    public ARTAttachmentAdapter(List<ARTAttachment> values, AttachmentClickListener listener) {
        attachments = values;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ARTAttachment attachment = attachments.get(position);

       holder.tv_photo_name.setText(attachment.getFileName());

        Picasso.get().load(attachment.getFileUri()).into(holder.iv_photo);

        // Marking the holder non-recyclable keeps RecyclerView from reusing this row's views for
        // another position.
        holder.setIsRecyclable(false);
    }

    @Override
    public ARTAttachmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R
                .layout.item_art_photo, parent, false);

        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView iv_photo;
        @BindView(R.id.iv_close)
        ImageView iv_close;

        @BindView(R.id.tv_photo_name)
        CustomTextView tv_photo_name;

        public ViewHolder(View view_) {

            super(view_);
            ButterKnife.bind(this,view_);

            iv_close.setOnClickListener(this::onCloseClick);
        }

        /**
         * Looks up the attachment by the holder's adapter position at click time, not the position
         * it was bound with, so earlier removals don't shift which item is reported. NO_POSITION
         * means the row is not laid out or is being removed, so the click is dropped.
         */
        private void onCloseClick(View view) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onAttachmentClick(attachments.get(pos));
        }
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }


}
