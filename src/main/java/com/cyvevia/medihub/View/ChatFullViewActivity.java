/*
 * Shows one chat image full-screen. launch passes the image URL as the "url" extra, onCreate loads
 * it into a PhotoView through ImageLoader, and a tap on the image or the back button closes the
 * screen with no enter animation and R.anim.a3 as the exit animation.
 */
package com.cyvevia.medihub.View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.ImageLoader;
import com.cyvevia.medihub.Widget.photoview.PhotoView;
import com.cyvevia.medihub.Widget.photoview.OnViewTapListener;

public class ChatFullViewActivity extends LocaleFontScaleActivity {

    private String url;
    private PhotoView photoView;

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, ChatFullViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_full_view);
        this.photoView = (PhotoView) findViewById(R.id.photoView);
        if (getIntent() != null) {
            // Without an intent, url stays null and is passed to ImageLoader as null.
            this.url = getIntent().getStringExtra("url");
        }
        ImageLoader.loadImage(this, this.photoView, this.url, null);
        this.photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                ChatFullViewActivity.this.close();
            }
        });
    }

    private void close() {
        finish();
        // Must follow finish to set the transition for this close; 0 means no animation for the
        // activity coming back into view.
        overridePendingTransition(0, R.anim.a3);
    }
}
