package com.cyvevia.medihub.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.cyvevia.medihub.Data.MessageListAdapter;
import com.cyvevia.medihub.Model.AppointmentInfoReturnObj;
import com.cyvevia.medihub.Model.MessageInfo;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.BitmapScaler;
import com.cyvevia.medihub.Utils.CircleTransformation;
import com.cyvevia.medihub.Utils.ConversationNameResolver;
import com.cyvevia.medihub.Utils.FileUtils;
import com.cyvevia.medihub.Utils.MessageBuilder;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.ResultCallback;
import com.cyvevia.medihub.Utils.StringCallback;
import com.cyvevia.medihub.Utils.UriFileHelper;
import com.cyvevia.medihub.View.ChatFullScreenActivityFacelift;
import com.cyvevia.medihub.View.FileListActivity;
import com.cyvevia.medihub.View.Fragment.ConsultationDetailFragment;
import com.cyvevia.medihub.Widget.IMFuncLayout;
import com.cyvevia.medihub.Widget.UnreadCountTextView;
import com.cyvevia.medihub.chat.ChatManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Full-screen, non-cancelable dialog for one appointment's doctor and concierge group chats. The
 * appointment, chat type and host fragment are set only by newInstance, and methods dereference
 * appointment and consultationFragment without null checks.
 */
public class ChatBoxDialogFragment extends BaseDialogFragment implements IMFuncLayout.FuncLayoutListener, SwipeRefreshLayout.OnRefreshListener {
    String headerTitle="Concierge";
    String headerPicture="";
    @BindView(R.id.message_list)
    RecyclerView message_list;
    @BindView(R.id.query)
    EditText queryEditText;
    @BindView(R.id.btnSend)
    ImageButton sendBtn;
    @BindView(R.id.btnAttach)
    ImageButton img_attach;

    @BindView(R.id.tv_unread)
    UnreadCountTextView tvUnread;
    @BindView(R.id.tv_unread_c)
    UnreadCountTextView tvUnreadC;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @BindView(R.id.ln_chat_btn)
    LinearLayout ln_chat_btn;
    @BindView(R.id.img_concierge)
    ImageView img_concierge;
    @BindView(R.id.img_chat_head_1)
    RelativeLayout img_chat_head_1;
    @BindView(R.id.img_doctor)
    ImageView img_doctor;
    @BindView(R.id.img_chat_head_2)
    RelativeLayout img_chat_head_2;
    @BindView(R.id.iv_arrow_down_doctor)
    ImageView iv_arrow_down_doctor;
    @BindView(R.id.iv_arrow_down_concierge)
    ImageView iv_arrow_down_concierge;


    @BindView(R.id.btnBack)
    ImageButton ivBack;

    @BindView(R.id.btnExpand)
    ImageView ivExpand;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    ConsultationDetailFragment consultationFragment;

    private AppointmentInfoReturnObj.Data appointment;
    private boolean isGroup;
    private String chatType;


    private TIMConversation currentConversation;
    private MessageListAdapter chatAdapter;
    private String cameraImagePath;

    Context context;
    Uri cameraImageUri;

