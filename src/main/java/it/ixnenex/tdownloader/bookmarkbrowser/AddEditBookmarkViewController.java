/*
 * Shows a form for creating a bookmark or, in edit mode, for editing and deleting one. The title,
 * url and edit flag come from the constructor bundle and survive recreation through
 * onSaveInstanceState and onRestoreInstanceState. Both constructors build two factories over a
 * shared SharedHolder, and createPresenter hands them to a DetailPresenter. The save button runs
 * the request factory with the typed title and url. The delete button runs the history factory
 * with the original values. The DetailView methods pop the controller on success or show a toast
 * on failure, and they report deletion and save errors to the target controller through Callbacks.
 */
package it.ixnenex.tdownloader.bookmarkbrowser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;
import com.google.android.material.textfield.TextInputLayout;

import app.bookmark.DetailPresenter;
import app.bookmark.DetailView;
import app.bookmark.PresenterResultCallback;
import app.bookmark.PresenterResultConsumer;
import app.bookmark.RequestFactory;
import app.bookmark.SharedHolder;

import history.HistorySingleFactory;

import app.prefs.KeyboardUtils;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.model.BookmarkEntry;

public class AddEditBookmarkViewController extends BaseController implements DetailView {

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_title_action)
    TextView tvTitleAction;
    @BindView(R.id.iv_cancel_add)
    ImageView ivCancelAdd;
    @BindView(R.id.tv_save_bookmark)
    TextView tvSaveBookmark;
    @BindView(R.id.et_title_site)
    EditText etTitleSite;
    @BindView(R.id.ti_title)
    TextInputLayout tiTitle;
    @BindView(R.id.et_url_site)
    EditText etUrlSite;
    @BindView(R.id.ti_url)
    TextInputLayout tiUrl;
    @BindView(R.id.rl_insert_data)
    LinearLayout rlInsertData;
    @BindView(R.id.btn_delete_bookmark)
    Button btnDeleteBookmark;
    @BindView(R.id.v_divider)
    View vDivider;
    /**
     * Built in the constructor and passed to the presenter in createPresenter; the save button
     * runs it.
     */
    public final RequestFactory requestFactory;
    /**
     * Also passed to the presenter; the delete button runs it.
     */
    public final HistorySingleFactory historyFactory;
    /**
     * The target controller, cast in onAttach; it must implement Callbacks or the cast throws.
     */
    public Callbacks callbacks;
    /**
     * Chooses the edit layout (delete button, edit heading) over the add layout.
     */
    public boolean editMode;
    /**
     * Title and url as passed in at open time; delete uses these values rather than the edited
     * text.
     */
    public String title;
    public String url;

    /**
     * The no-argument form leaves editMode false and title and url null; onRestoreInstanceState
     * fills them when saved state exists.
     */
    public AddEditBookmarkViewController () {
        super();
        // Reuses SharedHolder.instance when it is set, otherwise creates one and stores it in the
        // static field, so both factories here share one owner.
        SharedHolder sharedHolder = SharedHolder.instance;
        if (sharedHolder == null) {
            sharedHolder = new SharedHolder();
            SharedHolder.instance = sharedHolder;
        }
        final RequestFactory factory = new RequestFactory(0);
        factory.owner = sharedHolder;
        this.requestFactory = factory;
        this.historyFactory = new HistorySingleFactory(sharedHolder);
    }

    /**
     * Reads the form state from the bundle; a missing key yields false or null, which gives an
     * empty add form.
     */
    public AddEditBookmarkViewController (final Controller targetController, final Bundle bundle) {
        super(bundle);
        this.editMode = bundle.getBoolean("edit");
        this.title = bundle.getString("title");
        this.url = bundle.getString("url");
        this.setTargetController(targetController);
        SharedHolder sharedHolder = SharedHolder.instance;
        if (sharedHolder == null) {
            sharedHolder = new SharedHolder();
            SharedHolder.instance = sharedHolder;
        }
        final RequestFactory factory = new RequestFactory(0);
        factory.owner = sharedHolder;
        this.requestFactory = factory;
        this.historyFactory = new HistorySingleFactory(sharedHolder);
    }

    @Override
    public final void onAttach(@NonNull final View view) {
        super.onAttach(view);
        // Resolved on every attach; a target that does not implement Callbacks throws
        // ClassCastException here.
        this.callbacks = (Callbacks) this.getTargetController();
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup container) {
        final View view = inflater.inflate(R.layout.add_bookmark_fragmnet_layout, container, false);
        ButterKnife.bind(this, view);
        this.tintStatusBar(R.color.browser_primary_dark, view);
        this.ivCancelAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View clickedView) {
                AddEditBookmarkViewController.this.getRouter().popCurrentController();
            }
        });
        this.tvSaveBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View clickedView) {
                final String titleText = AddEditBookmarkViewController.this.etTitleSite.getText().toString();
                final String s = AddEditBookmarkViewController.this.etUrlSite.getText().toString();
                // Validation stops at the first empty field: with both fields empty only the title
                // gets an error, and nothing is sent.
                if (TextUtils.isEmpty(titleText)) {
                    AddEditBookmarkViewController.this.etTitleSite.setError(AddEditBookmarkViewController.this.getResources().getString(R.string.title_error_bookmark));
                } else if (TextUtils.isEmpty(s)) {
                    AddEditBookmarkViewController.this.etUrlSite.setError(AddEditBookmarkViewController.this.getResources().getString(R.string.bookmark_missing_url));
                } else {
                    final DetailPresenter detailPresenter = (DetailPresenter) AddEditBookmarkViewController.this.presenter;
                    // The parameter order is title first, then url.
                    final Object[] params = {AddEditBookmarkViewController.this.etTitleSite.getText().toString(), AddEditBookmarkViewController.this.etUrlSite.getText().toString()};
                    final PresenterResultConsumer callback = new PresenterResultConsumer(detailPresenter, 0);
                    detailPresenter.requestFactory.execute(callback, params);
                }
            }
        });
        this.etTitleSite.setText(this.title);
        this.etUrlSite.setText(this.url);
        // In add mode the delete button and its divider are removed from the layout; in edit mode
        // the heading changes and delete is wired.
        if (!this.editMode) {
            this.vDivider.setVisibility(View.GONE);
            this.btnDeleteBookmark.setVisibility(View.GONE);
        } else {
            this.tvTitleAction.setText(R.string.edit_bookmark);
            this.btnDeleteBookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View clickedView) {
                    final Object[] params = new Object[1];
                    final BookmarkEntry entry = new BookmarkEntry();
                    params[0] = entry;
                    // Uses the url and title given at open time, so the stored bookmark is matched
                    // even if the user has edited the fields.
                    entry.setUrl(AddEditBookmarkViewController.this.url);
                    entry.setTitle(AddEditBookmarkViewController.this.title);
                    final DetailPresenter detailPresenter = (DetailPresenter) AddEditBookmarkViewController.this.presenter;
                    final PresenterResultCallback consumer = new PresenterResultCallback(detailPresenter);
                    detailPresenter.historyFactory.execute(consumer, params);
                }
            });
        }
        // A click listener makes the root clickable, so taps on empty space are consumed here
        // rather than passing to views beneath this controller.
        this.rlRoot.setOnClickListener(new EmptyClickListener());
        return view;
    }

    @NonNull
    @Override
    public final MvpBasePresenter createPresenter() {
        final DetailPresenter detailPresenter = new DetailPresenter();
        // The presenter works with the factories built in the constructor, which are final and
        // therefore already set when it is created.
        detailPresenter.requestFactory = this.requestFactory;
        detailPresenter.historyFactory = this.historyFactory;
        return detailPresenter;
    }

    @NonNull
    @Override
    public final MvpBasePresenter getPresenter() {
        return (DetailPresenter) this.presenter;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDetach(@NonNull final View view) {
        super.onDetach(view);
        // Hides the soft keyboard on leaving, so it does not remain over the next screen.
        KeyboardUtils.hideKeyboard(this.getView());
    }

    @Override
    public final void onRestoreInstanceState(@NonNull final Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Reads back the three values under the same keys that onSaveInstanceState writes.
        this.editMode = bundle.getBoolean("edit");
        this.title = bundle.getString("title");
        this.url = bundle.getString("url");
    }

    @Override
    public final void onSaveInstanceState(@NonNull final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys must match the ones read in the bundle constructor and in
        // onRestoreInstanceState.
        bundle.putBoolean("edit", this.editMode);
        bundle.putString("title", this.title);
        bundle.putString("url", this.url);
    }

    @Override
    public final void showDeleteError() {
        Toast.makeText(this.getActivity(), R.string.error_delete_bookmark, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showDeleted() {
        // Pops the controller first, then notifies the target.
        this.getRouter().popCurrentController();
        // callbacks is assigned in onAttach, so this relies on the controller having been
        // attached.
        this.callbacks.onBookmarkDeleted();
    }

    @Override
    public final void showSaved() {
        this.getRouter().popCurrentController();
    }

    @Override
    public final void showSaveError() {
        Toast.makeText(this.getActivity(), R.string.error_save_bookmark, Toast.LENGTH_SHORT).show();
        // Unlike a successful save, an error keeps the form open and also notifies the target.
        this.callbacks.onBookmarkSaveError();
    }

    /**
     * Implemented by the target controller to learn about a successful delete and a failed save.
     */
    public interface Callbacks {
        void onBookmarkSaveError();

        void onBookmarkDeleted();
    }
}
