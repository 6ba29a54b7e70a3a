/*
 * Base holder for one chat row: it inflates the shared message frame, lets a subclass inflate its
 * own content layout into the content container, and on each bind positions and decorates that
 * content by sender. A subclass supplies findChildViews and getLayoutResId and may override the
 * side, centering, bubble, progress and click hooks. bind must run before any update method
 * because they all read the message field. initViews runs earlier, from the superclass
 * constructor, so it only wires views and listeners.
 */
package com.cyvevia.medihub.Data.MessageViewHolders;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvevia.medihub.Data.MessageListAdapter;
import com.cyvevia.medihub.Model.MessageInfo;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.CircleTransformation;
import com.cyvevia.medihub.Utils.DateFormatter;
import com.cyvevia.medihub.chat.ChatManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Date;

public abstract class ChatMessageViewHolder extends ItemViewHolder {
    /**
     * Set by bind. The update methods and the retry dialog read it, so a retry sends whichever
     * message the holder shows at the moment Yes is tapped.
     */
    protected MessageInfo message;

    private ImageView leftAvatar;
    private ImageView rightAvatar;
    private TextView nicknameText;
    private LinearLayout nameLayout;
    private TextView timeText;
    private TextView userText;
    private ProgressBar progressBar;
    protected ImageView failIcon;
    private ImageView leftArrow;
    private ImageView rightArrow;
    protected FrameLayout contentContainer;
    private MessageListAdapter messageContext;
    /**
     * Avatar URL and nickname from the latest bind. A null or empty URL falls back to the bundled
     * concierge drawable.
     */
    String avatarUrl;
    String nickname;
    Context context;

    /**
     * The superclass constructor inflates the row and calls initViews before these fields are
     * assigned, so initViews cannot use context or messageContext and relies on getContext() from
     * the item view instead.
     */
    public ChatMessageViewHolder(Context context, ViewGroup viewGroup, MessageListAdapter messageContext) {
        super(context, viewGroup, R.layout.im_message_item);
        this.context = context;
        this.messageContext = messageContext;
    }

    /**
     * Each step reads message, nickname and avatarUrl, which bind assigns just before calling
     * this.
     */
    private void bindMessage(int position) {
        updateAvatarAndName();
        updateStatusViews();
        updateTime(position);
        updateLayout();
    }

