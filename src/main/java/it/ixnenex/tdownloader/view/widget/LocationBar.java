/*
 * Runs a browser address bar that shows the current tab's address when idle and becomes an editor
 * with a dropdown of suggestions when it gains focus. A focus change goes through
 * onUrlFocusChanged, which attaches or removes the text watcher and fades the page overlay. It
 * then goes through finishUrlFocusChange, which handles the soft keyboard and the window's soft
 * input mode. Typed text is debounced into requests on the AutoCompleteManager, and the results
 * land in mSuggestionItems, a list the OmniboxAdapter shares. Enter or a picked suggestion loads
 * through the ToolbarDataProvider, so setToolbar, setWindowDelegate and setAutoCompleteManager
 * need to be called before the bar is used.
 */
package it.ixnenex.tdownloader.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.model.OmniboxSuggestion;
import it.ixnenex.tdownloader.view.BakedBezierInterpolator;
import it.ixnenex.tdownloader.view.adapter.OmniboxAdapter;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import suggest.SuggestionListener;

import app.browser.tabs.UrlFocusListener;

import app.ads4.WindowHolder;
import webtools.AutoCompleteManager;

import app.prefs.KeyboardUtils;

public class LocationBar extends FrameLayout implements UrlBar.UrlBarDelegate, AutoCompleteManager.SuggestionsListener {
    private static final String TAG = "LocationBar";
    /**
     * Black at alpha 166 of 255, used as the dim overlay drawn over the page while the bar is
     * focused.
     */
    private static int CONTENT_OVERLAY_COLOR;
    private static final int OMNIBOX_RESULTS_BG_COLOR = Color.rgb(245, 245, 246);
    private static final Pattern GOOGLE_QUERY_EXTRACTOR = Pattern.compile(
            "https?:\\/\\/www\\.google\\..+\\/search.*(?:\\?|&)q=([^&\\/]+)");
    private AutoCompleteManager mAutocomplete;
    private TintedImageButton mDeleteButton;
    private Animator mFadeInOmniboxBackgroundAnimator;
    private Animator mFadeOutOmniboxBackgroundAnimator;
    private View mFirstVisibleFocusedView;
    /**
     * Set only around programmatic setText calls, so the text watcher skips the suggestion request
     * for text the user did not type.
     */
    private boolean mIgnoreURLBarModification;
    /**
     * Pending switch back to resize mode; while it is non-null a second one is not posted, and
     * regaining focus cancels it.
     */
    private Runnable mKeyboardResizeModeTask;
    private boolean mLastUrlEditWasDelete;
    private ImageView mNavigationButton;
    private Animator mOmniboxBackgroundAnimator;
    private ViewGroup mOmniboxResultsContainer;
    /**
     * The debounced suggestion request posted by the text watcher; null when none is pending.
     */
    private Runnable mRequestSuggestions;
    /**
     * The same list instance is handed to the adapter, so it is always filled in place and never
     * replaced.
     */
    private List<OmniboxSuggestion> mSuggestionItems;
    private OmniboxSuggestionsList mSuggestionList;
    private OmniboxAdapter mSuggestionListAdapter;
    private int mSuggestionUrlColor;
    private TextWatcher mTextWatcher;
    private ToolbarDataProvider mToolbarDataProvider;
    private ViewGroup mUrlActionsContainer;
    private UrlBar mUrlBar;
    /**
     * True between onUrlFocusChanged and finishUrlFocusChange; it keeps the delete button shown
     * during the transition.
     */
    private boolean mUrlFocusChangeInProgress;
    private UrlFocusListener mUrlFocusChangeListener;
    private boolean mUrlHasFocus;
    private WindowHolder mWindowDelegate;
    /**
     * Reused buffer for getLocationOnScreen, so no array is allocated per call.
     */
    private final int[] mViewPositionHolder = new int[2];

    static {
        CONTENT_OVERLAY_COLOR = Color.argb(166, 0, 0, 0);
    }

