/*
 * Shows the tutorial pages in a full-screen translucent dialog, with a row of dots that marks the
 * current page. onCreate resolves the context and loads the language data that holds the page
 * list. onViewCreated then builds the adapters, attaches the page listener, creates the dots and
 * wires the close icon. The last page swaps its static image for a nested image slider. A Timer
 * advances that slider and posts its ticks back through a Handler. The timer is cancelled when the
 * last page is destroyed or rebuilt, or when the view is destroyed. Both "Got It!" and the close
 * icon dismiss the dialog.
 */
package com.cyvevia.medihub.Dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.TutorialPageItem;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Full-screen dialog that shows the tutorial pages.
 */
public class TutorialDialog extends BaseDialogFragment {

    public static final String TAG = TutorialDialog.class.getSimpleName();

    @BindView(R.id.imgVTClose)
    ImageView imgVTClose;

    @BindView(R.id.viewPagerTutorial)
    ViewPager viewPagerTutorial;

    @BindView(R.id.pager_indicator)
    LinearLayout pager_indicator;

    /**
     * Set by setupIndicators from the adapter's count; the page listener loops over this many
     * dots.
     */
    private int pageCount;
    private List<Integer> sliderImageIds;
    private List<TutorialPageItem> tutorialPages;
    private TutorialDialog.TutorialPagerAdapter pagerAdapter;
    private SliderPagerAdapter sliderAdapter;
    private Context context;
    private LanguageRetunObj languageResponse;
    /**
     * Index of the next slider image to show; scrollToNextPage wraps it back to 0 when it reaches
     * sliderImageCount.
     */
    private int sliderPosition = 0;
    private int sliderImageCount;
    private ImageView[] indicatorDots;
    /**
     * At most one timer runs at a time, and the field is null whenever none is scheduled.
     */
    private Timer sliderTimer;

    /**
     * One-based index of the selected page: selecting position 2 stores 3.
     */
    int currentPage;

    /**
     * The null check lets this be called repeatedly, from destroyItem, instantiateItem and
     * onDestroyView, without error.
     */
    private void cancelSliderTimer() {
        if (sliderTimer != null) {
            sliderTimer.cancel();
            sliderTimer = null;
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * The context is held only in a field, not in fragment arguments. An instance built any other
     * way takes its context from the activity in onCreate.
     */
    public static TutorialDialog newInstance(Context context) {
        TutorialDialog tutorialDialog = new TutorialDialog();
        tutorialDialog.context = context;
        return tutorialDialog;
    }

    /**
     * Builds one dot per tutorial page in the indicator row, each with 6 px side margins. An empty
     * page list would make the indicatorDots[0] access below throw.
     */
    private void setupIndicators() {
        pageCount = pagerAdapter.getCount();
        indicatorDots = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            indicatorDots[i] = new ImageView(context);
            indicatorDots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unselected_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(6, 0, 6, 0);
            pager_indicator.addView(indicatorDots[i], params);
        }
        // The pager starts at item 0, so the first dot starts as the selected one.
        indicatorDots[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selected_dot));
    }