    private void updateLayout() {
        LinearLayout contentWrapper = findView(R.id.ll_mesage_item_body);
        FrameLayout container = findView(R.id.fl_message_item_container);
        // Puts contentContainer at child index 0 for incoming rows and 2 for outgoing ones. A
        // recycled holder that switches sides has it removed and reinserted, and one already at
        // the right index is left alone.
        int contentInsert = isLeftSide() ? 0 : 2;
        if (container.getChildAt(contentInsert) != contentContainer) {
            container.removeView(contentContainer);
            container.addView(contentContainer, contentInsert);
        }
        // Centered rows only get gravity; their bubble background and arrow visibility stay as the
        // layout or an earlier bind left them.
        if (isCentered()) {
            setViewGravity(contentWrapper, Gravity.CENTER);
        } else if (isLeftSide()) {
            setViewGravity(contentWrapper, Gravity.LEFT);
            contentContainer.setBackgroundResource(getIncomingBubbleRes());
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
        } else {
            setViewGravity(contentWrapper, Gravity.RIGHT);
            contentContainer.setBackgroundResource(getOutgoingBubbleRes());
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only own messages show status: status 1 shows the progress bar when canShowProgress allows
     * it, status 3 shows the fail icon, and any other value hides both.
     */
    private void updateStatusViews() {
        if (message.isSelf()) {
            switch (message.getStatus()) {
                case 1:
                    if (canShowProgress()) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                    failIcon.setVisibility(View.GONE);
                    break;
                case 3:
                    progressBar.setVisibility(View.GONE);
                    failIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    progressBar.setVisibility(View.GONE);
                    failIcon.setVisibility(View.GONE);
                    break;
            }
        } else {
            progressBar.setVisibility(View.GONE);
            failIcon.setVisibility(View.GONE);
        }
    }

    private void updateTime(int position) {
        // The adapter decides per position whether a date header appears. msgTime is treated as
        // seconds, and the 1000L literal keeps the multiplication in long arithmetic before the
        // Date is built.
        if (messageContext.shouldShowDateHeader(position)) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(DateFormatter.formatDateHeader(new Date(message.getMsgTime() * 1000L)));
            timeText.setTextColor(Color.parseColor("#000000"));
        } else {
            timeText.setVisibility(View.GONE);
        }
    }

    private void updateAvatarAndName() {
        // Messages of type 256 hide the name row and both avatars; all others are split by sender.
        if (message.getMsgType() != 256) {
            // Own messages hide the name row and left avatar and show userText, while rightAvatar
            // keeps its current visibility.
            if (message.isSelf()) {
                nameLayout.setVisibility(View.GONE);
                userText.setVisibility(View.VISIBLE);
                leftAvatar.setVisibility(View.GONE);
            } else {
                userText.setVisibility(View.GONE);
                rightAvatar.setVisibility(View.GONE);
                leftAvatar.setVisibility(View.VISIBLE);
                nameLayout.setVisibility(View.VISIBLE);
                // Picasso loads the URL, or the concierge drawable when the URL is null or empty,
                // cropped by CircleTransformation into the left avatar.
                if (avatarUrl != null && !avatarUrl.isEmpty()) {
                    RequestCreator creator = Picasso.get().load(avatarUrl);
                    creator.transform(new CircleTransformation());
                    creator.into(leftAvatar);
                } else {
                    RequestCreator creator = Picasso.get().load(R.drawable.concierge_message);
                    creator.transform(new CircleTransformation());
                    creator.into(leftAvatar);
                }
                setNickname(nickname);
            }
        } else {
            nameLayout.setVisibility(View.GONE);
            leftAvatar.setVisibility(View.GONE);
            rightAvatar.setVisibility(View.GONE);
        }
    }

    private void setNickname(String name) {
        nicknameText.setText(name);
    }

    protected abstract void findChildViews();

    /**
     * With no message bound yet, rows default to the incoming side.
     */
    protected boolean isLeftSide() {
        if (message == null) {
            return true;
        }
        return !message.isSelf();
    }

    /**
     * Subclasses return false to keep the progress bar hidden even while status is 1.
     */
    protected boolean canShowProgress() {
        return true;
    }


    /**
     * Returning true gives CENTER gravity and makes updateLayout skip the bubble and arrows.
     */
    protected boolean isCentered() {
        return false;
    }

    protected int getIncomingBubbleRes() {
        return R.drawable.speech_incoming_bubble;
    }


    protected int getOutgoingBubbleRes() {
        return R.drawable.speech_outcoming_bubble;
    }


    /**
     * Called from the content container's click listener; it does nothing by default.
     */
    protected void onContentClick() {
    }


    /**
     * Entry point from the adapter: it stores the arguments, then refreshes the frame. Subclasses
     * call super.bind first so the shared views are ready before they fill their own content.
     */
    public void bind(MessageInfo msg, int position, String name, String avaterURI) {
        message = msg;
        nickname = name;
        avatarUrl = avaterURI;
        bindMessage(position);
    }

    @Override
    public void initViews() {
        timeText = (TextView) findView(R.id.tv_message_time);
        leftAvatar = (ImageView) findView(R.id.iv_chat_portrait_left);
        rightAvatar = (ImageView) findView(R.id.iv_chat_portrait_right);
        nameLayout = (LinearLayout) findView(R.id.ll_messsage_item_name);
        nicknameText = (TextView) findView(R.id.tv_message_nickname);
        progressBar = (ProgressBar) findView(R.id.pb_message_item_progress);
        failIcon = (ImageView) findView(R.id.iv_message_fail);
        contentContainer = (FrameLayout) findView(R.id.fl_message_item_content);
        leftArrow = (ImageView) findView(R.id.iv_arrow_left);
        rightArrow = (ImageView) findView(R.id.iv_arrow_right);
        FrameLayout container = (FrameLayout) findView(R.id.fl_message_item_container);
        userText = (TextView) findView(R.id.tv_message_user);

        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentClick();
            }
        });
        // The subclass layout is inflated into contentContainer only when it has no children.
        // findChildViews runs after this so it can look up views inside that content; run before
        // it, it would find nothing.
        if (contentContainer.getChildCount() == 0) {
            View.inflate(getContext(), getLayoutResId(), contentContainer);
        }
        findChildViews();
        // Tapping the fail icon asks for confirmation. Yes passes the currently bound message to
        // ChatManager.sendMessage with true, and No just closes the dialog.
        failIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Do you want to try again?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ChatManager.getInstance().sendMessage(message, true);
                    }
                });
                builder.setNegativeButton("No", null);
                builder.show();
            }
        });
    }
}