    public LocationBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void cancelPendingAutocompleteStart() {
        // Removing the callback and clearing the field lets a fresh request be posted by the next
        // edit.
        if (this.mRequestSuggestions != null) {
            removeCallbacks(this.mRequestSuggestions);
            this.mRequestSuggestions = null;
        }
    }

    /**
     * Passing false lets a caller clear the items without an immediate adapter refresh.
     */
    private void clearSuggestions(boolean notifyAdapter) {
        this.mSuggestionItems.clear();
        if (notifyAdapter) {
            this.mSuggestionListAdapter.notifyDataSetChanged();
        }
    }

    private void fadeInOmniboxResultsContainerBackground() {
        // Built once and bound to the container's background drawable, so the container must
        // already have been found; it is only called after the null check in
        // updateOmniboxResultsContainer.
        if (this.mFadeInOmniboxBackgroundAnimator == null) {
            this.mFadeInOmniboxBackgroundAnimator = ObjectAnimator.ofInt(this.mOmniboxResultsContainer.getBackground(), "alpha", new int[]{0, 255});
            this.mFadeInOmniboxBackgroundAnimator.setDuration(250);
            this.mFadeInOmniboxBackgroundAnimator.setInterpolator(BakedBezierInterpolator.FADE_IN_CURVE);
        }
        runOmniboxResultsFadeAnimation(this.mFadeInOmniboxBackgroundAnimator);
    }

