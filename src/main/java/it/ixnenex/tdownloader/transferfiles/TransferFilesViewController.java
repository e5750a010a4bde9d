/*
 * Hosts a two-page tabbed section in which each ViewPager page gets its own Conductor child
 * router, with page 0 holding the download list and page 1 the upload list. onCreateView inflates
 * the layout under a themed context and binds the views. It then styles the status and navigation
 * bars, attaches the pager adapter and replaces each tab with a custom icon-and-title view.
 * Whenever the pager settles on a page, the adapter pushes that position into pageSelections,
 * which child pages read through their parent controller. onDestroyView releases the view bindings
 * made in onCreateView.
 */
package it.ixnenex.tdownloader.transferfiles;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.viewpager.RouterPagerAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.billing.AnalyticsTracker;
import app.transfers.TransfersBasePresenter;

import io.reactivex.subjects.BehaviorSubject;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController;
import it.ixnenex.tdownloader.view.widget.TintableImageView;

public class TransferFilesViewController extends BaseMasterSectionMenuViewController {


    @BindView(R.id.fl_root_container)
    FrameLayout flRootContainer;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.abl_toolbar)
    AppBarLayout ablToolbar;

    @BindView(R.id.rv_menu_app)
    RecyclerView rvMenuApp;

    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.rl_status_bar)
    RelativeLayout rlStatusBar;

    public Unbinder unbinder;

    /**
     * Latest selected pager position. As a BehaviorSubject it replays the current value to each
     * new subscriber, so a child page that subscribes after a selection still learns which page is
     * showing.
     */
    public final BehaviorSubject<Integer> pageSelections = BehaviorSubject.create();

    public final RouterPagerAdapter pagerAdapter = new RouterPagerAdapter(this) {



        @Override
        public void configureRouter(@NonNull Router router, int position) {
            // The root is set only when the router has none, so the same position keeps its
            // existing page instead of stacking a second controller each time the adapter
            // configures it.
            if (!router.hasRootController()) {
                Controller page;
                // Position 0 gets the download page. Position 1 and any other position fall
                // through to the upload page, though getCount limits positions to 0 and 1.
                switch (position) {
                    case 0:
                        page = new DownloadTransferFilesViewController();
                        break;
                    case 1:
                    default:
                        page = new UploadTransferFilesViewController();
                        break;
                }
                router.setRoot(RouterTransaction.with(page));
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // setPrimaryItem can be called again for a position that is already primary, so
            // subscribers may receive the same position more than once.
            pageSelections.onNext(position);
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {

            // The titles match the tab labels set in onCreateView. Positions outside 0 and 1 get
            // an empty title.
            switch (position) {
                case 1:
                    return getActivity().getString(R.string.upload_transfer);
                case 0:
                    return getActivity().getString(R.string.download_transfer);
                default:
                    return "";
            }
        }
    };

    //region Lifecycle


    @Override
    @TargetApi(21)
    public void onAttach(@NonNull View view) {
        super.onAttach(view);

        AnalyticsTracker.getInstance(getActivity()).logScreenView("transfer");

        setNavigationBarColor2(R.color.transfer_primary, activity);
        drawerToggle.syncState();
    }

    @Override
    public void onDestroyView(@NonNull View view) {
        // The unbinder comes from onCreateView. A second unbind throws, because the binding clears
        // its target on the first call.
        super.onDestroyView(view);
        unbinder.unbind();
    }

    @NonNull
    @Override
    public MvpBasePresenter createPresenter() {
        return new TransfersBasePresenter();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {

        // Inflating through a cloned inflater with this wrapper applies Transfer_Files_Theme to
        // this layout only, not to the whole activity.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.Transfer_Files_Theme);
        contentView = inflater.cloneInContext(contextThemeWrapper).inflate(R.layout.transferfiles_controller_layout, container, false);
        activity = getActivity();
        // Binding has to happen before the pager and tab setup below, which read viewPager and
        // tabLayout.
        unbinder = ButterKnife.bind(this, contentView);

        setupMenu();

        tintStatusBar(R.color.transfer_primary_dark, contentView);

        setNavigationBarColor2(R.color.transfer_primary, activity);
        setupToolbar();

        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager creates one tab per adapter page from getPageTitle. It must therefore
        // run before addTab, which looks tabs up by position.
        tabLayout.setupWithViewPager(viewPager);

        ColorStateList mColorStateList = getResources().getColorStateList(R.color.tab_transfer_selector_tint_color);


        // Both arrays are paired by index with the pager pages (0 download, 1 upload). The loop
        // runs over titleArray, so iconArray needs at least as many entries.
        final int iconArray[] = new int[]{2131231241, 2131231245};
        final int titleArray[] = new int[]{R.string.download_transfer, R.string.upload_transfer};
        for (int i = 0; i < titleArray.length; i++) {
            addTab(mColorStateList, i, iconArray[i], titleArray[i]);
        }

        return contentView;
    }


    // endregion

    /*
     * Utils
     */
    public void addTab(ColorStateList mColorStateList, int tabPosition, int tabIconResId, int tabTitleResId) {
        // The custom_tab layout must have a TintableImageView as child 0 and a TextView as child
        // 1, or the casts below throw ClassCastException.
        LinearLayout mCustomTab = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);

        TintableImageView mTabImage = (TintableImageView) mCustomTab.getChildAt(0);
        mTabImage.setImageResource(tabIconResId);
        mTabImage.setColorFilter(mColorStateList);

        TextView mTabTitle = (TextView) mCustomTab.getChildAt(1);
        mTabTitle.setText(tabTitleResId);

        // getTabAt returns null for a position with no tab, which makes this call throw, so
        // tabPosition must be below the adapter count of 2.
        tabLayout.getTabAt(tabPosition).setCustomView(mCustomTab);
    }

    @Override
    @StringRes
    public int getTitleResId() {
        return R.string.section_transfer;
    }

    @Override
    public String getSectionTag() {
        return "transfer";
    }


}
