package app.archive.thumb;

import app.archive.adapter.ArchiveFilesAdapter;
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
import it.ixnenex.tdownloader.archive.ArchiveItem;

import j0.h_2;

import java.util.ArrayList;
import java.util.Locale;

import n0.e_2;

import t0.g_2;

import y.d_2;
import y.j_2;

/**
 * Every element of items must be a CloudSearchState. Item types: 1 header, 2 file row, 3 footer,
 * anything else 4 (a second footer that cannot be clicked).
 */
public final class AdvancedSearchArchiveAdapter extends ArchiveFilesAdapter {


    public AdvancedSearchArchiveAdapter (Context context, ArrayList items, ArchiveFilesListener listener, boolean isDelete) {
        super (context, items, listener, isDelete);
    }

    /**
     * Thumbnail generator
     */

    @Override
    public final void loadVideoThumbnail (final ArchiveItem item, ArchiveFilesGridViewHolder holder) {

        // A plain ArchiveItem here throws ClassCastException.
        CloudSearchState arch = ((CloudSearchState) item);

        // Without a thumbnail URL nothing is loaded and the view keeps its current image.
        if (arch.getThumbnailUrl() != null) {

            j0.c_2 thumbModel = new j0.c_2(arch.getThumbnailUrl(), new h_2.a_2().a());

            j_2 manager = g_2.e.b(context);

            ArchiveFileModelFactory factory = new ArchiveFileModelFactory(arch);

            // Both branches build the same request; only the non-1 mode calls n() and passes
            // bm.a_2 to m().
            if (viewMode == 1) {
                d_2 builder = new d_2<>(j0.c_2.class, factory, null,
                        manager.a, manager.d, manager.c, manager.b, manager.e);

                builder.i(thumbModel);
                builder.m(new e_2(context));
                builder.e(holder.ivThumbMultimedia);
            } else {
                d_2 videoThumbnailRequest = new d_2<>(j0.c_2.class, factory, null,
                        manager.a, manager.d, manager.c, manager.b, manager.e);

                videoThumbnailRequest.i(thumbModel);
                videoThumbnailRequest.n();

                videoThumbnailRequest.m(new e_2(context), new bm.a_2(context));

                videoThumbnailRequest.e(holder.ivThumbMultimedia);
            }
        }
    }

    @Override
    public final void loadImageThumbnail (ArchiveItem item, ArchiveFilesGridViewHolder holder) {

        CloudSearchState arch = (CloudSearchState) item;

        // Both branches set the scale type because recycled holders keep the one from their
        // previous item.
        if (arch.getThumbnailUrl() == null) {
            holder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.ivThumbMultimedia.setImageResource(R.drawable.video_icon);
        } else {
            holder.ivThumbMultimedia.setScaleType(ImageView.ScaleType.CENTER_CROP);

            j0.c_2 thumbModel = new j0.c_2(arch.getThumbnailUrl(), new h_2.a_2().a());

            j_2 manager = g_2.e.b(context);

            ArchiveThumbFactory factory = new ArchiveThumbFactory(arch);

            if (viewMode == 1) {

                d_2 videoThumbnailRequest = new d_2<>(j0.c_2.class, factory, null,
                        manager.a, manager.d, manager.c, manager.b, manager.e);

                videoThumbnailRequest.i(thumbModel);
                // Both l and k are set to the drawable that the null-URL branch also shows.
                videoThumbnailRequest.l = R.drawable.video_icon;
                videoThumbnailRequest.k = R.drawable.video_icon;

                videoThumbnailRequest.e(holder.ivThumbMultimedia);

                // The play icon is only ever made visible here; the null-URL branch leaves it as
                // it was.
                holder.ivPlayIcon.setVisibility(View.VISIBLE);

            } else {
                d_2 videoThumbnailRequest = new d_2<>(j0.c_2.class, factory, null,
                        manager.a, manager.d, manager.c, manager.b, manager.e);

                videoThumbnailRequest.i(thumbModel);
                videoThumbnailRequest.l = R.drawable.video_icon;

                videoThumbnailRequest.m(new e_2(context), new bm.a_2(context));

                videoThumbnailRequest.k = R.drawable.video_icon;

                videoThumbnailRequest.e(holder.ivThumbMultimedia);

                holder.ivPlayIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Multiview management
     */

    @Override
    public final int getItemViewType (int position) {

        // These values must match the cases in onCreateViewHolder and onBindViewHolder.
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

        // The holder's own type is used, so it always agrees with the layout it was created with.
        int type = holder.getItemViewType();

        CloudSearchState archiveItem = (CloudSearchState) items.get(position);

        switch (type) {
            case 2:
                // File rows use the parent adapter's binding.
                super.onBindViewHolder(holder, position);
                break;
            case 1:
                HeaderAdvancedSearchViewHolder headerHolder = (HeaderAdvancedSearchViewHolder) holder;

                // The header's index is shown as the result count, formatted in the default
                // locale.
                headerHolder.tvNumberResults.setText(String.format(Locale.getDefault(), "%d %s", archiveItem.index, context.getString(R.string.results)));

                // Account types other than 1 to 3 set no icon, so a recycled header keeps its
                // earlier one.
                switch (archiveItem.account.type) {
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

                // getDispayName() must not return null. An empty name falls back to the account
                // id, shown through the user_id format.
                if (!archiveItem.account.user.getDispayName().isEmpty())
                    headerHolder.tvAccountId.setText(archiveItem.account.user.getDispayName());
                else
                    headerHolder.tvAccountId.setText(String.format(context.getString(R.string.user_id), archiveItem.account.user.getAccount_id()));

                break;
            case 3:
                final FooterAdvancedSearchViewHolder footerHolder = (FooterAdvancedSearchViewHolder) holder;
                footerHolder.tvMessageFooter.setText(R.string.show_all);

                // The lambda captures this position's item, and each bind replaces the listener.
                footerHolder.tvMessageFooter.setOnClickListener(v -> listener.onFooterClicked(archiveItem));

                break;
            case 4:
                final FooterAdvancedSearchViewHolder footerEmptyHolder = (FooterAdvancedSearchViewHolder) holder;
                if ((archiveItem.accountName == null) || archiveItem.accountName.isEmpty()) {
                    footerEmptyHolder.tvMessageFooter.setText(R.string.no_data_search);
                } else {
                    footerEmptyHolder.tvMessageFooter.setText(archiveItem.accountName);
                }
                // Types 3 and 4 share one layout and holder class; only type 3 reacts to clicks.
                footerEmptyHolder.tvMessageFooter.setOnClickListener(null);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        // getItemViewType only yields 1 to 4, so null comes back only for types this adapter does
        // not produce.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 2:
                ViewGroup vgh = (ViewGroup) inflater.inflate(R.layout.archive_file_list_element_layout, parent, false);
                viewHolder = new ArchiveFilesListViewHolder(vgh);
                break;
            case 1:
                vgh = (ViewGroup) inflater.inflate(R.layout.header_advanced_search_cloud_layout, parent, false);
                viewHolder = new HeaderAdvancedSearchViewHolder(vgh);
                ButterKnife.a(vgh, viewHolder);

                break;
            case 3:
                vgh = (ViewGroup) inflater.inflate(R.layout.footer_advanced_search_cloud_layout, parent, false);
                viewHolder = new FooterAdvancedSearchViewHolder(vgh);
                break;
            case 4:
                vgh = (ViewGroup) inflater.inflate(R.layout.footer_advanced_search_cloud_layout, parent, false);
                viewHolder = new FooterAdvancedSearchViewHolder(vgh);
                break;
        }
        return viewHolder;
    }
}
