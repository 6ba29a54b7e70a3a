/*
 * Shows a RecyclerView list of FileInfo rows with an icon, a name and a detail line, and reports
 * row taps through an optional OnFileClickListener. The adapter keeps its own list: setFiles
 * replaces the contents and refreshes every row, and onBindViewHolder reads from that list by
 * position.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvevia.medihub.Model.FileInfo;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.FileInfoUtils;
import com.cyvevia.medihub.Utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {
    private List<FileInfo> files = new ArrayList<>();
    private Context context;
    public interface OnFileClickListener {
        void onFileClick(FileInfo file);

    }

    private OnFileClickListener listener;

    public FileListAdapter(Context context) {
        this.context = context;
    }
        @Override
        public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflating with the parent but not attaching lets the item layout's own layout params
            // take effect. RecyclerView attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_file_list_layout, parent, false);
            return new FileViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(FileViewHolder holder, int position) {
            FileInfo file = files.get(position);
            holder.nameView.setText(file.getFileName());
            if (file.isDirectory()) {
                // Directories show getFileSize unformatted after a full-width colon. Files get
                // AppUtils.formatFileSize output instead.
                holder.detailView.setText("File：" + file.getFileSize());
            } else {

                holder.detailView.setText("Size：" + AppUtils.formatFileSize(file.getFileSize()));
            }
            holder.icon.setImageResource(FileInfoUtils.getFileIconResId(context, file));
            // The listener field is read when the tap happens, so a listener set after binding
            // still receives clicks. With none set, taps do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Handle item click here
                    if (listener != null) {
                        listener.onFileClick(file);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Return the number of items in your data set
            return files.size();
        }
        /**
         * Copies the given items into the adapter's own list instead of keeping the caller's list.
         * Null just empties the list, and both cases redraw all rows.
         */
        public void setFiles(List<FileInfo> files) {
            this.files.clear();
            if (files != null) {
                this.files.addAll(files);
            }
            notifyDataSetChanged();
        }
    /**
     * Caches the three child views once per inflated row so binding does not search the layout
     * each time.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameView;
        TextView detailView;

        public FileViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_file_icon);
            nameView = itemView.findViewById(R.id.tv_file_name);
            detailView = itemView.findViewById(R.id.tv_file_detail);
        }
    }
    public void setOnFileClickListener(OnFileClickListener listener) {
        this.listener = listener;
    }
    }
