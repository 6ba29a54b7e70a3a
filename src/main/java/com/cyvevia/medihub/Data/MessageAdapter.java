/*
 * Renders chat messages in a list, using one layout for local messages and another for remote
 * ones. getItemViewType maps each message's isRemote flag to 0 or 1, the keys of LAYOUTS.
 * getViewTypeCount reports the map's size, so recycled views are only handed back to rows of the
 * same kind.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyvevia.medihub.Model.DA.DASignalMessage;
import com.cyvevia.medihub.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MessageAdapter extends ArrayAdapter<DASignalMessage> {
    /**
     * Key 0 is the local layout and key 1 the remote one; the keys must stay in step with
     * getItemViewType.
     */
    private static final Map<Integer, Integer> LAYOUTS;
    public MessageAdapter(Context context) {
        super(context, 0);
    }

    static {
        final Map<Integer, Integer> layouts = new HashMap<Integer, Integer>();
        layouts.put(0, R.layout.message_single_local);
        layouts.put(1, R.layout.message_single_remote);
        LAYOUTS = Collections.unmodifiableMap(layouts);
    }

    @Override
    public int getItemViewType(int position) {
        final DASignalMessage item = getItem(position);
        return item.isRemote() ? 1 : 0;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DASignalMessage message = getItem(position);
        if(convertView == null) {
            final int layout = getItemViewType(position);
            // Inflated without a parent, so the layout parameters on the layout's root are not
            // applied.
            convertView = LayoutInflater.from(getContext()).inflate(LAYOUTS.get(layout), null);
        }
        TextView tvSingleMsg = convertView.findViewById(R.id.msg_text);
        TextView tvSingleMsgInfo = convertView.findViewById(R.id.msg_info);
        // Guards layouts that lack the message text view; the info view is assumed present
        // whenever the text view is.
        if (tvSingleMsg != null) {
            tvSingleMsg.setText(message.getMessageText());
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            // Shows the time the message was added, in 12-hour form such as 03:45 PM.
            tvSingleMsgInfo.setText(sdf.format(message.getTime()));
        }
        return convertView;
    }


    @Override
    public int getViewTypeCount() {
        // Stays 2 while the map holds both layouts, matching the two values getItemViewType
        // returns.
        return LAYOUTS.size();
    }
}
