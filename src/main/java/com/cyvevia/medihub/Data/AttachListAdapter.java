/*
 * Shows claim attachments as thumbnails; each one is either already on the server or picked on the
 * device. Tapping a thumbnail opens it in a dialog fragment on the host activity. Server files
 * show a bitmap decoded from base64 and have no remove button. Local files load from their path
 * with Picasso and can be removed, which deletes the item from the list shared with the caller.
 * PDFs show a fixed icon in both cases. setItems must be called before the list is shown, because
 * the list starts null and getItemCount reads its size.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.AttachmentListItem;
import com.cyvevia.medihub.Model.claimdocument.ClaimDocumentX;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.View.Fragment.ImageViewFragment;
import com.cyvevia.medihub.View.Fragment.PDFViewFragment;
import com.cyvevia.medihub.View.LocaleFontScaleActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AttachListAdapter extends RecyclerView.Adapter<AttachListAdapter
        .ViewHolder> {

    List<AttachmentListItem> attachments;
    /**
     * Supplies the fragment manager used to show the viewer dialogs.
     */
    LocaleFontScaleActivity host;

    public AttachListAdapter(LocaleFontScaleActivity host) {
        this.host = host;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final AttachmentListItem attachment = attachments.get(position);

        // FILE_TYPE_SERVER rows cannot be removed; any other file type is treated as a file picked
        // on the device.
        if(attachment.getFileType() == AttachmentListItem.FILE_TYPE_SERVER){
            holder.ib_remove.setVisibility(View.GONE);
            // Only names ending in ".pdf" or ".PDF" count as PDFs; any other ending goes to the
            // image branch.
            if(attachment.getFileName().endsWith(".pdf") || attachment.getFileName().endsWith(".PDF")){
                holder.img_attach.setBackgroundResource(R.drawable.ic_pdf);
            }else{
                holder.img_attach.setImageBitmap(AppUtils.decodeBase64Bitmap(attachment.getFileBase64()));
            }
        }else{
            holder.ib_remove.setVisibility(View.VISIBLE);
            if(attachment.getFileName().endsWith(".pdf") || attachment.getFileName().endsWith(".PDF")){
                holder.img_attach.setBackgroundResource(R.drawable.ic_pdf);
            }else{
                Picasso.get().load(attachment.getFilePath()).into(holder.img_attach);
            }
        }


        // The tag carries the bound position to the remove handler, which reads the position back
        // from the tag.
        holder.ib_remove.setTag(position);

        holder.img_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fileExtension = ".jpeg";
                if(attachment.getFileName().endsWith(".pdf") || attachment.getFileName().endsWith(".PDF")){
                    fileExtension = ".pdf";
                }
                // The viewer receives the base64 content, an extension of ".pdf" or otherwise
                // ".jpeg", the file name, and whether the file came from the server.
                boolean isFromServer = attachment.getFileType() == AttachmentListItem.FILE_TYPE_SERVER ? true: false;
                ClaimDocumentX claimDocument = new ClaimDocumentX(attachment.getFileBase64(),fileExtension,
                      attachment.getFileName(),"","",isFromServer);
                // The chosen extension decides the viewer: ImageViewFragment for images and
                // PDFViewFragment for PDFs, each shown as a dialog tagged "dialog".
                if(!claimDocument.getFileExtension().contains("pdf")) {
                    FragmentTransaction fragmentTransaction = host.getSupportFragmentManager().beginTransaction();
                    ImageViewFragment newFragment = new ImageViewFragment(claimDocument);
                    newFragment.show(fragmentTransaction, "dialog");
                }else{
                    FragmentTransaction fragmentTransaction = host.getSupportFragmentManager().beginTransaction();
                    PDFViewFragment newFragment = new PDFViewFragment(claimDocument);
                    newFragment.show(fragmentTransaction, "dialog");
                }
            }
        });

        holder.ib_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int pos = (Integer) view.getTag();

                // Removing the item also changes the caller's list. notifyDataSetChanged then
                // rebinds every row, which resets each remaining row's tag to its new position.
                attachments.remove(pos);

                notifyDataSetChanged();

            }
        });

        // Non-recyclable holders keep a row's views from being reused for another attachment.
        holder.setIsRecyclable(false);

    }

    @Override
    public AttachListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R
                .layout.item_attach, parent, false);

        return new ViewHolder(view);
    }

    public void setItems(List<AttachmentListItem> items) {

        attachments = items;

        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_att)
        RelativeLayout rl_att;

        @BindView(R.id.img_attach)
        ImageView img_attach;

        @BindView(R.id.ib_remove)
        ImageButton ib_remove;

        public ViewHolder(View view_) {
            super(view_);
            ButterKnife.bind(this,view_);

        }
    }
}
