/*
 * Runs a full-screen onboarding pager whose pages come from the tutorial items in the localized
 * JSON. onCreate loads the language, then setupPager builds the slider list, attaches
 * TutorialPageAdapter, registers the page listener and creates one indicator dot per page. The
 * last page shows a "Got It!" button and an auto-advancing inner slider driven by a Timer whose
 * ticks are posted back to the main thread. Tapping the button opens LoginActivity and finishes
 * this activity. The timer is cancelled when a new one replaces it and in onDestroy.
 */
package com.cyvevia.medihub.View;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.TutorialPageItem;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TutorialActivity extends AppCompatActivity {
    @BindView(R.id.viewPagerTutorial)
    ViewPager viewPagerTutorial;
    @BindView(R.id.pager_indicator)
    LinearLayout pager_indicator;

    String languageCode;
    String languageJson;
    int langRawRes;
    /**
     * Holds the 1-based number of the selected page, written by the page listener.
     */
    int currentPage;
    private int pageCount;
    private List<TutorialPageItem> pageItems;
    private TutorialPageAdapter pageAdapter;
    private SliderImageAdapter sliderAdapter;
    /**
     * Drawable ids shown by the inner slider; sliderCount caches its size for advanceSlider.
     */
    private List<Integer> sliderImages;
    /**
     * Index of the next slide to show; it is reset to 0 when it reaches sliderCount.
     */
    private int sliderIndex = 0;
    private int sliderCount;
    private LanguageRetunObj language;
    private ImageView[] dotViews;
    /**
     * Only one timer is kept, so re-creating the last page or destroying the activity can stop the
     * previous one.
     */
    private Timer sliderTimer;

    private class TutorialPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, because instantiateItem returns the inflated
            // view.
            return view == object;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(TutorialActivity.this).inflate(R.layout.layout_tutorial_page, container, false);
            ImageView ivMainImage = view.findViewById(R.id.iv_onboard);
            FrameLayout fmSubmit = view.findViewById(R.id.fm_Submit);
            TextView txtSubmit = view.findViewById(R.id.txt_submit);
            CheckBox checkBox = view.findViewById(R.id.not_show);
            ViewPager vpSlider = view.findViewById(R.id.vpSlide);
            // Only the last page gets the slider and button; earlier pages show a static image
            // instead.
            if (position == pageItems.size() - 1) {
                fmSubmit.setVisibility(View.VISIBLE);
                vpSlider.setVisibility(View.VISIBLE);
                ivMainImage.setVisibility(View.GONE);
                vpSlider.setAdapter(sliderAdapter);
                vpSlider.setCurrentItem(0);
                // The Handler is created on the UI thread that calls instantiateItem, so posting
                // Update runs advanceSlider there rather than on the Timer's background thread,
                // since views may only be changed from the UI thread.
                final Handler handler = new Handler();
                final Runnable Update = () -> advanceSlider(vpSlider);
                // ViewPager can instantiate the last page again after destroying it, so any
                // earlier timer is cancelled to keep a single slider ticking.
                if (sliderTimer != null) {
                    sliderTimer.cancel();
                }
                Timer timer = new Timer();
                sliderTimer = timer;
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(Update);
                    }
                };
                // The first advance comes after 1.5 s, then one every 1.5 s.
                timer.schedule(timerTask, 1500, 1500);
            } else {
                ivMainImage.setVisibility(View.VISIBLE);
                fmSubmit.setVisibility(View.GONE);
                vpSlider.setVisibility(View.INVISIBLE);
            }
            txtSubmit.setTypeface(AppUtils.loadMontserratLight(TutorialActivity.this));
            // Positions 1 and 2 get their own images; 0 and any position above 2 fall back to the
            // first-step image, which the last page hides anyway.
            switch (position) {
                case 1:
                    ivMainImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(TutorialActivity.this, R.drawable.tutorial_2nd_step));
                    break;
                case 2:
                    ivMainImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(TutorialActivity.this, R.drawable.tutorial_3rd_step));
                    break;
                default:
                    ivMainImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(TutorialActivity.this, R.drawable.tutorial_1st_step));
                    break;
            }
            txtSubmit.setText("Got It!");
            // The listener is attached on every page, though the button is visible only on the
            // last one.
            fmSubmit.setOnClickListener(v -> onGotItClick(v));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of layout_tutorial_page to be a ConstraintLayout; any
            // other root throws ClassCastException here.
            container.removeView((ConstraintLayout) object);
        }

        // Wraps around to the first slide after the last one
        private void advanceSlider(final ViewPager vp) {
            // With one slider image, sliderCount is 1. The first tick shows item 0 and raises
            // sliderIndex to 1; the next tick resets it to 0 and shows item 0 again, so the slider
            // stays on that slide.
            if (sliderIndex == sliderCount) {
                sliderIndex = 0;
            }
            vp.setCurrentItem(sliderIndex++, true);

        }

        private void onGotItClick(View view) {
            // Finishing after starting login keeps Back from returning to the tutorial.
            Intent mRegisterIntent = new Intent(TutorialActivity.this, LoginActivity.class);
            startActivity(mRegisterIntent);
            finish();
        }
    }

    private void loadLanguage() {
        languageCode = PrefUtils.getString(this, "LanguagePrefKey");
        // Any code other than "CN" falls back to English.
        if (languageCode.equals("CN")) {
            langRawRes = R.raw.lang_cn;
        } else {
            langRawRes = R.raw.lang_en;
        }
        languageJson = StreamUtils.readStreamToString(getResources().openRawResource(langRawRes));
        Gson gson = new Gson();
        language = gson.fromJson(languageJson, LanguageRetunObj.class);
    }

    private void createDots() {
        // Reads the count from pageAdapter, so setupPager must create the adapter first.
        pageCount = pageAdapter.getCount();
        dotViews = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            dotViews[i] = new ImageView(this);
            dotViews[i].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_unselected_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp.
            params.setMargins(6, 0, 6, 0);
            pager_indicator.addView(dotViews[i], params);
        }
        // Marks the first dot to match the pager's initial item 0. This needs at least one page;
        // with none, indexing dotViews[0] throws.
        dotViews[0].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_selected_dot));
    }

    private class SliderImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return sliderImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(TutorialActivity.this).inflate(R.layout.layout_slider_image, container, false);
            ImageView ivMainImage = view.findViewById(R.id.iv_slide);
            // Each slide shows the drawable id stored at its position.
            ivMainImage.setImageResource(sliderImages.get(position));
            container.addView(view);
            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tutorial);
        ButterKnife.bind(this);
        loadLanguage();
        // setupPager reads language, so loadLanguage must run first.
        setupPager();
    }

    @Override
    protected void onDestroy() {
        // Stops the slider timer so it no longer posts updates to the views of a destroyed
        // activity.
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }
        super.onDestroy();
    }

    public void setupPager() {
        sliderImages = new ArrayList<>();
        // The list holds a single image, so sliderCount becomes 1.
        sliderImages.add(R.drawable.tutorial_3rd_step);
        sliderAdapter = new SliderImageAdapter();
        sliderCount = sliderImages.size();
        // Page count and content come from the JSON; the pager shows exactly this list.
        pageItems = language.getTutorialPage().getTutorialPageItems();
        pageAdapter = new TutorialPageAdapter();
        viewPagerTutorial.setAdapter(pageAdapter);
        viewPagerTutorial.setCurrentItem(0);

        viewPagerTutorial.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The dots are hidden on the last page, where the button and slider take over.
                if (position == pageItems.size() - 1) {
                    pager_indicator.setVisibility(View.GONE);
                } else {
                    pager_indicator.setVisibility(View.VISIBLE);
                }
                // Resets every dot, then selects the one at position; dotViews has pageCount
                // entries, matching the adapter count.
                for (int i = 0; i < pageCount; i++)
                    dotViews[i].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(TutorialActivity.this, R.drawable.ic_unselected_dot));
                dotViews[position].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(TutorialActivity.this, R.drawable.ic_selected_dot));
                // Stored 1-based; for example, the third page gives 3.
                currentPage = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Fills dotViews, which the listener above reads, so it must exist before the user can
        // swipe.
        createDots();
    }
}