    /**
     * Shows the head only if the conversation has at least one of its 10 latest messages. For the
     * doctor type it also stores the doctor's title and picture in the header fields. The callback
     * runs later, after setupViews has already set tvTitle.
     */
    private void showHistoryState(TIMConversation conversation, View view, String type) {
        conversation.getUnreadMessageNum();
        conversation.getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                if (timMessages.size() > 0) {
                   view.setVisibility(View.VISIBLE);
                   if(type.equalsIgnoreCase("Doctor"))
                   {
                       headerTitle="Dr. "+appointment.getDoctorName();
                       headerPicture=appointment.getDoctorPicture();
                   }
                   if(chatType != null) {
                       if (chatType.equalsIgnoreCase("Doctor")) {
                           iv_arrow_down_doctor.setVisibility(View.VISIBLE);
                           iv_arrow_down_concierge.setVisibility(View.INVISIBLE);
                       } else {
                           iv_arrow_down_doctor.setVisibility(View.INVISIBLE);
                           iv_arrow_down_concierge.setVisibility(View.VISIBLE);
                       }
                   }
                } else {
                    view.setVisibility(View.INVISIBLE);
                    if(chatType != null) {
                        if (chatType.equalsIgnoreCase("Doctor")) {
                            img_chat_head_1.setVisibility(View.VISIBLE);
                            iv_arrow_down_doctor.setVisibility(View.VISIBLE);
                            iv_arrow_down_concierge.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a unique file under the app's external Pictures/medihub directory. The name is
     * "JPEG_", then a yyyyMMdd_HHmmss timestamp, then "_", random digits and ".jpg". On
     * IOException it returns null and leaves cameraImagePath unchanged.
     */
    private File createImageFile(Context context)  {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "medihub");
        storageDir.mkdirs();
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            cameraImagePath = image.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    int maxWidth=800,maxHeight=800;
    /**
     * Decodes the image cropped to at most maxWidth by maxHeight. Only if a side still exceeds 800
     * does it write a scaled PNG copy and return that copy's path. Otherwise, or on any Throwable
     * including a null bitmap, it returns originalImagePath.
     */
    private String compressImage(String originalImagePath, Uri uri){
        String thumbFileName = null;
        try {
            Bitmap bitmap;
            bitmap = BitmapScaler.decodeScaledBitmap(uri, maxWidth, maxHeight, BitmapScaler.ResizeMode.CROP, getContext());
            // The literal 800 repeats maxWidth and maxHeight, so change both together.
            if(bitmap.getWidth()>800 || bitmap.getHeight()>800) {
                bitmap = BitmapScaler.scaleBitmap(bitmap, maxWidth, maxHeight, BitmapScaler.ResizeMode.FIT);

                File storageDir = new File(getContext().getFilesDir()+"/myTmpDir");
                if(!storageDir.exists()) {
                    storageDir.mkdir();
                }
                // For ".../JPEG_x_123.jpg" the copy is
                // "files/myTmpDir/JPEG_x_123.jpg_compress.png".
                String thumbFileNameId = originalImagePath.substring(originalImagePath.lastIndexOf("/") + 1) + "_compress." + "png";
                File tmpFile = new File(storageDir.getAbsolutePath(), thumbFileNameId);
                thumbFileName = tmpFile.getAbsolutePath();

                try (FileOutputStream fos = new FileOutputStream(tmpFile)) {
                    // PNG is lossless, so the quality value 70 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    thumbFileName = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    thumbFileName = null;
                }

                bitmap.recycle();
                bitmap = null;
            } else {
                // Small enough, the original image is sent as it is
                bitmap.recycle();
            }

        } catch (Throwable e) {

        }
        if(thumbFileName == null){
            thumbFileName = originalImagePath;
        }
        return thumbFileName;
    }

    private void bindActions() {

        img_attach.setOnClickListener(this::onAttachClick);

        sendBtn.setOnClickListener(this::onSendClick);
    }

    /**
     * chatType selects which head and arrow are highlighted and which "ChatType" preference is
     * stored. onDestroy resets that preference to "defaultValue".
     */
    private void setupViews() {

        ivBack.setOnClickListener(this::onBackClick);
        ivExpand.setOnClickListener(this::onExpandClick);
        setHeadClickListeners();

        refresh.setColorSchemeColors(Color.parseColor("#0857C3"));
        refresh.setOnRefreshListener(this);

        if(chatType != null) {
            if (chatType.equalsIgnoreCase("DOCTOR")) {
                headerTitle = "Dr. " + appointment.getDoctorName();
                headerPicture = appointment.getDoctorPicture();
                iv_arrow_down_doctor.setVisibility(View.VISIBLE);
                iv_arrow_down_concierge.setVisibility(View.INVISIBLE);
                img_chat_head_1.setVisibility(View.VISIBLE);
                img_chat_head_2.setVisibility(View.INVISIBLE);
                PrefUtils.savePreference(getContext(), "ChatType", "doctorReminder");
            } else {
                iv_arrow_down_doctor.setVisibility(View.INVISIBLE);
                iv_arrow_down_concierge.setVisibility(View.VISIBLE);
                img_chat_head_2.setVisibility(View.VISIBLE);
                img_chat_head_1.setVisibility(View.INVISIBLE);
                PrefUtils.savePreference(getContext(), "ChatType", "conciergeReminder");
            }
        }

        tvTitle.setText(headerTitle);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        message_list.setLayoutManager(layoutManager);

        chatAdapter = new MessageListAdapter(getActivity(),headerTitle,headerPicture);
        chatAdapter.setRecyclerView(message_list);
        message_list.setAdapter(chatAdapter);
        message_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //do nothing
                return false;
            }
        });

        // The chat is read-only for appointments with status 3 or 4
        if(appointment.getStatus().intValue() == 3 || appointment.getStatus().intValue() == 4) {
            sendBtn.setEnabled(false);
            // setImageTintList exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                img_attach.setImageTintList(ColorStateList.valueOf(Color.parseColor("#b4c2cd")));
            }

            img_attach.setEnabled(false);

            queryEditText.setEnabled(false);
            queryEditText.setHint(Html.fromHtml(getString(R.string.sorry_cant_longer_chat)));
            queryEditText.setTypeface(null, Typeface.BOLD);
        }else{
            queryEditText.setHint("Please say 'Hi' to start");
            queryEditText.setTypeface(null, Typeface.NORMAL);
            sendBtn.setEnabled(true);
            img_attach.setEnabled(true);
            queryEditText.setEnabled(true);
        }
    }

