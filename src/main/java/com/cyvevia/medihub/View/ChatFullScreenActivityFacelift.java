/*
 * Runs a full-screen group chat for one appointment. It opens a Tencent IM group conversation
 * whose id comes from the chat title and appointment id, gives it and the message list to the
 * ChatManager singleton, and loads history when the screen opens and on each pull-to-refresh.
 * Typed text and attachments from the camera, the gallery or a document picker become messages
 * through MessageBuilder and are sent through ChatManager. A camera capture spans several calls:
 * the attach dialog stores photoUri, createImageFile stores photoPath, and onActivityResult reads
 * both when request code 0 returns.
 */
package com.cyvevia.medihub.View;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Data.MessageListAdapter;
import com.cyvevia.medihub.Model.MessageInfo;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.BitmapScaler;
import com.cyvevia.medihub.Utils.ConversationNameResolver;
import com.cyvevia.medihub.Utils.FileUtils;
import com.cyvevia.medihub.Utils.MessageBuilder;
import com.cyvevia.medihub.Utils.ResultCallback;
import com.cyvevia.medihub.Utils.StringCallback;
import com.cyvevia.medihub.Utils.UriFileHelper;
import com.cyvevia.medihub.Widget.IMFuncLayout;
import com.cyvevia.medihub.chat.ChatManager;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Also acts as the pull-to-refresh listener and as the IMFuncLayout listener, whose open event
 * scrolls the list to its newest message.
 */