    private void fadeOutOmniboxResultsContainerBackground() {
        if (this.mFadeOutOmniboxBackgroundAnimator == null) {
            this.mFadeOutOmniboxBackgroundAnimator = ObjectAnimator.ofInt(this.mOmniboxResultsContainer.getBackground(), "alpha", new int[]{255, 0});
            this.mFadeOutOmniboxBackgroundAnimator.setDuration(250);
            this.mFadeOutOmniboxBackgroundAnimator.setInterpolator(BakedBezierInterpolator.FADE_OUT_CURVE);
            // Hides the container only when the fade ends; it is skipped if focus came back during
            // the fade, so a fade in that starts meanwhile is not hidden.
            this.mFadeOutOmniboxBackgroundAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    if (!LocationBar.this.mUrlHasFocus) {
                        LocationBar.this.mOmniboxResultsContainer.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
        runOmniboxResultsFadeAnimation(this.mFadeOutOmniboxBackgroundAnimator);
    }

    private void initSuggestionList() {
        if (this.mSuggestionList == null) {
            this.mSuggestionList = new OmniboxSuggestionsList(getContext());
            this.mOmniboxResultsContainer.addView(this.mSuggestionList);
            this.mSuggestionList.setAdapter(this.mSuggestionListAdapter);
            this.mSuggestionList.setClipToPadding(false);
            getRootView().findViewById(R.id.control_container).addOnLayoutChangeListener(
                    new OnLayoutChangeListener() {
                        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                                int oldTop, int oldRight, int oldBottom) {
                            LocationBar.this.post(new Runnable() {
                                public void run() {
                                    // The update is posted so it runs after the current layout
                                    // pass. The list is resized only while visible (0 is
                                    // View.VISIBLE), and its own method skips requestLayout when
                                    // nothing changed, so the listener cannot loop.
                                    if (LocationBar.this.mSuggestionList.getVisibility() == 0) {
                                        LocationBar.this.mSuggestionList.updateLayoutParams();
                                    }
                                }
                            });
                        }
                    });
        }
    }

    private void loadUrlFromOmniboxSuggestion(OmniboxSuggestion omniboxSuggestion) {
        // setUrlToPageUrl acts only while the url bar is unfocused, so the shown text is restored
        // only after focus has already left the bar.
        this.mToolbarDataProvider.onStartRequestLoadUrlOnCurrentTab(omniboxSuggestion.getUrl());
        setUrlToPageUrl();
        this.mToolbarDataProvider.onRequestFocusOnCurrentTab();
    }

    private void onUrlFocusChanged(boolean hasFocus) {
        this.mUrlHasFocus = hasFocus;
        // The delete button check reads this flag, so it has to be set before
        // updateDeleteButtonVisibility.
        this.mUrlFocusChangeInProgress = true;
        updateDeleteButtonVisibility();
        this.mUrlBar.setCursorVisible(hasFocus);
        if (this.mUrlFocusChangeListener != null) {
            this.mUrlFocusChangeListener.onUrlFocusChange(hasFocus);
        }
        if (hasFocus) {
            this.mUrlActionsContainer.setVisibility(View.VISIBLE);
            // The watcher is attached only while focused, so text set while idle never starts
            // autocomplete.
            this.mUrlBar.addTextChangedListener(this.mTextWatcher);
        } else {
            this.mUrlBar.removeTextChangedListener(this.mTextWatcher);
            // On blur, suggestions are dropped first, and then the page address replaces the typed
            // text.
            hideSuggestions();
            setUrlToPageUrl();
        }
        // This reads mUrlHasFocus, which is why it runs last, after the field has been updated.
        updateOmniboxResultsContainer();
    }

    private void runOmniboxResultsFadeAnimation(Animator animator) {
        // If the same animator is already running, nothing happens. Otherwise any other fade is
        // cancelled before this one starts, so a fade in and a fade out never run together on the
        // shared background.
        if (this.mOmniboxBackgroundAnimator != animator || !this.mOmniboxBackgroundAnimator.isRunning()) {
            if (this.mOmniboxBackgroundAnimator != null) {
                this.mOmniboxBackgroundAnimator.cancel();
            }
            this.mOmniboxBackgroundAnimator = animator;
            this.mOmniboxBackgroundAnimator.start();
        }
    }

    private boolean shouldShowDeleteButton() {
        // With empty text it returns false. With text and focus it returns true. With text but no
        // focus it returns mUrlFocusChangeInProgress, so the button stays during the blur
        // animation until finishUrlFocusChange clears the flag.
        return TextUtils.isEmpty(this.mUrlBar.getText()) ? false : !TextUtils.isEmpty(this.mUrlBar.getText()) && this.mUrlBar.hasFocus() ? true : this.mUrlFocusChangeInProgress;
    }

    private void updateDeleteButtonVisibility() {
        boolean shouldShowDeleteButton = shouldShowDeleteButton();
        this.mDeleteButton.setEnabled(shouldShowDeleteButton);
        // 0 is View.VISIBLE; INVISIBLE keeps the button's space so the layout does not shift.
        this.mDeleteButton.setVisibility(shouldShowDeleteButton ? 0 : INVISIBLE);
    }

    private void updateOmniboxResultsContainer() {
        if (this.mOmniboxResultsContainer == null) {
            // The container is looked up lazily in the root view, because it lives outside this
            // widget and may not exist while this view is being inflated.
            this.mOmniboxResultsContainer = (ViewGroup) getRootView().findViewById(R.id.omnibox_results_container);
            if (this.mOmniboxResultsContainer != null) {
                this.mOmniboxResultsContainer.setBackgroundColor(CONTENT_OVERLAY_COLOR);
                this.mOmniboxResultsContainer.setOnTouchListener(new OnTouchListener() {
                    public boolean onTouch(View view, MotionEvent event) {
                        // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL; a tap on the overlay
                        // ends the edit. Returning true for every event stops touches from
                        // reaching the page underneath.
                        switch (event.getActionMasked()) {
                            case 1:
                            case 3:
                                LocationBar.this.mUrlBar.clearFocus();
                                break;
                        }
                        return true;
                    }
                });
            }
        }
        if (this.mOmniboxResultsContainer != null) {
            if (this.mUrlHasFocus) {
                this.mOmniboxResultsContainer.setVisibility(View.VISIBLE);
                fadeInOmniboxResultsContainerBackground();
                return;
            }
            // The list may not have been created yet if no suggestions ever arrived.
            if (this.mSuggestionList != null) {
                this.mSuggestionList.setVisibility(View.GONE);
                clearSuggestions(true);
            }
            fadeOutOmniboxResultsContainerBackground();
        }
    }

    public void backKeyPressed() {
        KeyboardUtils.hideKeyboard(this.mUrlBar);
        // Moving focus to the tab makes the url bar lose focus, which runs the blur path of
        // onUrlFocusChanged.
        this.mToolbarDataProvider.onRequestFocusOnCurrentTab();
    }

    // Keeps the url bar from drawing under the visible action buttons.
    public boolean drawChild(Canvas canvas, View view, long drawingTime) {
        boolean clipped = false;
        // 0 is View.VISIBLE; the clip applies only while the action buttons are shown.
        if (view == this.mUrlBar && this.mUrlActionsContainer.getVisibility() == 0) {
            clipped = true;
        }
        if (clipped) {
            canvas.save();
            // If the url bar starts left of the actions, it is clipped at the actions' left edge.
            // Otherwise, as when the actions sit on the left, it is clipped from the actions'
            // right edge to this view's width.
            if (this.mUrlBar.getLeft() < this.mUrlActionsContainer.getLeft()) {
                canvas.clipRect(0, 0, (int) this.mUrlActionsContainer.getX(), getBottom());
            } else {
                canvas.clipRect(this.mUrlActionsContainer.getX() + ((float) this.mUrlActionsContainer.getWidth()),
                        0.0f, (float) getWidth(), (float) getBottom());
            }
        }
        boolean drawChild = super.drawChild(canvas, view, drawingTime);
        // Restoring here pairs with the save above, so the clip does not affect later children.
        if (clipped) {
            canvas.restore();
        }
        return drawChild;
    }

    public void finishUrlFocusChange(boolean hasFocus) {
        if (hasFocus) {
            // Cancels a pending switch back to resize mode left over from a recent blur, so it
            // cannot override the pan mode set next.
            if (this.mKeyboardResizeModeTask != null) {
                removeCallbacks(this.mKeyboardResizeModeTask);
                this.mKeyboardResizeModeTask = null;
            }
            // 32 is SOFT_INPUT_ADJUST_PAN, so the window pans for the keyboard instead of resizing
            // while editing.
            if (this.mWindowDelegate.window.getAttributes().softInputMode != 32) {
                this.mWindowDelegate.window.setSoftInputMode(32);
            }
            View view = this.mUrlBar;
            ((InputMethodManager) view.getContext().getSystemService(
                    "input_method")).showSoftInput(view, 0);
        } else {
            // Moves the cursor to the start so the beginning of the address is what stays in view.
            Selection.setSelection(this.mUrlBar.getText(), 0);
            postDelayed(new Runnable() {
                public void run() {
                    KeyboardUtils.hideKeyboard(LocationBar.this.mUrlBar);
                }
            }, 150);
            // 16 is SOFT_INPUT_ADJUST_RESIZE. It is restored 300 ms later, after the keyboard hide
            // posted at 150 ms, and only once even if blur repeats.
            if (this.mKeyboardResizeModeTask == null
                    && this.mWindowDelegate.window.getAttributes().softInputMode != 16) {
                postDelayed(this.mKeyboardResizeModeTask = new Runnable() {
                    public void run() {
                        LocationBar.this.mWindowDelegate.window.setSoftInputMode(16);
                        LocationBar.this.mKeyboardResizeModeTask = null;
                    }
                }, 300);
            }
            this.mUrlActionsContainer.setVisibility(View.GONE);
        }
        // With the flag cleared, the delete button now depends only on the text and focus.
        this.mUrlFocusChangeInProgress = false;
        updateDeleteButtonVisibility();
    }

    public View getFirstViewVisibleWhenFocused() {
        return this.mFirstVisibleFocusedView;
    }

    public UrlBar getUrlBar() {
        return this.mUrlBar;
    }

    public int getUrlBarTextLeftPosition() {
        this.mUrlBar.getLocationOnScreen(this.mViewPositionHolder);
        // The screen x of the bar plus its left padding; for example, a bar at x 72 with 16
        // padding gives 88.
        return this.mViewPositionHolder[0] + this.mUrlBar.getPaddingLeft();
    }

    public void hideSuggestions() {
        // Does nothing when no autocomplete manager is set. Otherwise it resets the manager and
        // drops any pending debounced request, so a stale query cannot reopen the list.
        if (this.mAutocomplete != null) {
            this.mAutocomplete.reset();
            cancelPendingAutocompleteStart();
            if (this.mSuggestionList != null) {
                this.mSuggestionList.setVisibility(View.GONE);
            }
        }
    }

    public void initUrlBar(int resId) {
        // Later calls only refresh the displayed text; the url bar is created once.
        if (this.mUrlBar != null) {
            setUrlToPageUrl();
            return;
        }
        Context context = getContext();
        // A resId of 0 keeps the widget's own context; any other value wraps it in that theme for
        // the inflated bar.
        if (resId != 0) {
            context = new ContextThemeWrapper(getContext(), resId);
        }
        this.mUrlBar = (UrlBar) LayoutInflater.from(context).inflate(R.layout.browser_urlbar, null);
        this.mFirstVisibleFocusedView = this.mUrlBar;
        this.mUrlBar.setDelegate(this);
        this.mUrlBar.setCursorVisible(false);
        // Selecting all on focus means the first typed character replaces the whole address.
        this.mUrlBar.setSelectAllOnFocus(true);
        this.mUrlBar.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                LocationBar.this.onUrlFocusChanged(hasFocus);
            }
        });
        this.mUrlBar.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // 66 is KEYCODE_ENTER; other keys are left to the default handling.
                if (keyCode != 66) {
                    return false;
                }
                // Enter key-up and repeats are consumed but ignored, so a load starts only once,
                // on key down.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                KeyboardUtils.hideKeyboard(LocationBar.this.mUrlBar);
                AutoCompleteManager autocomplete = LocationBar.this.mAutocomplete;
                String text = LocationBar.this.mUrlBar.getText().toString();
                // Runs of whitespace collapse to one space and the ends are trimmed, for example "
                // foo   bar " becomes "foo bar"; blank input loads nothing.
                String query = text.replaceAll("\\s+", " ").trim();
                OmniboxSuggestion omniboxSuggestion = null;
                if (query.length() != 0) {
                    // Text matching the manager's url pattern is turned into a full url by
                    // guessUrl and navigated to. Any other text goes to buildSuggestion.
                    if (AutoCompleteManager.URL_PATTERN.matcher(query).matches()) {
                        omniboxSuggestion = new OmniboxSuggestion(OmniboxSuggestion.Type.NAVSUGGEST, query,
                                URLUtil.guessUrl(query));
                    } else {
                        omniboxSuggestion = autocomplete.buildSuggestion(query);
                    }
                }
                if (omniboxSuggestion != null) {
                    LocationBar.this.loadUrlFromOmniboxSuggestion(omniboxSuggestion);
                }
                return true;
            }
        });
        // Index 1 places the bar after the first child, which sets its drawing order and its slot
        // in updateLayoutParams.
        addView(this.mUrlBar, 1);
        setUrlToPageUrl();
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        this.mNavigationButton = (ImageView) findViewById(R.id.navigation_button);
        this.mUrlActionsContainer = (ViewGroup) findViewById(R.id.url_action_container);
        this.mDeleteButton = (TintedImageButton) findViewById(R.id.delete_button);
        this.mDeleteButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                LocationBar.this.mUrlBar.setText("");
            }
        });
        // The watcher is only created here; onUrlFocusChanged attaches it while the bar has focus.
        this.mTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                LocationBar.this.updateDeleteButtonVisibility();
                LocationBar.this.mAutocomplete.reset();
                LocationBar.this.cancelPendingAutocompleteStart();
                // For programmatic text only the delete button and the reset above apply; no new
                // request is posted.
                if (!LocationBar.this.mIgnoreURLBarModification) {
                    final String currentText = LocationBar.this.mUrlBar.getText().toString();
                    // Whitespace-only text hides the list instead of querying.
                    if (TextUtils.isEmpty(currentText.trim())) {
                        LocationBar.this.hideSuggestions();
                    } else {
                        // The runnable captures the text as it was at this edit. Each new edit
                        // cancels the previous one in beforeTextChanged and afterTextChanged, so
                        // only the last edit within 30 ms is queried.
                        LocationBar.this.mRequestSuggestions = new Runnable() {
                            public void run() {
                                LocationBar.this.mRequestSuggestions = null;
                                AutoCompleteManager autocomplete = LocationBar.this.mAutocomplete;
                                String query = currentText;
                                String lastQuery = autocomplete.lastQuery;
                                // A repeat of the last query is skipped. Otherwise the typed text
                                // is added first as its own suggestion, and then each provider is
                                // asked with the manager's session id.
                                if (lastQuery == null || !lastQuery.equals(query)) {
                                    autocomplete.reset();
                                    autocomplete.lastQuery = query;
                                    autocomplete.suggestions.add(autocomplete.buildSuggestion(query));
                                    Iterator it = autocomplete.providers.iterator();
                                    while (it.hasNext()) {
                                        ((SuggestionListener) it.next()).requestSuggestions(query, autocomplete.sessionId);
                                    }
                                }
                            }
                        };
                        LocationBar.this.postDelayed(LocationBar.this.mRequestSuggestions, 30);
                    }
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                LocationBar.this.cancelPendingAutocompleteStart();
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A change that inserted no characters is recorded as a deletion.
                LocationBar.this.mLastUrlEditWasDelete = count == 0;
            }
        };
        this.mSuggestionItems = new ArrayList();
        this.mSuggestionListAdapter = new OmniboxAdapter(getContext(), this, this.mSuggestionItems,
                new OmniboxAdapter.SuggestionDelegate() {
                    public void onSelection(OmniboxSuggestion omniboxSuggestion) {
                        LocationBar.this.loadUrlFromOmniboxSuggestion(omniboxSuggestion);
                    }
                });
        // Applies a colour that setSuggestionUrlColor may have stored before the adapter existed.
        this.mSuggestionListAdapter.setUrlColor(this.mSuggestionUrlColor);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Margins are updated before super.onMeasure so they take effect in this same pass. They
        // are based on the previous pass's measured size, which is 0 on the first pass.
        updateLayoutParams();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onSuggestionsReceived(List<OmniboxSuggestion> list) {
        // Fills the list shared with the adapter in place; notifyDataSetChanged then shows the new
        // rows.
        this.mSuggestionItems.clear();
        this.mSuggestionItems.addAll(list);
        // Creates the list on first use; the results container must already have been found
        // through a focus change.
        initSuggestionList();
        this.mSuggestionListAdapter.notifyDataSetChanged();
        if (this.mSuggestionItems.size() > 0) {
            this.mSuggestionList.setVisibility(View.VISIBLE);
            this.mSuggestionList.updateLayoutParams();
            return;
        }
        // An empty result hides the list without clearing the adapter's data.
        this.mSuggestionList.setVisibility(View.GONE);
    }

    public void setAutoCompleteManager(AutoCompleteManager mraidBridge) {
        this.mAutocomplete = mraidBridge;
        // The manager gets only a weak reference back to this view, so it does not keep the view
        // alive; this is skipped in the layout editor preview.
        if (!isInEditMode()) {
            this.mAutocomplete.locationBar = new WeakReference(this);
        }
    }

    public void setSuggestionUrlColor(int color) {
        this.mSuggestionUrlColor = color;
        // If the adapter does not exist yet, onFinishInflate applies the stored colour later.
        if (this.mSuggestionListAdapter != null) {
            this.mSuggestionListAdapter.setUrlColor(color);
        }
    }

    public void setToolbar(ToolbarDataProvider toolbarDataProvider) {
        this.mToolbarDataProvider = toolbarDataProvider;
    }

    public void setUrlFocusChangeListener(UrlFocusListener urlFocusListener) {
        this.mUrlFocusChangeListener = urlFocusListener;
    }

    // Shows the search query for Google result pages, otherwise the page url without "http://".
    public void setUrlToPageUrl() {
        // Does nothing while the user is editing, so typed text is never overwritten.
        if (this.mUrlBar != null && !this.mUrlBar.hasFocus()) {
            String displayText = "";
            String currentTabUrl = this.mToolbarDataProvider.getCurrentTabUrl();
            if (currentTabUrl != null) {
                displayText = currentTabUrl;
            }
            Matcher matcher = GOOGLE_QUERY_EXTRACTOR.matcher(displayText);
            if (!matcher.find() || matcher.groupCount() != 1) {
                this.mNavigationButton.setVisibility(View.GONE);
                try {
                    URL url = new URL(displayText);
                    // Only the plain http scheme is removed; an https address keeps its scheme.
                    displayText = displayText.replace("http://", "");
                    if (url.getPath() != null && url.getPath().equals("/") && displayText.endsWith("/")) {
                        displayText = displayText.substring(0, displayText.length() - 1);
                    }
                } catch (MalformedURLException e) {
                    // Not a valid url: show the text unchanged.
                }
            } else {
                this.mNavigationButton.setVisibility(View.VISIBLE);
                try {
                    // The captured query is URL-decoded, so "cats+dogs" shows as "cats dogs".
                    displayText = URLDecoder.decode(matcher.group(1), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // Keep the full url.
                }
            }
            // The text width can change, so the parent is asked to lay out again.
            getParent().requestLayout();
            this.mIgnoreURLBarModification = true;
            this.mUrlBar.setText(displayText);
            this.mIgnoreURLBarModification = false;
        }
    }

    public void setWindowDelegate(WindowHolder windowHolder) {
        this.mWindowDelegate = windowHolder;
    }

    // Lays the children out side by side and reserves room after the url bar for the widest following child.
    public void updateLayoutParams() {
        int startOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int heightSpec;
            View childAt = getChildAt(i);
            // 8 is View.GONE; hidden children take no space and get no new margin.
            if (childAt.getVisibility() != 8) {
                LayoutParams layoutParams = (LayoutParams) childAt.getLayoutParams();
                // Each visible child's start margin is the total measured width of the visible
                // children before it. For example, with a 48 px button at index 0, the url bar
                // gets a start margin of 48.
                if (ApiCompatibilityUtils.getMarginStart(layoutParams) != startOffset) {
                    ApiCompatibilityUtils.setMarginStart(layoutParams, startOffset);
                    childAt.setLayoutParams(layoutParams);
                }
                int widthSpec;
                // -2 is WRAP_CONTENT and -1 is MATCH_PARENT. These are mapped to AT_MOST and
                // EXACTLY specs at this view's measured size; a fixed size is used exactly.
                if (layoutParams.width == -2) {
                    widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
                } else if (layoutParams.width == -1) {
                    widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
                } else {
                    widthSpec = MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY);
                }
                if (layoutParams.height == -2) {
                    heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
                } else if (layoutParams.height == -1) {
                    heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
                } else {
                    heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
                }
                childAt.measure(widthSpec, heightSpec);
                startOffset += childAt.getMeasuredWidth();
            }
            // The url bar check runs even when the bar is gone. After the bar is handled the
            // method returns, so children after it keep their margins unchanged.
            if (childAt == this.mUrlBar) {
                int trailingWidth = 0;
                for (int j = i + 1; j < getChildCount(); j++) {
                    childAt = getChildAt(j);
                    if (childAt.getVisibility() != 8) {
                        LayoutParams trailingParams = (LayoutParams) childAt.getLayoutParams();
                        // The end margin is the widest trailing child, not their sum, because the
                        // trailing children overlap in the same slot. For example, widths of 48
                        // and 96 with no margins reserve 96.
                        trailingWidth = Math.max(trailingWidth,
                                (ApiCompatibilityUtils.getMarginStart(trailingParams) + trailingParams.width)
                                + ApiCompatibilityUtils.getMarginEnd(trailingParams));
                    }
                }
                LayoutParams urlBarParams = (LayoutParams) this.mUrlBar.getLayoutParams();
                // Layout params are reassigned only when the value changes, so repeated measures
                // do not keep requesting layout.
                if (ApiCompatibilityUtils.getMarginEnd(urlBarParams) != trailingWidth) {
                    ApiCompatibilityUtils.setMarginEnd(urlBarParams, trailingWidth);
                    this.mUrlBar.setLayoutParams(urlBarParams);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Suggestion dropdown placed in the results container; its height grows with the item count
     * and is capped to the space left below the toolbar.
     */
    public class OmniboxSuggestionsList extends ListView {
        private final Rect mTempRect;
        private int mSuggestionHeight;
        private View mAnchorView;

        public OmniboxSuggestionsList(Context context) {
            super(context);
            setBackgroundColor(LocationBar.OMNIBOX_RESULTS_BG_COLOR);
            setDivider(null);
            setFocusable(true);
            setFocusableInTouchMode(true);
            this.mTempRect = new Rect();
            // A fixed row height in pixels, multiplied by the item count to size the list.
            this.mSuggestionHeight = context.getResources().getDimensionPixelSize(R.dimen.omnibox_suggestion_height);
            // The toolbar container; the list is placed at its top and its height is taken from
            // the space left.
            this.mAnchorView = LocationBar.this.getRootView().findViewById(R.id.control_container);
        }

        private void updateLayoutParams() {
            int totalHeight = this.mSuggestionHeight * LocationBar.this.mSuggestionItems.size();
            LocationBar.this.mWindowDelegate.window.getDecorView().getWindowVisibleDisplayFrame(this.mTempRect);
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
            // The height is the smaller of rows times row height and the visible screen height
            // minus the anchor height. For example, 10 rows of 56 give 560; with a 1200 visible
            // frame and a 112 anchor the cap is 1088, so 560 is used, while 30 rows (1680) would
            // be cut to 1088.
            int min = Math.min(totalHeight, Math.min(this.mTempRect.height(), LocationBar.this.mWindowDelegate.window.getDecorView().getHeight()) - this.mAnchorView.getMeasuredHeight());
            int top = this.mAnchorView.getTop();
            // Layout is requested only on a real change, which keeps the posted layout listener
            // from looping.
            if (marginLayoutParams.height != min || marginLayoutParams.topMargin != top) {
                marginLayoutParams.height = min;
                marginLayoutParams.topMargin = top;
                requestLayout();
            }
        }
    }

    /**
     * Thin wrappers over the start and end margins of MarginLayoutParams, which follow the view's
     * layout direction instead of fixed left and right.
     */
    public static class ApiCompatibilityUtils {
        public static int getMarginEnd(MarginLayoutParams marginLayoutParams) {
            return marginLayoutParams.getMarginEnd();
        }

        public static int getMarginStart(MarginLayoutParams marginLayoutParams) {
            return marginLayoutParams.getMarginStart();
        }

        public static void setMarginEnd(MarginLayoutParams marginLayoutParams, int margin) {
            marginLayoutParams.setMarginEnd(margin);
        }

        public static void setMarginStart(MarginLayoutParams marginLayoutParams, int margin) {
            marginLayoutParams.setMarginStart(margin);
        }

        private ApiCompatibilityUtils() {
        }
    }
}