    private void onAttachClick(View view) {
        showAttachDialog();
    }

    /**
     * The field is cleared even when empty. Whitespace-only text is still sent, since isEmpty does
     * not trim.
     */
    private void onSendClick(View view) {
        String text = queryEditText.getText().toString();
        queryEditText.setText("");
        if(!TextUtils.isEmpty(text))
            sendMessage(MessageBuilder.createTextMessage(text));
    }

    private void onBackClick(View view) {
        consultationFragment.showChatButtons();
        dismiss();
    }

    /**
     * The full-screen activity receives the same chat type, appointment, header and status, so it
     * opens the same conversation.
     */
    private void onExpandClick(View view) {
        //Go fullscreen for the chat
        Intent i = new Intent(getActivity(), ChatFullScreenActivityFacelift.class);
        i.putExtra("chatTitle", chatType);
        i.putExtra("appointmentID", appointment.getAppointmentId());
        i.putExtra("sender_image", headerPicture);
        i.putExtra("doctor_name", headerTitle);
        i.putExtra("consultationStatus", appointment.getStatus());
        startActivity(i);
    }
    private void selectDoctorChat(View view)
    {
        //Clicked doctor heads
        headerTitle="Dr. "+appointment.getDoctorName();
        tvTitle.setText(headerTitle);
        chatType="Doctor";
        headerPicture=appointment.getDoctorPicture();
        iv_arrow_down_concierge.setVisibility(View.INVISIBLE);
        iv_arrow_down_doctor.setVisibility(View.VISIBLE);
        img_chat_head_1.setVisibility(View.VISIBLE);
        chatAdapter.clearMessages();
        chatAdapter.setUserInfo("Dr. "+appointment.getDoctorName(),appointment.getDoctorPicture());
        // Switching heads clears the adapter first, then re-inits the shared ChatManager on the
        // new group and reloads from the newest message.
        currentConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, "DOCTOR"
                + "_" + appointment.getAppointmentId());
        ChatManager.getInstance().init();
        ChatManager.getInstance().attachRecyclerView(message_list);
        ChatManager.getInstance().setConversation(currentConversation);
        loadMessages(null);
    }

    private void selectConciergeChat(View view)
    {
        //Clicked concierge heads
        headerTitle="Concierge";
        tvTitle.setText("Concierge");
        chatType="Concierge";
        headerPicture="";
        iv_arrow_down_concierge.setVisibility(View.VISIBLE);
        iv_arrow_down_doctor.setVisibility(View.INVISIBLE);
        img_chat_head_2.setVisibility(View.VISIBLE);
        chatAdapter.clearMessages();
        chatAdapter.setUserInfo("Concierge","");
        currentConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, "CONCIERGE"
                + "_" + appointment.getAppointmentId());
        ChatManager.getInstance().init();
        ChatManager.getInstance().attachRecyclerView(message_list);
        ChatManager.getInstance().setConversation(currentConversation);
        loadMessages(null);
    }

    /**
     * A null lastMessage loads the newest page. Otherwise older messages before that one are
     * loaded. Both callbacks stop the pull-to-refresh spinner.
     */
    private void loadMessages(MessageInfo lastMessage) {
        ChatManager.getInstance().loadHistory(lastMessage, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                refresh.setRefreshing(false);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                refresh.setRefreshing(false);
            }
        });
    }


    /**
     * State is assigned to fields, not to a Bundle of arguments, so only an instance built here
     * has it.
     */
    public static ChatBoxDialogFragment newInstance(Context context, AppointmentInfoReturnObj.Data appointment, boolean isGroup, String chatType, ConsultationDetailFragment consultationFragment) {
        ChatBoxDialogFragment result = new ChatBoxDialogFragment();
        result.context = context;
        result.appointment = appointment;
        result.isGroup = isGroup;
        result.chatType = chatType;
        result.consultationFragment = consultationFragment;
        return result;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_chat_box_min;
    }

    private void sendMessage(MessageInfo message) {
        ChatManager.getInstance().sendMessage(message, false);
    }




    /**
     * Shows a menu to attach a camera photo, a gallery image or a document
     */
    private void showAttachDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("Choose Direction");
        String[] choices = new String[] {"Camera", "Gallery", "Document"};
        dialog.setItems(choices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // Camera apps get read and write grants on the FileProvider URI, since it
                        // is passed through EXTRA_OUTPUT rather than as intent data. The authority
                        // must equal the package name plus ".provider", or getUriForFile throws.
                        List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        File imageFile = createImageFile(getActivity());
                        if (imageFile == null) {
                            break;
                        }
                        cameraImageUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", imageFile);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            getActivity().grantUriPermission(packageName, cameraImageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        // With no camera app, nothing is launched, although the empty temp file
                        // has already been created.
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                            startActivityForResult(intent, 0);
                        }
                        break;
                    case 1:
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        photoPickerIntent.setType("image/*");
                        startActivityForResult(photoPickerIntent, 1);
                        break;
                    case 2:
                        // On API 29 and above the system picker returns a content URI. Below that,
                        // FileListActivity returns a plain path in the "path" extra, which is read
                        // in onActivityResult.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                            //To open document
                            Intent intent1 = new Intent();
                            //sets the select file to all types of files
                            intent1.setType("application/*");
                            //allows to select data and return it
                            intent1.setAction(Intent.ACTION_GET_CONTENT);
                            //starts new activity to select file and return data
                            startActivityForResult(Intent.createChooser(intent1,"Select file"),2);
                        }else {
                            Intent chooseFile = new Intent(getActivity(), FileListActivity.class);
                            startActivityForResult(chooseFile, 2);
                        }

                        break;
                }
            }
        });
        dialog.show();

    }


    /**
     * Request codes 0, 1 and 2 come from showAttachDialog. Any result other than RESULT_OK returns
     * here, so the later resultCode checks always pass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0://照相
                // cameraImagePath stays null if createImageFile failed, and then nothing is sent.
                if (resultCode == Activity.RESULT_OK && cameraImagePath != null) {
                    String path = compressImage(cameraImagePath,cameraImageUri);
                    File file = new File(path);
                    Uri uri = Uri.fromFile(file);

                    if (file.length() > 0) {
                        // The camera path ends in ".jpg", or "_compress.png" after compression, so
                        // both pass this check.
                        if (!(file.getAbsolutePath().endsWith(".jpg") ||
                                file.getAbsolutePath().endsWith(".png") ||
                                file.getAbsolutePath().endsWith(".jpeg") ||
                                file.getAbsolutePath().endsWith(".JPG") ||
                                file.getAbsolutePath().endsWith(".PNG") ||
                                file.getAbsolutePath().endsWith(".JPEG")))

                        {
                            Toast.makeText(context, "Please add attachment of the following file formats: JPG, JPEG, PNG, PDF.", Toast.LENGTH_SHORT).show();
                        }else{

                            if (AppUtils.isWithinSize(file.length(), 2L)) {
                                sendMessage(MessageBuilder.createFileMessage(getActivity(), uri, true));
                            } else {
                                Toast.makeText(context, "File size limit for attachments is 5MB, please select a smaller file for attachment", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                }
                break;
            case 1://相册
                if(resultCode==Activity.RESULT_OK&&data!=null) {
                    Uri uri = data.getData();
                    File file = FileUtils.getFile(context, uri);
                    // A URI that resolves to no file, or to an empty one, is dropped without a
                    // message.
                    if (file == null || !(file.length() > 0)) {
                        return;
                    }
                    String path = FileUtils.getFilePath(context, uri);
                    String fileName = FileUtils.getFile(context, uri).getName();

                    // The match is case-sensitive, so ".JPG" is rejected here. A ".pdf" passes and
                    // goes through compressImage, where any failure returns the original path
                    // unchanged.
                    if (!(fileName.endsWith(".jpg") ||
                            fileName.endsWith(".png") ||
                            fileName.endsWith(".pdf") ||
                            fileName.endsWith(".jpeg")))
                    {
                        Toast.makeText(context, "Please add attachment of the following file formats: JPG, JPEG, PNG, PDF.", Toast.LENGTH_SHORT).show();
                    }else {

                        path = compressImage(path, uri);

                        file = new File(path);
                        uri = Uri.fromFile(file);


                        if (AppUtils.isWithinSize(file.length(), 2L)) {
                            sendMessage(MessageBuilder.createFileMessage(getActivity(), uri, true));
                        } else {
                            Toast.makeText(context, "File size limit for attachments is 5MB, please select a smaller file for attachment", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

            case 2:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Get the file
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        Uri returnUri = data.getData();

                        String uriString = returnUri.toString();

                        File file = FileUtils.getFile(context, returnUri);

                        if (file.length() > 0){

                            String path = FileUtils.getFilePath(context, returnUri);

                            String fileName = Objects.requireNonNull(FileUtils.getFile(context, returnUri)).getName();
                            String fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);

                            String fileSize = AppUtils.formatFileSize(file.length());
                        }

                        String displayName = null;

                        Long sizeIndex = null;

                        // The size comes from the provider's SIZE column for content URIs. For
                        // file URIs, sizeIndex stays null.
                        if (uriString.startsWith("content://")) {
                            Cursor cursor = null;
                            try {
                                cursor = getActivity().getContentResolver().query(returnUri, null, null, null, null);

                                if (cursor != null && cursor.moveToFirst()) {
                                    displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));

                                    String fileSize = AppUtils.formatFileSize(cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
                                    sizeIndex = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } else if (uriString.startsWith("file://")) {
                            displayName = file.getName();

                            String fileSize = AppUtils.formatFileSize(file.length());
                        }

                        // Copy the picked document and send it if it is within the size limit
                        if (AppUtils.isWithinSize(sizeIndex, 2L)) {
                            try {
                                // fileNameOnly strips directory parts from the provider-supplied
                                // name, so the copy is written under that bare name.
                                file = UriFileHelper.copyUriToCache(returnUri, fileNameOnly(displayName),context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (file != null) {
                                Uri uri = Uri.fromFile(file);
                                String path = FileUtils.getFilePath(context, uri);

                                // Picked documents are sent through createImageMessage with the
                                // cached copy's path.
                                sendMessage(MessageBuilder.createImageMessage(getActivity(),path));
                            }

                        }

                    }else{
                        sendMessage(MessageBuilder.createImageMessage(getActivity(), data.getStringExtra("path")));
                    }




                }
                break;
            default:
                break;
        }
    }

    /**
     * Reduces a name to its last path component, e.g. "../x/report.pdf" becomes "report.pdf".
     * Null, empty, "." and ".." give null.
     */
    private static String fileNameOnly(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            return null;
        }
        return base;
    }

    private void setHeadClickListeners() {
        img_chat_head_1.setOnClickListener(this::selectDoctorChat);
        img_chat_head_2.setOnClickListener(this::selectConciergeChat);
    }

    /**
     * setCancelable(false) stops back and outside taps from dismissing the dialog, leaving btnBack
     * as the way out. ADJUST_RESIZE applies to the host activity's window.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }catch(Exception e){
            e.printStackTrace();
        }
        setCancelable(false);
    }

    /**
     * Resets the stored chat type, restores the host's chat buttons and releases the shared
     * ChatManager, which must be re-initialised before reuse.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PrefUtils.savePreference(getContext(), "ChatType", "defaultValue");
        consultationFragment.showChatButtons();
        ChatManager.getInstance().release();
    }

    /**
     * 加载更多消息
     */
    @Override
    public void onRefresh() {
        if(!chatAdapter.isEmpty()){
            MessageInfo msg = chatAdapter.getMessage(0);
            loadMessages(msg);
        } else {
            refresh.setRefreshing(false);
        }
    }

    /**
     * The dialog window fills the screen over a transparent background and pans rather than
     * resizes for the keyboard.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * Order matters here. setupViews creates chatAdapter, which must exist before ChatManager
     * attaches the list, and headerTitle is fixed before the adapter is built.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateUnreadCounts();
        setupViews();
        bindActions();
        consultationFragment.refreshDetails();
        MessageBuilder.patientName = appointment.getPatientName();
        if (isGroup)
        {
            // The group ID is the upper-cased chat type plus "_" and the appointment ID, e.g.
            // "Doctor" and 42 give "DOCTOR_42". It must match the IDs built in selectDoctorChat,
            // selectConciergeChat and updateUnreadCounts. A null chatType throws here when isGroup
            // is true.
            currentConversation= TIMManager.getInstance().getConversation(TIMConversationType.Group, chatType.toUpperCase()
                    + "_" + appointment.getAppointmentId());
        }
        else{
            // A one-to-one chat uses the appointment ID itself as the peer ID.
            currentConversation= TIMManager.getInstance().getConversation(TIMConversationType.C2C, appointment.getAppointmentId());
        }
        ConversationNameResolver.getInstance().resolveName(currentConversation, new StringCallback() {
            @Override
            public void onResult(String value) {

            }
        });
        ChatManager.getInstance().init();
        ChatManager.getInstance().attachRecyclerView(message_list);
        ChatManager.getInstance().setConversation(currentConversation);
        loadMessages(null);

    }

    /**
     * Badges are hidden at zero and capped at "99+", e.g. 5 shows "5" and 150 shows "99+". Both
     * conversations are always the group IDs "DOCTOR_" and "CONCIERGE_" plus the appointment ID.
     */
    private void updateUnreadCounts() {
        if (appointment != null) {

            String chatGroupID = "DOCTOR" + "_" + appointment.getAppointmentId();
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, chatGroupID);

            RequestCreator creator = Picasso.get().load(appointment.getDoctorPicture());
            creator.transform(new CircleTransformation());
            creator.into(img_doctor);

            long unreadCount = conversation.getUnreadMessageNum();
            showHistoryState(conversation, img_chat_head_1, "Doctor");


            if (unreadCount > 0) {
                tvUnread.setVisibility(View.VISIBLE);
            } else {
                tvUnread.setVisibility(View.GONE);
            }

            if (unreadCount > 99) {
                tvUnread.setText("99+");
            } else {
                String unreadCountString = unreadCount + "";
                tvUnread.setText(unreadCountString);
            }


            //Concierge chat
            String chatGroupIDC = "CONCIERGE" + "_" + appointment.getAppointmentId();
            TIMConversation conversationC = TIMManager.getInstance().getConversation(TIMConversationType.Group, chatGroupIDC);
            long unreadCountC = conversationC.getUnreadMessageNum();
            showHistoryState(conversationC, img_chat_head_2,"Concierge");


            if (unreadCountC > 0) {
                tvUnreadC.setVisibility(View.VISIBLE);
            } else {
                tvUnreadC.setVisibility(View.GONE);
            }

            if (unreadCountC > 99) {
                tvUnreadC.setText("99+");
            } else {
                String unreadCountString = unreadCountC + "";
                tvUnreadC.setText(unreadCountString);
            }


        }

    }



    public static final String TAG = ChatBoxDialogFragment.class.getSimpleName();


    /**
     * Keeps the latest message visible when the input panel changes height.
     */
    @Override
    public void onFuncPop(int height) {

        chatAdapter.scrollToBottom();
    }

    @Override
    public void onFuncClose() {
    }
}
