/*
 * Builds a Material Dialogs style dialog entirely in code: the Builder collects settings, the
 * constructor lays out the title, a scrolling body, an optional custom view and action buttons,
 * and each button routes through onActionClicked to its callbacks before auto-dismissing.
 */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for Material Dialogs 0.9.x {@code MaterialDialog} (built on the old support libraries,
 * which clash with AndroidX, so it is replaced here). A plain {@link Dialog} whose views are built
 * in code from a {@link Builder}: title, content text, progress indicator, single-choice item
 * list, input field, custom view and up to three action buttons (neutral on the left, negative
 * and positive on the right). Pressing a button runs its callback and, with auto-dismiss on (the
 * default), dismisses the dialog.
 */
public class MaterialDialog extends Dialog {

    /** Called when an action button is pressed. */
    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    /**
     * Receives the single-choice selection when the positive button is pressed. The index is -1
     * (and itemView and text null) when nothing is selected.
     */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /** Receives the input field's text when the positive button is pressed. */
    public interface InputCallback {
        void onInput(@NonNull MaterialDialog dialog, CharSequence input);
    }

    private final Builder builder;
    private final LinearLayout rootView;
    private final List<RadioButton> itemViews = new ArrayList<>();
    private EditText inputEditText;
    private Button positiveButton;
    private int selectedIndex;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.selectedIndex = builder.selectedIndex;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = buildViews();
        setContentView(rootView);
        setCancelable(builder.cancelable);
        if (builder.cancelable) {
            setCanceledOnTouchOutside(true);
        }
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
        if (inputEditText != null) {
            inputEditText.requestFocus();
            Window window = getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    /** The dialog's root view, holding every part built from the builder. */
    public final View getView() {
        return rootView;
    }

    /** The input field, or null when the builder set no input. */
    public final EditText getInputEditText() {
        return inputEditText;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // Wide enough for lists and input, like a platform alert dialog.
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            int width = Math.min((int) (metrics.widthPixels * 0.9f), dp(560));
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Builds the whole view tree in code. */
    private LinearLayout buildViews() {
        Context context = builder.context;
        int side = dp(24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, side, 0, dp(8));

        if (builder.title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            if (builder.titleColorSet) {
                titleView.setTextColor(builder.titleColor);
            }
            titleView.setPadding(side, 0, side, dp(16));
            root.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ColorStateList widgetTint = builder.widgetColorSet
                ? ColorStateList.valueOf(builder.widgetColor) : null;

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(side, 0, side, 0);

        TextView contentView = null;
        if (builder.content != null) {
            contentView = new TextView(context);
            contentView.setText(builder.content);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (builder.contentColorSet) {
                contentView.setTextColor(builder.contentColor);
            }
        }

        if (builder.showProgress) {
            ProgressBar progressBar;
            if (builder.progressIndeterminate) {
                // Spinner with the content text beside it.
                progressBar = new ProgressBar(context);
                progressBar.setIndeterminate(true);
                if (widgetTint != null) {
                    progressBar.setIndeterminateTintList(widgetTint);
                }
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));
                if (contentView != null) {
                    contentView.setPadding(side, 0, 0, 0);
                    row.addView(contentView, new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
                body.addView(row, matchWrap());
            } else {
                // Content text above a horizontal bar counting up to the max.
                if (contentView != null) {
                    body.addView(contentView, matchWrap());
                }
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setIndeterminate(false);
                progressBar.setMax(builder.progressMax);
                if (widgetTint != null) {
                    progressBar.setProgressTintList(widgetTint);
                }
                LinearLayout.LayoutParams lp = matchWrap();
                lp.topMargin = dp(16);
                body.addView(progressBar, lp);
            }
        } else if (contentView != null) {
            body.addView(contentView, matchWrap());
        }

        // Items are always shown as radio buttons here, even without itemsCallbackSingleChoice. In
        // Material Dialogs the list type follows the callback, so items with no single-choice
        // callback appear as plain rows.
        if (builder.items != null && !builder.items.isEmpty()) {
            for (int i = 0; i < builder.items.size(); i++) {
                final int index = i;
                RadioButton item = new RadioButton(context);
                item.setText(builder.items.get(i));
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setMinHeight(dp(48));
                item.setChecked(i == selectedIndex);
                if (widgetTint != null) {
                    item.setButtonTintList(widgetTint);
                }
                item.setOnClickListener(v -> selectItem(index));
                itemViews.add(item);
                LinearLayout.LayoutParams lp = matchWrap();
                if (i == 0 && builder.content != null) {
                    lp.topMargin = dp(8);
                }
                body.addView(item, lp);
            }
        }

        if (builder.inputCallback != null) {
            inputEditText = new EditText(context);
            inputEditText.setSingleLine(true);
            if (builder.inputHint != null) {
                inputEditText.setHint(builder.inputHint);
            }
            if (builder.inputPrefill != null) {
                inputEditText.setText(builder.inputPrefill);
                inputEditText.setSelection(inputEditText.length());
            }
            if (widgetTint != null) {
                inputEditText.setBackgroundTintList(widgetTint);
            }
            LinearLayout.LayoutParams lp = matchWrap();
            if (builder.content != null) {
                lp.topMargin = dp(8);
            }
            body.addView(inputEditText, lp);
        }

        if (builder.customView != null && builder.wrapCustomViewInScroll) {
            body.addView(detach(builder.customView), matchWrap());
        }

        if (body.getChildCount() > 0) {
            ScrollView scroll = new ScrollView(context);
            scroll.addView(body, new ScrollView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Weighted so the body shrinks and scrolls when the buttons would not fit.
            root.addView(scroll, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (builder.customView != null && !builder.wrapCustomViewInScroll) {
            root.addView(detach(builder.customView), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }

        if (builder.positiveText != null || builder.negativeText != null
                || builder.neutralText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            buttons.setPadding(dp(8), dp(8), dp(8), 0);
            if (builder.neutralText != null) {
                buttons.addView(actionButton(DialogAction.NEUTRAL, builder.neutralText,
                        builder.neutralColor));
            }
            buttons.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
            if (builder.negativeText != null) {
                buttons.addView(actionButton(DialogAction.NEGATIVE, builder.negativeText,
                        builder.negativeColor));
            }
            if (builder.positiveText != null) {
                positiveButton = actionButton(DialogAction.POSITIVE, builder.positiveText,
                        builder.positiveColor);
                buttons.addView(positiveButton);
            }
            root.addView(buttons, matchWrap());
        }

        if (inputEditText != null && positiveButton != null && !builder.allowEmptyInput) {
            // The positive button stays disabled while the input is empty.
            positiveButton.setEnabled(inputEditText.length() > 0);
            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    positiveButton.setEnabled(s.length() > 0);
                }
            });
        }
        return root;
    }

    /** One borderless action button that reports its action when pressed. */
    private Button actionButton(final DialogAction action, CharSequence text, ColorStateList color) {
        Button button = new Button(builder.context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setAllCaps(true);
        if (color != null) {
            button.setTextColor(color);
        }
        button.setOnClickListener(v -> onActionClicked(action));
        return button;
    }

    /** Checks the item at index and unchecks the others. */
    private void selectItem(int index) {
        selectedIndex = index;
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setChecked(i == index);
        }
    }

    /** Runs the callbacks for the pressed button, then dismisses when auto-dismiss is on. */
    private void onActionClicked(DialogAction which) {
        switch (which) {
            case POSITIVE:
                if (builder.onPositive != null) {
                    builder.onPositive.onClick(this, which);
                }
                if (builder.listCallbackSingleChoice != null) {
                    boolean inRange = selectedIndex >= 0 && selectedIndex < itemViews.size();
                    // The boolean returned by onSelection is ignored in this stub. In Material
                    // Dialogs, returning true is what allows the selection.
                    builder.listCallbackSingleChoice.onSelection(this,
                            inRange ? itemViews.get(selectedIndex) : null,
                            inRange ? selectedIndex : -1,
                            inRange ? builder.items.get(selectedIndex) : null);
                }
                if (builder.inputCallback != null && inputEditText != null) {
                    builder.inputCallback.onInput(this, inputEditText.getText());
                }
                break;
            case NEGATIVE:
                if (builder.onNegative != null) {
                    builder.onNegative.onClick(this, which);
                }
                break;
            case NEUTRAL:
                if (builder.onNeutral != null) {
                    builder.onNeutral.onClick(this, which);
                }
                break;
            default:
                break;
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(float value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    /** Collects the dialog's settings; {@link #build()} or {@link #show()} makes the dialog. */
    public static class Builder {
        protected final Context context;

        CharSequence title;
        int titleColor;
        boolean titleColorSet;
        CharSequence content;
        int contentColor;
        boolean contentColorSet;
        ArrayList<CharSequence> items;
        int selectedIndex = -1;
        ListCallbackSingleChoice listCallbackSingleChoice;
        CharSequence positiveText;
        CharSequence negativeText;
        CharSequence neutralText;
        ColorStateList positiveColor;
        ColorStateList negativeColor;
        ColorStateList neutralColor;
        int widgetColor;
        boolean widgetColorSet;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        SingleButtonCallback onNeutral;
        boolean cancelable = true;
        boolean autoDismiss = true;
        DialogInterface.OnDismissListener dismissListener;
        boolean showProgress;
        boolean progressIndeterminate;
        int progressMax;
        CharSequence inputHint;
        CharSequence inputPrefill;
        boolean allowEmptyInput = true;
        InputCallback inputCallback;
        View customView;
        boolean wrapCustomViewInScroll;

        public Builder(@NonNull Context context) {
            this.context = context;
            // Buttons and widgets default to the theme's accent colour.
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    new int[]{android.R.attr.colorAccent});
            try {
                if (a.hasValue(0)) {
                    widgetColor = a.getColor(0, 0);
                    widgetColorSet = true;
                    ColorStateList accent = ColorStateList.valueOf(widgetColor);
                    positiveColor = accent;
                    negativeColor = accent;
                    neutralColor = accent;
                }
            } finally {
                a.recycle();
            }
        }

        public final Context getContext() {
            return context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            this.titleColorSet = true;
            return this;
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            this.contentColorSet = true;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        /** Items shown as a list; each element is shown through its string form. */
        public Builder items(@NonNull Collection collection) {
            ArrayList<CharSequence> list = new ArrayList<>();
            for (Object o : collection) {
                list.add(o instanceof CharSequence ? (CharSequence) o : String.valueOf(o));
            }
            this.items = list;
            return this;
        }

        public Builder items(@NonNull CharSequence... items) {
            ArrayList<CharSequence> list = new ArrayList<>();
            for (CharSequence item : items) {
                list.add(item);
            }
            this.items = list;
            return this;
        }

        /**
         * Makes the items single-choice, preselecting selectedIndex (-1 for none). The callback
         * gets the selection when the positive button is pressed.
         */
        public Builder itemsCallbackSingleChoice(int selectedIndex,
                @NonNull ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.listCallbackSingleChoice = callback;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            if (positiveRes == 0) {
                return this;
            }
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(@NonNull CharSequence message) {
            this.positiveText = message;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            if (negativeRes == 0) {
                return this;
            }
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(@NonNull CharSequence message) {
            this.negativeText = message;
            return this;
        }

        public Builder neutralText(int neutralRes) {
            if (neutralRes == 0) {
                return this;
            }
            this.neutralText = context.getText(neutralRes);
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = ColorStateList.valueOf(color);
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            this.positiveColor = ContextCompat.getColorStateList(context, colorRes);
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = ColorStateList.valueOf(color);
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            this.negativeColor = ContextCompat.getColorStateList(context, colorRes);
            return this;
        }

        public Builder neutralColor(int color) {
            this.neutralColor = ColorStateList.valueOf(color);
            return this;
        }

        public Builder neutralColorRes(int colorRes) {
            this.neutralColor = ContextCompat.getColorStateList(context, colorRes);
            return this;
        }

        /** Tint for the radio buttons, progress indicator and input field. */
        public Builder widgetColor(int color) {
            this.widgetColor = color;
            this.widgetColorSet = true;
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder onNeutral(@NonNull SingleButtonCallback callback) {
            this.onNeutral = callback;
            return this;
        }

        /** Whether back and outside touches cancel the dialog. */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether pressing an action button dismisses the dialog (on by default). */
        public Builder autoDismiss(boolean dismiss) {
            this.autoDismiss = dismiss;
            return this;
        }

        public Builder dismissListener(@NonNull DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * Shows a progress indicator: a spinner when indeterminate, otherwise a horizontal bar
         * going up to max.
         */
        public Builder progress(boolean indeterminate, int max) {
            this.showProgress = true;
            this.progressIndeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        /**
         * Adds an input field with the given hint and prefilled text. When allowEmptyInput is
         * false the positive button is disabled while the field is empty.
         */
        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput,
                @NonNull InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.allowEmptyInput = allowEmptyInput;
            this.inputCallback = callback;
            return this;
        }

        /** Uses view as the dialog body, inside a ScrollView when wrapInScrollView is true. */
        public Builder customView(@NonNull View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapCustomViewInScroll = wrapInScrollView;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
