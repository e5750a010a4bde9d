/*
 * Shows cloud search results in a RecyclerView as a mix of header rows, file rows, footer links
 * and empty-result footers, building on the archive files adapter. Each item is cast to
 * CloudSearchState, whose itemType picks the view type. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it, handing file rows to the superclass. Thumbnails are
 * fetched by Glide from the item's thumbnail URL through a per-item loader that uses the HTTP
 * client held in the item's folderModel, styled according to the inherited viewType field.
 */
package app.archive.thumb;

import app.archive.adapter.ArchiveFilesAdapter;
import app.archivesearch.ArchiveItemCallback;
import app.archivesearch.CloudSearchState;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.advancedsearch.adapters.holders.FooterAdvancedSearchViewHolder;
import it.ixnenex.tdownloader.advancedsearch.adapters.holders.HeaderAdvancedSearchViewHolder;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesListViewHolder;
import it.ixnenex.tdownloader.archive.ArchiveEntry;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.ArrayList;
import java.util.Locale;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.Glide;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.RequestManager;

public final class AdvancedSearchArchiveAdapter extends ArchiveFilesAdapter {


    /**
     * Passes all arguments to the superclass unchanged; items must be CloudSearchState objects,
     * since every override here casts them.
     */
    public AdvancedSearchArchiveAdapter (Context context, ArrayList items, ArchiveFilesListener listener, boolean isDelete) {
        super (context, items, listener, isDelete);
    }

    /**
     * Thumbnail generator
     */

    @Override
    public final void loadImageThumbnail (final ArchiveEntry item, ArchiveFilesGridViewHolder holder) {

        // A plain ArchiveEntry here throws ClassCastException.
        CloudSearchState arch = ((CloudSearchState) item);

        // A null URL loads nothing, so the image view is left as it was.
        if (arch.getThumbnailUrl() != null) {

            // The URL is wrapped with an empty header set, so no extra request headers are added.
            GlideUrl thumbModel = new GlideUrl(arch.getThumbnailUrl(), new LazyHeaders.Builder().build());

            RequestManager manager = Glide.with(context);

            // Routes this request through a loader that opens the stream with the item's
            // folderModel HTTP client instead of Glide's default loader.
            ArchiveFileModelFactory factory = new ArchiveFileModelFactory(arch);

            // Both branches build the same request; only the non-1 mode calls centerCrop() and
            // passes bm.a_2 to bitmapTransform().
            if (viewType == 1) {
                DrawableTypeRequest builder = manager.using(factory)
                        .from(GlideUrl.class);

                builder.load(thumbModel);
                builder.bitmapTransform(new CenterCrop(context));
                builder.into(holder.ivThumbMultimedia);
            } else {
                DrawableTypeRequest videoThumbnailRequest = manager.using(factory)
                        .from(GlideUrl.class);

                videoThumbnailRequest.load(thumbModel);
                videoThumbnailRequest.centerCrop();

                // Transformations run in order: center-crop first, then the border transformation
                // on the cropped bitmap.
                videoThumbnailRequest.bitmapTransform(new CenterCrop(context), new app.transform.MyBorderTransformation(context));

                videoThumbnailRequest.into(holder.ivThumbMultimedia);
            }
        }
    }

