package com.usercentrics.sdk.ui.secondLayer.component.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.usercentrics.sdk.ui.components.UCTextView;
import com.usercentrics.sdk.ui.components.UCToggle;

import it.appideas.totaldownloader.R;

/**
 * Stand-in for the Usercentrics SDK UCSecondLayerFooter (not served on Maven Central): the footer
 * of the banner's second layer, built in code: a divider, a switch row (expand / collapse the
 * details), the buttons container and the "powered by" provider text. The children carry the
 * app's ids ucFooterDivider, ucFooterSwitch, ucFooterButtonsContainer and ucFooterTextProvider,
 * so they can be found with findViewById. Actions go to the view model in {@code f}.
 */
public class UCSecondLayerFooter extends LinearLayout {

    /** What the footer's controls do. */
    public interface ViewModel {
        /** A footer button was clicked; type is the value given to {@link #addButton}. */
        void onButtonClick(Object type);

        /** The switch changed: expand (true) or collapse the details. */
        void setExpanded(boolean expanded);
    }

    /** The view model; null until set. */
    public ViewModel f;

    private final UCToggle toggle;
    private final UCTextView toggleLabel;
    private final LinearLayout buttons;
    private final UCTextView provider;

    public UCSecondLayerFooter(Context context) {
        this(context, null);
    }

    public UCSecondLayerFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCSecondLayerFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        View divider = new View(context);
        divider.setId(R.id.ucFooterDivider);
        divider.setBackgroundColor(0x1F000000);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1))));

        LinearLayout switchRow = new LinearLayout(context);
        switchRow.setOrientation(HORIZONTAL);
        switchRow.setGravity(Gravity.CENTER_VERTICAL);
        switchRow.setPadding(dp(16), dp(8), dp(16), 0);
        toggleLabel = new UCTextView(context);
        switchRow.addView(toggleLabel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        toggle = new UCToggle(context);
        toggle.setId(R.id.ucFooterSwitch);
        toggle.setOnCheckedChangeListener((button, checked) -> {
            if (f != null) f.setExpanded(checked);
        });
        switchRow.addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switchRow.setOnClickListener(v -> b(this));
        switchRow.setVisibility(GONE);
        addView(switchRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        buttons = new LinearLayout(context);
        buttons.setId(R.id.ucFooterButtonsContainer);
        buttons.setOrientation(VERTICAL);
        buttons.setPadding(dp(16), dp(8), dp(16), dp(8));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        provider = new UCTextView(context);
        provider.setId(R.id.ucFooterTextProvider);
        UCTextView.c(provider, null, false, true, false, true, 0);
        provider.setPadding(dp(16), 0, dp(16), dp(8));
        provider.setVisibility(GONE);
        addView(provider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The view model (same as {@code f}). */
    public ViewModel getViewModel() {
        return f;
    }

    public void setViewModel(ViewModel viewModel) {
        this.f = viewModel;
    }

    /** Flips the footer switch; the view model hears of it through setExpanded. */
    public static void b(UCSecondLayerFooter footer) {
        footer.toggle.setChecked(!footer.toggle.isChecked());
    }

    /** Shows the switch row with the label; a null label hides it. */
    public void setSwitch(String label, boolean checked) {
        View row = (View) toggle.getParent();
        if (label == null) {
            row.setVisibility(GONE);
            return;
        }
        toggleLabel.setText(label);
        toggle.setChecked(checked);
        row.setVisibility(VISIBLE);
    }

    /** Adds a full-width button; a click calls the view model's onButtonClick(type). */
    public Button addButton(String label, final Object type) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setAllCaps(false);
        button.setOnClickListener(v -> {
            if (f != null) f.onButtonClick(type);
        });
        buttons.addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    /** Removes every button. */
    public void clearButtons() {
        buttons.removeAllViews();
    }

    /** Shows the provider ("powered by") text; null or empty hides it. */
    public void setProviderText(CharSequence text) {
        provider.setText(text);
        provider.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
