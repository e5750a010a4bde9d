package com.github.paolorotolo.appintro;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AppIntro AppIntro2 (not served on Maven Central): an activity that pages through
 * the slide fragments given to {@link #addSlide(Fragment)} (swipe, or the buttons), with a bar at
 * the bottom holding SKIP, one dot per slide, and NEXT, which turns into DONE on the last slide.
 *
 * <p>Subclasses add their slides in onCreate after calling super, and override
 * {@link #onSkipPressed(Fragment)} and {@link #onDonePressed(Fragment)}; the base versions do
 * nothing, so the subclass decides whether to finish. Back goes to the previous slide, and leaves
 * the activity from the first one. The view is built in code; when the manifest gives the
 * activity no AppCompat theme it takes one of its own.
 */
public class AppIntro2 extends AppCompatActivity {

    /** Fixed, so that the pager's fragments and position come back after recreation. */
    private static final int PAGER_ID = 0x0A117001;
    private static final int BAR_HEIGHT_DP = 56;

    private final List<Fragment> slides = new ArrayList<>();
    /** The fragment the pager really shows at each position (a restored one after recreation). */
    private final SparseArray<Fragment> shownSlides = new SparseArray<>();

    private ViewPager pager;
    private SlidesAdapter adapter;
    private TextView skipButton;
    private TextView nextButton;
    private TextView doneButton;
    private LinearLayout dots;
    private int selectedPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        useAppCompatThemeIfMissing();
        super.onCreate(savedInstanceState);
        setContentView(buildLayout());
        updateControls();
    }

    /** Appends a slide after the ones already added. */
    public void addSlide(@NonNull Fragment fragment) {
        slides.add(fragment);
        adapter.notifyDataSetChanged();
        updateControls();
    }

    /** Called when SKIP is tapped, with the slide showing. Does nothing here. */
    public void onSkipPressed(Fragment currentFragment) {
    }

    /** Called when DONE is tapped on the last slide, with that slide. Does nothing here. */
    public void onDonePressed(Fragment currentFragment) {
    }

    /** Called when the pager moves from one slide to another. Does nothing here. */
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    }

    @Override
    public void onBackPressed() {
        if (pager != null && pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }

    private Fragment slideAt(int position) {
        if (position < 0 || position >= slides.size()) {
            return null;
        }
        Fragment shown = shownSlides.get(position);
        return shown != null ? shown : slides.get(position);
    }

    private View buildLayout() {
        FrameLayout root = new FrameLayout(this);

        pager = new ViewPager(this);
        pager.setId(PAGER_ID);
        adapter = new SlidesAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment old = slideAt(selectedPosition);
                selectedPosition = position;
                updateControls();
                onSlideChanged(old, slideAt(position));
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout bar = new FrameLayout(this);
        bar.setBackgroundColor(0x33000000);
        root.addView(bar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(BAR_HEIGHT_DP), Gravity.BOTTOM));

        skipButton = barButton("SKIP");
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipPressed(slideAt(pager.getCurrentItem()));
            }
        });
        bar.addView(skipButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        dots = new LinearLayout(this);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        dots.setGravity(Gravity.CENTER);
        bar.addView(dots, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        nextButton = barButton("NEXT");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        bar.addView(nextButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        doneButton = barButton("DONE");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDonePressed(slideAt(pager.getCurrentItem()));
            }
        });
        bar.addView(doneButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        return root;
    }

    private TextView barButton(String text) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(20), 0, dp(20), 0);
        button.setClickable(true);
        button.setFocusable(true);
        TypedValue ripple = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true)
                && ripple.resourceId != 0) {
            button.setBackgroundResource(ripple.resourceId);
        }
        return button;
    }

    /** Shows SKIP and NEXT before the last slide, DONE on it, and marks the current dot. */
    private void updateControls() {
        if (pager == null) {
            return;
        }
        int count = slides.size();
        int position = pager.getCurrentItem();
        boolean last = count == 0 || position >= count - 1;
        skipButton.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        nextButton.setVisibility(last ? View.GONE : View.VISIBLE);
        doneButton.setVisibility(last && count > 0 ? View.VISIBLE : View.GONE);

        if (dots.getChildCount() != count) {
            dots.removeAllViews();
            for (int i = 0; i < count; i++) {
                View dot = new View(this);
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(Color.WHITE);
                dot.setBackground(circle);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
                params.leftMargin = dp(4);
                params.rightMargin = dp(4);
                dots.addView(dot, params);
            }
        }
        for (int i = 0; i < count; i++) {
            dots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    /** AppCompatActivity refuses a theme without AppCompat's attributes; this gives it one. */
    private void useAppCompatThemeIfMissing() {
        TypedArray values = obtainStyledAttributes(androidx.appcompat.R.styleable.AppCompatTheme);
        try {
            if (!values.hasValue(androidx.appcompat.R.styleable.AppCompatTheme_windowActionBar)) {
                setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar);
            }
        } finally {
            values.recycle();
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /** Serves the added slides to the pager and remembers the fragments it really shows. */
    private final class SlidesAdapter extends FragmentPagerAdapter {

        SlidesAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return slides.get(position);
        }

        @Override
        public int getCount() {
            return slides.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            shownSlides.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
            shownSlides.remove(position);
        }
    }
}