    @Override
    public final void loadVideoThumbnail (ArchiveEntry item, ArchiveFilesGridViewHolder holder) {

        CloudSearchState arch = (CloudSearchState) item;

        // Without a URL a static video icon is shown centered and uncropped; ivPlayIcon's
        // visibility is not touched on this path.
        if (arch.getThumbnailUrl() == null) {
            holder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.ivThumbMultimedia.setImageResource(R.drawable.video_icon);
        } else {
            holder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_CROP);

            GlideUrl thumbModel = new GlideUrl(arch.getThumbnailUrl(), new LazyHeaders.Builder().build());

            RequestManager manager = Glide.with(context);

            ArchiveThumbFactory factory = new ArchiveThumbFactory(arch);

            if (viewType == 1) {

                DrawableTypeRequest videoThumbnailRequest = manager.using(factory)
                        .from(GlideUrl.class);

                videoThumbnailRequest.load(thumbModel);
                // Both error and placeholder use the drawable that the null-URL branch also shows.
                videoThumbnailRequest.error(R.drawable.video_icon);
                videoThumbnailRequest.placeholder(R.drawable.video_icon);

                videoThumbnailRequest.into(holder.ivThumbMultimedia);

                // The play overlay is shown in both URL branches, even when the load ends on the
                // error drawable.
                holder.ivPlayIcon.setVisibility(View.VISIBLE);

            } else {
                DrawableTypeRequest videoThumbnailRequest = manager.using(factory)
                        .from(GlideUrl.class);

                videoThumbnailRequest.load(thumbModel);
                videoThumbnailRequest.error(R.drawable.video_icon);

                // Unlike mode 1, the video thumbnail here is both cropped and bordered.
                videoThumbnailRequest.bitmapTransform(new CenterCrop(context), new app.transform.MyBorderTransformation(context));

                videoThumbnailRequest.placeholder(R.drawable.video_icon);

                videoThumbnailRequest.into(holder.ivThumbMultimedia);

                holder.ivPlayIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Multiview management
     */

    @Override
    public final int getItemViewType (int position) {

        // Maps itemType 1 to the header, 2 to a file row and 3 to the footer link; any other
        // value, e.g. 0 or 5, becomes 4, the empty-result footer.
        switch (((CloudSearchState) items.get(position)).itemType) {
            case 1:
                return 1;

            case 2:
                return 2;

            case 3:
                return 3;

            default:
                return 4;
        }
    }

    @Override
    public final void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {

        // Uses the type fixed when the holder was created, which matches the holder cast done in
        // each case below.
        int type = holder.getItemViewType();

        CloudSearchState archiveItem = (CloudSearchState) items.get(position);

        switch (type) {
            case 2:
                // File rows are bound entirely by the superclass.
                super.onBindViewHolder(holder, position);
                break;
            case 1:
                HeaderAdvancedSearchViewHolder headerHolder = (HeaderAdvancedSearchViewHolder) holder;

                // index is shown as a count, e.g. index 12 yields 12 followed by the localized
                // results string.
                headerHolder.tvNumberResults.setText(String.format(Locale.getDefault(), "%d %s", archiveItem.index, context.getString(R.string.results)));

                // serviceType picks the account icon; values other than 1, 2 and 3 set nothing, so
                // a recycled view keeps its previous icon.
                switch (archiveItem.account.serviceType) {
                    case 1:
                        headerHolder.ivAccount.setImageResource(R.drawable.db_icon_1_small);
                        break;
                    case 2:
                        headerHolder.ivAccount.setImageResource(R.drawable.od_logo_blue_small);
                        break;
                    case 3:
                        headerHolder.ivAccount.setImageResource(R.drawable.gd_logo_small);
                        break;
                }

                // An empty display name falls back to the user_id string formatted with the
                // account id; getDispayName() must not return null, or isEmpty() throws.
                if (!archiveItem.account.accountInfo.getDispayName().isEmpty())
                    headerHolder.tvAccountId.setText(archiveItem.account.accountInfo.getDispayName());
                else
                    headerHolder.tvAccountId.setText(String.format(context.getString(R.string.user_id), archiveItem.account.accountInfo.getAccount_id()));

                break;
            case 3:
                final FooterAdvancedSearchViewHolder footerHolder = (FooterAdvancedSearchViewHolder) holder;
                footerHolder.tvMessageFooter.setText(R.string.show_all);

                // The listener is cast to ArchiveItemCallback only when the footer is tapped, so a
                // listener that does not implement it throws ClassCastException at that moment.
                footerHolder.tvMessageFooter.setOnClickListener(v -> ((ArchiveItemCallback) listener).onAccountSelected(archiveItem.account));

                break;
            case 4:
                final FooterAdvancedSearchViewHolder footerEmptyHolder = (FooterAdvancedSearchViewHolder) holder;
                // A null or empty accountName shows the no-results message; otherwise the
                // accountName text itself is shown.
                if ((archiveItem.accountName == null) || archiveItem.accountName.isEmpty()) {
                    footerEmptyHolder.tvMessageFooter.setText(R.string.no_data_search);
                } else {
                    footerEmptyHolder.tvMessageFooter.setText(archiveItem.accountName);
                }
                // Clears any click handler so this footer triggers no callback.
                footerEmptyHolder.tvMessageFooter.setOnClickListener(null);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        // Stays null only for a viewType outside 1 to 4, which getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 2:
                ViewGroup vgh = (ViewGroup) inflater.inflate(R.layout.archive_file_list_element_layout, parent, false);
                viewHolder = new ArchiveFilesListViewHolder(vgh);
                break;
            case 1:
                vgh = (ViewGroup) inflater.inflate(R.layout.header_advanced_search_cloud_layout, parent, false);
                viewHolder = new HeaderAdvancedSearchViewHolder(vgh);
                // Only the header holder is bound with ButterKnife here; the other holders are
                // built without this call.
                ButterKnife.bind(viewHolder, vgh);

                break;
            case 3:
                vgh = (ViewGroup) inflater.inflate(R.layout.footer_advanced_search_cloud_layout, parent, false);
                viewHolder = new FooterAdvancedSearchViewHolder(vgh);
                break;
            // Type 4 reuses the footer layout of type 3; only the binding step tells them apart.
            case 4:
                vgh = (ViewGroup) inflater.inflate(R.layout.footer_advanced_search_cloud_layout, parent, false);
                viewHolder = new FooterAdvancedSearchViewHolder(vgh);
                break;
        }
        return viewHolder;
    }
}
