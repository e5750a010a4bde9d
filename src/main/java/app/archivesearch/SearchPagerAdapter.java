/*
 * Pager adapter with two pages, each in its own child router: the local archive search at position
 * 0 and the cloud search otherwise. It keeps the advanced search controller's page fields and
 * current tab in step with the pager.
 */
package app.archivesearch;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.viewpager.RouterPagerAdapter;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.advancedsearch.AdvancedSearchViewController;
import it.ixnenex.tdownloader.advancedsearch.ArchiveLocalSearchAdvancedViewController;
import it.ixnenex.tdownloader.advancedsearch.CloudArchivesSearchAdvancedViewController;

public final class SearchPagerAdapter extends RouterPagerAdapter {

	public final AdvancedSearchViewController controller;

	public SearchPagerAdapter(AdvancedSearchViewController controller, Controller host) {
		super(host);
		this.controller = controller;
	}

	@Override
	public void configureRouter(@NonNull Router router, int position) {
		// An empty router gets a new page set as root with a tag; a router that already has a root
		// gets its page looked up by that tag instead, so the outer controller's field points at
		// the live page either way.
		if (!router.hasRootController()) {
			switch (position) {
				case 0:
					controller.archiveLocalSearch = new ArchiveLocalSearchAdvancedViewController();
					router.setRoot(RouterTransaction.with(controller.archiveLocalSearch)
							.tag("search_archive"));
					break;
				default:
					controller.cloudArchivesSearch = new CloudArchivesSearchAdvancedViewController();
					router.setRoot(RouterTransaction.with(controller.cloudArchivesSearch)
							.tag("search_remote"));
			}
		} else {
			switch (position) {
				case 0:
					controller.archiveLocalSearch =
					(ArchiveLocalSearchAdvancedViewController) router.getControllerWithTag("search_archive");
					break;
				default:
					controller.cloudArchivesSearch =
					(CloudArchivesSearchAdvancedViewController) router.getControllerWithTag("search_remote");
				}
		}
	}

	@Override
	public int getCount() {
		// Fixed at two, so getPageTitle's empty-string default is not reached for pager positions.
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		switch (position) {
			case 0:
				return controller.getActivity().getString(R.string.local_archive);
			case 1:
				return controller.getActivity().getString(R.string.clouds_archive);
			default:
				return "";
		}
	}

	@Override
	public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		super.setPrimaryItem(container, position, object);
		// The tab is recorded before pageSelectSubject emits, so subscribers see currentTab
		// already updated.
		controller.currentTab = position;
		controller.pageSelectSubject.onNext(position);
	}
}
