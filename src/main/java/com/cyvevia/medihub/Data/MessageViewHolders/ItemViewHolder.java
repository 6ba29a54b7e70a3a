/*
 * Base RecyclerView holder that inflates a row layout without attaching it to the parent, as
 * RecyclerView requires. It calls initViews from its constructor so subclasses wire views once per
 * holder. Because that call runs before subclass field initializers, initViews may touch only
 * views.
 */
package com.cyvevia.medihub.Data.MessageViewHolders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(Context context, ViewGroup viewGroup, int itemViewRes) {
        super(LayoutInflater.from(context).inflate(itemViewRes, viewGroup, false));
        initViews();
    }

    public abstract void initViews();

    protected abstract int getLayoutResId();

    protected <T extends View> T findView(int id) {
        return getItemView().findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * The cast needs the view's layout params to be FrameLayout params. The existing params object
     * is changed in place.
     */
    protected final void setViewGravity(View view, int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.gravity = gravity;
    }

    public View getItemView() {
        return itemView;
    }
}
