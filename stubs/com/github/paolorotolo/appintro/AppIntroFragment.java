/*
 * Reads only the title, description, image and background colour from the page, and always draws
 * the text in fixed sizes and the default or bold typeface; AppIntro's own pages can also set the
 * title and description colours and typefaces.
 */
package com.github.paolorotolo.appintro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.model.SliderPage;

/**
 * Stand-in for AppIntro AppIntroFragment (not served on Maven Central): the default slide, a
 * title above an image above a description, in white on the page's background colour. The view
 * is built in code. The page's content is kept in the fragment's arguments, so a slide restored
 * after recreation shows the same content.
 */
public class AppIntroFragment extends Fragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_DRAWABLE = "drawable";
    private static final String ARG_BG_COLOR = "bg_color";

    /** Makes a slide showing the given page. */
    public static AppIntroFragment newInstance(SliderPage sliderPage) {
        Bundle args = new Bundle();
        args.putCharSequence(ARG_TITLE, sliderPage.getTitle());
        args.putCharSequence(ARG_DESCRIPTION, sliderPage.getDescription());
        args.putInt(ARG_DRAWABLE, sliderPage.getImageDrawable());
        args.putInt(ARG_BG_COLOR, sliderPage.getBgColor());
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(args.getInt(ARG_BG_COLOR));
        int side = dp(context, 32);
        // The bottom padding keeps the description clear of the activity's button bar.
        root.setPadding(side, dp(context, 48), side, dp(context, 56 + 24));
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView title = new TextView(context);
        title.setText(args.getCharSequence(ARG_TITLE));
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int drawable = args.getInt(ARG_DRAWABLE);
        if (drawable != 0) {
            image.setImageResource(drawable);
        }
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        imageParams.topMargin = dp(context, 24);
        imageParams.bottomMargin = dp(context, 24);
        root.addView(image, imageParams);

        TextView description = new TextView(context);
        description.setText(args.getCharSequence(ARG_DESCRIPTION));
        description.setTextColor(Color.WHITE);
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        description.setGravity(Gravity.CENTER);
        root.addView(description, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private static int dp(Context context, int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