public class ChatFullScreenActivityFacelift extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, IMFuncLayout
        .FuncLayoutListener{

    /**
     * The activity itself, set in onCreate; the document branch of onActivityResult uses it for
     * FileUtils and UriFileHelper lookups.
     */
    Context context;


    //:: variables for Image view from camera
    @BindView(R.id.img_attach)
    ImageButton img_attach;

    /**
     * FileProvider content Uri of the camera's output file, set when Camera is chosen. It must
     * stay set until the camera returns, because onActivityResult decodes the image from it.
     */
    Uri photoUri;
    /**
     * Absolute path of the temp JPEG made by createImageFile; onActivityResult case 0 does nothing
     * while it is null.
     */
    private String photoPath;

    @BindView(R.id.ivBack)
    ImageButton ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    private String chatTitle;
    @BindView(R.id.message_list)
    RecyclerView message_list;

    private TIMConversation conversation;
    private MessageListAdapter messageAdapter;

    @BindView(R.id.queryEditText)
    EditText queryEditText;

    @BindView(R.id.sendBtn)
    ImageButton sendBtn;

    /**
     * These defaults are overwritten in onCreate by getStringExtra, which gives null when an extra
     * is absent, so any of them may end up null.
     */
    private String appointmentId = "";
    private String senderImage = "";
    private String doctorName = "";
    /**
     * Values 3 and 4 lock the input in setupViews; any other value, including the default 0,
     * leaves it enabled.
     */
    private int consultationStatus = 0;

    /**
     * Takes a View so it can serve as a click handler; it simply closes the screen.
     */
    public void onClickExit(View view){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_full_screen_facelift);
        context = this;
        ButterKnife.bind(this);

        // The extras must be read before setupViews, which builds the title and the input state
        // from chatTitle, doctorName and consultationStatus.
        Intent intent = getIntent();
        if(intent!=null) {
            chatTitle = intent.getStringExtra("chatTitle");
            appointmentId = intent.getStringExtra("appointmentID");
            senderImage = intent.getStringExtra("sender_image");
            doctorName = intent.getStringExtra("doctor_name");
            consultationStatus = intent.getIntExtra("consultationStatus", 0);
        }
        setupViews();

        bindClickListeners();

        // The group id is the upper-cased chat title, an underscore and the appointment id:
        // "doctor" with "A12" gives "DOCTOR_A12". chatTitle must be non-null here.
        conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.Group,
                chatTitle.toUpperCase()+"_"+appointmentId);

        ConversationNameResolver.getInstance().resolveName(conversation, new StringCallback() {
            @Override
            public void onResult(String name) {

            }
        });
        // ChatManager is set up with the list and the conversation before the first history load
        // below.
        ChatManager.getInstance().init();
        ChatManager.getInstance().attachRecyclerView(message_list);
        ChatManager.getInstance().setConversation(conversation);
        // Despite its name, sendMessage only calls loadHistory; null is the load on open, and
        // onRefresh later passes the list's first item as the anchor.
        sendMessage(null);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the init call in onCreate.
        ChatManager.getInstance().release();
    }

    private void bindClickListeners() {

        img_attach.setOnClickListener(this::onAttachClicked);
        sendBtn.setOnClickListener(this::onSendClicked);
    }

    private void onAttachClicked(View view) {
        showAttachDialog();
    }

    private void onSendClicked(View view) {
        // The box is cleared before the check, so a press on an empty box only clears it.
        // TextUtils.isEmpty tests for length zero only, so text made of spaces is still sent.
        String text = queryEditText.getText().toString();
        queryEditText.setText("");
        if (!TextUtils.isEmpty(text)) {
            sendMessageSilently(MessageBuilder.buildTextMessage(text));
        }
    }

    private void sendMessage(MessageInfo message) {
        // Both outcomes only stop the refresh spinner; a load error shows nothing to the user.
        ChatManager.getInstance().loadHistory(message, new ResultCallback() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                refresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object data) {
                refresh.setRefreshing(false);
            }
        });
    }

    private void sendMessageSilently(MessageInfo message) {
        // Passes false as ChatManager.sendMessage's second argument; this screen gets no result
        // back from the send.
        ChatManager.getInstance().sendMessage(message, false);
    }


    private void showAttachDialog() {

        // Item positions 0 Camera, 1 Gallery and 2 Document also serve as request codes, which
        // lets onActivityResult tell the three results apart.
        AlertDialog.Builder chooseDialog = new AlertDialog.Builder(this);
        chooseDialog.setTitle("Choose Direction");
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            // The 'which' argument contains the index position
            // of the selected item
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                    {
                        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Every activity that can take the capture intent gets read and write
                        // grants on the Uri, because the camera app writes into a file owned by
                        // this app.
                        List<ResolveInfo> resInfoList = getPackageManager()
                                .queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        File imageFile = createImageFile(getApplicationContext());
                        // If the temp file cannot be created, no camera is started.
                        if (imageFile == null) {
                            break;
                        }
                        // The authority is the package name plus ".provider"; getUriForFile needs
                        // a FileProvider declared under that authority.
                        photoUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imageFile);

                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            grantUriPermission(packageName, photoUri, Intent
                                    .FLAG_GRANT_WRITE_URI_PERMISSION | Intent
                                    .FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        // When no activity resolves the intent, nothing is launched and the choice
                        // has no effect.
                        if (captureIntent.resolveActivity(getPackageManager()) != null) {
                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(captureIntent, 0);
                        }
                        break;
                    }
                    case 1:
                    {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,MediaStore.Images
                                .Media.EXTERNAL_CONTENT_URI);
                        pickPhoto.setType("image/*");
                        startActivityForResult(pickPhoto,1);
                        break;
                    }
                    case 2:
                    {
                        // Android 10 and up uses the system picker, older versions the in-app file browser
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Choose only documents
                            Intent intentDocument = new Intent();
                            intentDocument.setType("application/*");
                            intentDocument.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(Intent.createChooser(intentDocument, "Select file")
                                    , 2);
                        } else {
                            // FileListActivity hands back a file path in the "path" extra, which
                            // case 2 of onActivityResult reads.
                            Intent alternativeBrowser = new Intent(ChatFullScreenActivityFacelift.this, FileListActivity.class);
                            startActivityForResult(alternativeBrowser, 2);
                        }
                        break;
                    }
                }
            }
        };
        chooseDialog.setItems(new String[]{"Camera", "Gallery", "Document"}, listener);
        chooseDialog.show();
    }

    /**
     * Makes a unique JPEG in the app's external Pictures folder. The prefix is "JPEG_", a
     * yyyyMMdd_HHmmss timestamp and "_", and createTempFile adds random digits and ".jpg". As a
     * side effect it sets photoPath, and it returns null when creation throws IOException.
     */
    private File createImageFile(Context context) {
        String timeStamp = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + "_";
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "fullerton");
        storageDir.mkdirs();
        File image = null;
        try {
            image = File.createTempFile(timeStamp, ".jpg", storageDir);
            photoPath = image.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Bounds used by compressImage, both when decoding and when rescaling.
     */
    int maxWidth = 800,
            maxHeight = 800;

    /**
     * Decodes the Uri cropped toward 800x800. Only if the result is still wider or taller than 800
     * does it fit the bitmap within 800x800 and write it as PNG to
     * files/myTmpDir/<name>_compress.png, returning that path. For example, ".../JPEG_x_1.jpg"
     * becomes ".../myTmpDir/JPEG_x_1.jpg_compress.png". When the image is small enough, the write
     * fails or decoding throws, the input path comes back unchanged.
     */
    private String compressImage(String path, Uri uri) {
        String filePath = null;

        try {
            Bitmap bmp = BitmapScaler.decodeScaledBitmap(uri, maxWidth, maxHeight,
                    BitmapScaler.ResizeMode.CROP, getApplicationContext());

            int bmpWidth = bmp.getWidth();
            int bmpHeight = bmp.getHeight();

            if (bmpWidth > 800 || bmpHeight > 800) {

                Bitmap scaledBitmap = BitmapScaler.scaleBitmap(bmp, maxWidth, maxHeight,
                        BitmapScaler.ResizeMode.FIT);


                File file = new File(getFilesDir() + "/" + "myTmpDir");
                if(!file.exists()) file.mkdir();

                String filename = path.substring(path.lastIndexOf("/")+1);
                filePath = file.getAbsolutePath() + "/" + filename + "_compress" + "." +
                        "png";
                file = new File(filePath);
                filePath = file.getAbsolutePath();
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    scaledBitmap.compress(compressFormat, 70, out);
                    out.flush();
                    out.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    filePath = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    filePath = null;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                scaledBitmap.recycle();
            } else {
                bmp.recycle();
            }
        } catch (Throwable e) {
        }

        // A null filePath means no compressed file was written, so the caller gets the original
        // path.
        if (filePath == null) {
            return path;
        } else {
            return filePath;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: {
                    // The compressed path ends either in the original ".jpg" or in
                    // "_compress.png", and both pass the extension check below. A zero length, as
                    // after an empty capture, sends nothing.
                    if (photoPath != null) {
                        String compress_path = compressImage(photoPath, photoUri);
                        File file = new File(compress_path);

                        Uri uri = Uri.fromFile(file);
                        if (file.length() > 0) {
                            if(file.getAbsolutePath().endsWith(".jpg") || file.getAbsolutePath().endsWith
                                    (".png") || file.getAbsolutePath().endsWith(".jpeg") || file
                                    .getAbsolutePath().endsWith(".JPG") || file.getAbsolutePath
                                    ().endsWith(".PNG") || file.getAbsolutePath().endsWith(".JPEG"
                            )) {
                                //image here.
                                if (AppUtils.isWithinSize(file.length(), 2l)) {
                                    // The message is built from a file Uri of the compressed (or
                                    // original) file, not from the FileProvider Uri.
                                    sendMessageSilently(MessageBuilder.buildImageMessage(getApplicationContext(), uri, true));
                                }
                                else
                                {
                                    Toast.makeText(getApplicationContext(), "File size limit for attachments is 5MB, please select a smaller file for attachment", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else {
                                Toast.makeText(getApplicationContext(), "Please add attachment of the following file formats: JPG, JPEG, " +
                                        "PNG, PDF.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                }
                case 1:
                    // FileUtils resolves the picked Uri to a local File; a missing or empty file
                    // ends this case without any message.
                    if (data != null) {
                        Uri uri = data.getData();

                        File file = FileUtils.getFile(getApplicationContext(),uri);
                        String fileName = null;
                        if(file == null || file.length() <= 0){
                            break;
                        }
                        String pathOfUri = FileUtils.getPath(getApplicationContext(), uri);
                        fileName = FileUtils.getFile(getApplicationContext(), uri).getName();

                        // The test is case-sensitive and has no upper-case forms, so a name such
                        // as "IMG.JPG" gets the format toast, unlike in the camera case.
                        if (fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".pdf") || fileName.endsWith(".jpeg")) {
                            //Image
                            String compress_path = compressImage(pathOfUri, uri);
                            File comp_file = new File(compress_path);
                            Uri compressedUri = Uri.fromFile(comp_file);

                            if (AppUtils.isWithinSize(comp_file.length(), 2l)) {
                                sendMessageSilently(MessageBuilder.buildImageMessage(getApplicationContext(), compressedUri, true));
                            }
                            else {
                                Toast.makeText(getApplicationContext(), "File size limit for attachments is 5MB, please select a smaller file for attachment",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please add attachment of the following file formats: JPG, JPEG," +
                                    " PNG, PDF.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    if (resultCode == RESULT_OK && data != null) {
                        // Android 10 and up returns a content Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // On Android 10 and up the name and size come from the content
                            // resolver's DISPLAY_NAME and SIZE columns. The file is then copied
                            // into the cache under that name, and the copy's path is sent as a
                            // file message.
                            Uri uriFromPath = data.getData();
                            String uriPath = uriFromPath.toString();
                            File originFile = FileUtils.getFile(context, uriFromPath);
                            long size = originFile.length();
                            if (size > 0) {
                                FileUtils.getPath(context, uriFromPath);
                                String copiedName = FileUtils.getFile(context, uriFromPath).getName();
                                copiedName.substring(copiedName.lastIndexOf(".") + 1);
                                AppUtils.formatFileSize(originFile.length());
                            }

                            String fileName = null;
                            Cursor cursor = null;
                            Long fileSize = null;

                            // The cursor is closed in finally, even when a column lookup throws.
                            if (uriPath.startsWith("content://")) {
                                try {
                                    cursor = getApplicationContext().getContentResolver().query
                                            (uriFromPath, null, null, null, null);
                                    if (cursor != null && cursor.moveToFirst()) {
                                        fileName = cursor.getString(0);
                                        fileName = cursor.getString(cursor.getColumnIndex
                                                (OpenableColumns
                                                        .DISPLAY_NAME));
                                        AppUtils.formatFileSize(cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
                                        fileSize = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
                                    }
                                } finally {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }

                            } else if (uriPath.startsWith("file://")) {
                                fileName = originFile.getName();
                                AppUtils.formatFileSize(originFile.length());
                            }

                            if(AppUtils.isWithinSize(fileSize, 2l)) {
                                try {
                                    // If the copy throws, originFile keeps the File from
                                    // FileUtils.getFile above, and that file is sent instead.
                                    originFile = UriFileHelper.copyUriToCache(uriFromPath,
                                            fileName, context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (originFile != null) {
                                    String realPath = "";
                                    Uri uri = Uri.fromFile(originFile);

                                    realPath = FileUtils.getPath(context, uri);
                                    sendMessageSilently(MessageBuilder.buildFileMessage(getApplicationContext
                                            (), realPath));
                                }
                            }
                        } else { // Android 9 and lower: FileListActivity returns a file path
                            // The path from FileListActivity is sent as it stands, with no size or
                            // format check.
                            sendMessageSilently(MessageBuilder.buildFileMessage(getApplicationContext(), data.getStringExtra("path")));
                        }
                    }
                    break;
            }
        }
    }

 /**
  * The title is doctorName when chatTitle equals "DOCTOR" in any letter case, and "Concierge"
  * otherwise. The adapter gets the same title and senderImage. chatTitle must be non-null.
  */
 public void setupViews() {

        refresh.setColorSchemeColors(Color.parseColor("#0857C3"));
        refresh.setOnRefreshListener(this);

        String title = "";
        if(chatTitle.equalsIgnoreCase("DOCTOR")){
            title = doctorName;
        }
        else{
            title = "Concierge";
        }

        tvTitle.setText(title);

        // A locked consultation disables send, attach and the text box, greys the attach icon
        // (setImageTintList exists only from Lollipop), and shows a bold HTML hint from a string
        // resource.
        if(consultationStatus==3 || consultationStatus==4){
            sendBtn.setEnabled(false);
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                img_attach.setImageTintList(ColorStateList.valueOf(Color.parseColor("#b4c2cd")));
            }
            img_attach.setEnabled(false);
            queryEditText.setEnabled(false);
            queryEditText.setEnabled(false);
            queryEditText.setHint(Html.fromHtml(getString(R.string.sorry_cant_longer_chat)));
            queryEditText.setTypeface(null, Typeface.BOLD);
        }
        else{
            queryEditText.setHint("Please say 'Hi' to start");
            queryEditText.setTypeface(null, Typeface.NORMAL);
            sendBtn.setEnabled(true);
            img_attach.setEnabled(true);
            queryEditText.setEnabled(true);
        }


        // The layout manager is set before the adapter is attached.
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(ChatFullScreenActivityFacelift.this);
        message_list.setLayoutManager(recyclerViewLayoutManager);


        messageAdapter = new MessageListAdapter(getApplicationContext(), title, senderImage);
        messageAdapter.setRecyclerView(message_list);
        message_list.setAdapter(messageAdapter);
        // Returning false leaves every touch unconsumed, so the list keeps scrolling normally.
        message_list.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        } );

    }


    @Override
    public void onFuncClose() {

    }

    @Override
    public void onFuncPop(int height) {
        messageAdapter.scrollToBottom();
    }

    @Override
    public void onRefresh() {

        // An empty list has no anchor to load older messages from, so a pull just stops the spinner.
        if (!messageAdapter.isEmpty()) {
            MessageInfo lastMessage = messageAdapter.getMessage(0);
            sendMessage(lastMessage);
        } else {
            refresh.setRefreshing(false);
        }
    }
}
