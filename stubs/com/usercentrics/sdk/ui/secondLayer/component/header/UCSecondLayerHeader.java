package com.usercentrics.sdk.ui.secondLayer.component.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.usercentrics.sdk.ui.components.UCTextView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Usercentrics SDK UCSecondLayerHeader (not served on Maven Central): the
 * header of the banner's second layer, built in code: a row with the title, a language button
 * and a close button, then the description. Its state and actions come from the view model in
 * {@code n}; call {@link #bind} to set it.
 */
public class UCSecondLayerHeader extends LinearLayout {

    /** What the header shows and what its buttons do. */
    public interface ViewModel {
        /** Closes the layer (close button). */
        void j();

        /** Opens a link shown in the header. */
        void b(Object link);

        /** The language choice, or null when there is none to offer. */
        Language getLanguage();

        /** The title. */
        default String getTitle() {
            return "";
        }

        /** The description. */
        default String getDescription() {
            return "";
        }

        /** Called with the iso code of the language picked from the language menu. */
        default void onLanguageSelected(String isoCode) {
        }
    }

    /** The languages offered ({@code a}) and the selected one ({@code b}). */
    public static final class Language {
        public final List<LanguageEntry> a;
        public final LanguageEntry b;

        public Language(List<LanguageEntry> available, LanguageEntry selected) {
            this.a = available == null ? Collections.<LanguageEntry>emptyList() : available;
            this.b = selected;
        }
    }

    /** One language: iso code ({@code a}) and display name ({@code b}). */
    public static final class LanguageEntry {
        public final String a;
        public final String b;

        public LanguageEntry(String isoCode, String fullName) {
            this.a = isoCode;
            this.b = fullName;
        }
    }

    /** The view model; null until {@link #bind} is called. */
    public ViewModel n;

    private final UCTextView title;
    private final UCTextView languageButton;
    private final UCTextView closeButton;
    private final UCTextView description;

    public UCSecondLayerHeader(Context context) {
        this(context, null);
    }

    public UCSecondLayerHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCSecondLayerHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, pad, pad, dp(8));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);

        title = new UCTextView(context);
        UCTextView.c(title, null, true, false, false, false, 0);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        languageButton = new UCTextView(context);
        UCTextView.c(languageButton, null, false, false, true, false, 0);
        languageButton.setPadding(dp(8), dp(4), dp(8), dp(4));
        languageButton.setOnClickListener(this::showLanguageMenu);
        languageButton.setVisibility(GONE);
        row.addView(languageButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        closeButton = new UCTextView(context);
        closeButton.setText("\u2715");
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        closeButton.setPadding(dp(8), dp(4), dp(4), dp(4));
        closeButton.setContentDescription("Close");
        closeButton.setOnClickListener(v -> {
            if (n != null) n.j();
        });
        row.addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        description = new UCTextView(context);
        UCTextView.c(description, null, false, true, false, false, 0);
        description.setPadding(0, dp(8), 0, 0);
        addView(description, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the view model and shows its title, description and language. */
    public void bind(ViewModel viewModel) {
        this.n = viewModel;
        refresh();
    }

    /** Shows the view model's current state again. */
    public void refresh() {
        ViewModel vm = n;
        title.setText(vm == null ? "" : vm.getTitle());
        String text = vm == null ? "" : vm.getDescription();
        description.setText(text);
        description.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        Language language = vm == null ? null : vm.getLanguage();
        if (language != null && language.a.size() > 1) {
            languageButton.setText(language.b == null ? "" : language.b.a.toUpperCase());
            languageButton.setVisibility(VISIBLE);
        } else {
            languageButton.setVisibility(GONE);
        }
    }

    private void showLanguageMenu(View anchor) {
        final ViewModel vm = n;
        final Language language = vm == null ? null : vm.getLanguage();
        if (language == null) return;
        PopupMenu popup = new PopupMenu(getContext(), anchor);
        Menu menu = popup.getMenu();
        for (int i = 0; i < language.a.size(); i++) {
            LanguageEntry entry = language.a.get(i);
            MenuItem item = menu.add(0, i, 0, entry.b);
            if (language.b != null && language.b.a != null && language.b.a.equals(entry.a)) {
                item.setCheckable(true);
                item.setChecked(true);
            }
        }
        popup.setOnMenuItemClickListener(item -> {
            vm.onLanguageSelected(language.a.get(item.getItemId()).a);
            return true;
        });
        popup.show();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