    public void setupViewPager()
    {
        // The slider holds a single image, so sliderImageCount is 1 and auto-advance keeps landing
        // on that image.
        sliderImageIds = new ArrayList<>();
        sliderImageIds.add(R.drawable.tutorial_3rd_step);
        sliderAdapter = new SliderPagerAdapter();
        sliderImageCount =  sliderImageIds.size();

        // The number of tutorial pages, and so the number of dots, comes from the loaded language
        // data; this needs languageResponse from onCreate.
        tutorialPages = languageResponse.getTutorialPage().getTutorialPageItems();
        pagerAdapter = new TutorialPagerAdapter();
        viewPagerTutorial.setAdapter(pagerAdapter);
        viewPagerTutorial.setCurrentItem(0);
        // setCurrentItem(0) runs before this listener is added, so the first dot is highlighted by
        // setupIndicators, not here.
        viewPagerTutorial.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pager_indicator.setVisibility(View.VISIBLE);
                // Every dot is reset to unselected before the chosen one is highlighted, so
                // exactly one dot shows as selected.
                for (int i = 0; i < pageCount; i++)
                    indicatorDots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unselected_dot));

                indicatorDots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selected_dot));

                currentPage = position + 1;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This runs after pagerAdapter is assigned because it reads the page count from that
        // adapter.
        setupIndicators();
    }

    /**
     * Attaches the close listener to imgVTClose; it is called from onViewCreated once the views
     * are bound.
     */
    public void onClick() {
        imgVTClose.setOnClickListener(view -> onCloseClicked(view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the dialog was not built through newInstance, or the field was not kept, the
        // hosting activity serves as the context.
        if (context == null)
            context = getActivity();
        // No frame plus a translucent theme, so only the dialog's own layout is drawn.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        // The language data is chosen by the string stored under "LanguagePrefKey" and must be
        // loaded before onViewCreated calls setupViewPager.
        languageResponse = AppUtils.loadLanguage(getActivity(), PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey"));

        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window layout and background are set here, after the dialog exists, so the dialog
        // fills the screen with a transparent background.
        Dialog alertDialog = getDialog();
        if (alertDialog != null) {
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound in onCreateView, which runs before this, so the pager, indicator row and
        // close icon are available here.
        setupViewPager();
        onClick();
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super stops slider ticks from posting scrolls after the views are
        // unbound.
        cancelSliderTimer();
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_tutorials;
    }

    /**
     * Supplies the nested slider on the last tutorial page, showing one layout_slider_image view
     * per entry in sliderImageIds.
     */
    private class SliderPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return sliderImageIds.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_slider_image, container, false);
            ((ImageView) view.findViewById(R.id.iv_slide)).setImageResource(sliderImageIds.get(position));
            container.addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }
    }

    private class TutorialPagerAdapter extends PagerAdapter {

        /**
         * Worked trace with one image: 0 shows item 0 and becomes 1; the next tick sees 1 == 1,
         * resets to 0 and shows item 0 again.
         */
        private void scrollToNextPage(ViewPager viewPager) {
            if(sliderPosition == sliderImageCount)
                sliderPosition = 0;
            viewPager.setCurrentItem(sliderPosition++, true);
        }

        private void onGotItClick(View view) {
            dismiss();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the last page starts the slider timer, so removing that page stops it.
            if (position == tutorialPages.size() - 1)
                cancelSliderTimer();
            // This cast assumes the root of layout_tutorial_page is a ConstraintLayout and throws
            // ClassCastException if it is not.
            container.removeView((ConstraintLayout) object);
        }

        @Override
        public int getCount() {
            return tutorialPages.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = LayoutInflater.from(context).inflate(R.layout.layout_tutorial_page, container, false);

            ImageView onboardImage = view.findViewById(R.id.iv_onboard);
            FrameLayout submitLayout = view.findViewById(R.id.fm_Submit);
            TextView submitText = view.findViewById(R.id.txt_submit);
            CheckBox notShowCheckBox = view.findViewById(R.id.not_show);
            ViewPager slidePager = view.findViewById(R.id.vpSlide);

            // The last page shows the slider and the "Got It!" button in place of the static
            // image.
            if (position == tutorialPages.size() - 1) {
                submitLayout.setVisibility(View.VISIBLE);
                slidePager.setVisibility(View.VISIBLE);
                onboardImage.setVisibility(View.GONE);
                slidePager.setAdapter(sliderAdapter);
                slidePager.setCurrentItem(0);

                // The Handler attaches to the thread that builds the page, so the posted scrolls
                // run there and not on the Timer's background thread.
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        scrollToNextPage(slidePager);
                    }
                };

                // Advance the image slider every 1.5 seconds
                cancelSliderTimer();
                sliderTimer = new Timer();
                sliderTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(runnable);
                    }
                }, 1500, 1500);
            } else {
                // Every other page shows its static image and hides the slider and button.
                onboardImage.setVisibility(View.VISIBLE);
                submitLayout.setVisibility(View.GONE);
                // INVISIBLE keeps the slider's space in the layout, while the button is GONE and
                // takes no space.
                slidePager.setVisibility(View.INVISIBLE);
            }

            // Positions above 2 fall through to default and show the first-step image. On the last
            // page this image is set even though the view is GONE.
            switch (position) {
                case 0:
                default:
                    onboardImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tutorial_1st_step));
                    break;
                case 1:
                    onboardImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tutorial_2nd_step));
                    break;
                case 2:
                    onboardImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tutorial_3rd_step));
                    break;
            }

            // The label and listener are set on every page, but only the last page makes the
            // button visible.
            submitText.setText("Got It!");
            submitLayout.setOnClickListener(view1 -> onGotItClick(view1));

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
