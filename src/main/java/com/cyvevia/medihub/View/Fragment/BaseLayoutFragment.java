/*
 * Template base for fragments. onCreateView inflates the subclass's layout and passes it to
 * setupViews, and onActivityCreated later calls loadData, so subclasses can rely on their views
 * existing when loading starts.
 */
package com.cyvevia.medihub.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseLayoutFragment extends Fragment {


    protected abstract void setupViews(View contentView);

    protected abstract int getLayoutResId();

    protected abstract void loadData();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View contentView = inflater.inflate(getLayoutResId(), container, false);
        setupViews(contentView);

        return contentView;


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

}
