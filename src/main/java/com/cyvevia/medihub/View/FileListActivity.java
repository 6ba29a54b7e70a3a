package com.cyvevia.medihub.View;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.cyvevia.medihub.R;
import com.cyvevia.medihub.View.Fragment.FileListFragment;

/**
 * File browser used to pick a document for the chat on Android 9 and lower. It starts at the
 * external storage root; each directory opened is a new FileListFragment on the back stack, so
 * Back goes up one level. FileListFragment sets the result ("path") and finishes it.
 */
public class FileListActivity extends LocaleFontScaleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);

        TextView title = (TextView) findViewById(R.id.tv_file_list_title);
        title.setText("Select file");
        ImageButton back = (ImageButton) findViewById(R.id.ib_file_list_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // On recreation the fragment manager restores the directories already opened.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_file_list_container, new FileListFragment());
            transaction.commit();
        }
    }

    /**
     * Shows the given directory above the current one.
     */
    public void showFragment(FileListFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_file_list_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
