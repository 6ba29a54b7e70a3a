/*
 * Shows one directory's visible entries in a list and lets the user walk into subdirectories or
 * pick a file. loadData takes the directory from the "path" argument, falling back to external
 * storage, and starts FileLoadTask. That task lists, converts and sorts the entries off the main
 * thread and hands them to FileListAdapter. A click on a directory opens a new instance of this
 * fragment for that path through FileListActivity.showFragment, and a click on a file returns its
 * path to the activity's caller and finishes. The running task is held in loadTask so onDestroy
 * can cancel it.
 */
package com.cyvevia.medihub.View.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvevia.medihub.Data.FileListAdapter;
import com.cyvevia.medihub.Model.FileInfo;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.FileInfoUtils;
import com.cyvevia.medihub.View.FileListActivity;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileListFragment extends BaseLayoutFragment {
    private RecyclerView recyclerView;
    private FileListAdapter adapter;
    private String currentPath;

    /**
     * Set in loadData only when the directory exists, and cleared in onDestroy after cancelling.
     */
    private FileLoadTask loadTask;

    @Override
    protected void setupViews(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rvFileList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FileListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnFileClickListener(new FileListAdapter.OnFileClickListener() {
            @Override
            public void onFileClick(FileInfo fileInfo) {
                onFileSelected(fileInfo);
            }
        });
    }


    /**
     * Directory clicks stack another fragment. File clicks end the activity with the chosen path
     * under the "path" extra, the same key the fragment argument uses.
     */
    private void onFileSelected(FileInfo fileInfo) {
        FileListActivity activity = (FileListActivity) getActivity();
        if (fileInfo == null || activity == null) {
            return;
        }
        if (fileInfo.isDirectory()) {
            Bundle bundle = new Bundle();
            bundle.putString("path", fileInfo.getFilePath());
            FileListFragment fragment = new FileListFragment();
            fragment.setArguments(bundle);
            activity.showFragment(fragment);
        } else {
            Intent intent = new Intent();
            intent.putExtra("path", fileInfo.getFilePath());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // cancel(true) may interrupt the listing thread and keeps the result from reaching the
            // adapter.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    protected void loadData() {
        if (getArguments() != null) {
            currentPath = getArguments().getString("path");
        }
        // A missing argument and an empty string both fall back to the external storage root.
        if (TextUtils.isEmpty(currentPath)) {
            currentPath = Environment.getExternalStorageDirectory().getPath();
        }
        File dir = new File(currentPath);
        // A missing directory starts no task, so the adapter is never given a list.
        if (dir.exists()) {
            loadTask = new FileLoadTask();
            loadTask.execute(dir);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_file_list;
    }

    class FileLoadTask extends AsyncTask<File, Void, List<FileInfo>> {
        @Override
        protected List<FileInfo> doInBackground(File... params) {
            try {
                // listFiles yields null for a path that is not a listable directory. The null
                // check and the catch both turn such failures into an empty list.
                List<FileInfo> infoList = FileInfoUtils.toFileInfoList(params[0].listFiles(FileInfoUtils.visibleFileFilter));
                if (infoList == null) {
                    return new ArrayList<>();
                }
                // Checked before sorting so a cancelled task skips that work.
                if (isCancelled()) {
                    return new ArrayList<>();
                }
                Collections.sort(infoList, new FileInfoUtils.FileInfoComparator());
                return infoList;
            } catch (Exception e) {
                Timber.d(e.getLocalizedMessage());
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(List<FileInfo> fileInfos) {
            super.onPostExecute(fileInfos);
            if (!isCancelled()) {
                adapter.setFiles(fileInfos);
            }
        }
    }
}
