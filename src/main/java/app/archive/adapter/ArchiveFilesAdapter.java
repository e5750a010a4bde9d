/*
 * Binds archive entries into RecyclerView rows and turns taps into callbacks on an
 * ArchiveFilesListener. The shared viewType field chooses between a grid layout and a list layout.
 * onCreateViewHolder inflates one of the two layouts, and onBindViewHolder casts the holder and
 * calls bindItemView, which sets the title, subtitle, type icon, colours and click listeners of
 * each row. Loading thumbnails for image and video entries is left to subclasses through two
 * abstract methods. The listener classes in this package read and write the public selectionMode
 * and selectedItems fields and call notifyDataSetChanged, so each change of selection rebinds
 * every row.
 */
package app.archive.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesGridViewHolder;
import it.ixnenex.tdownloader.archive.adapters.holders.ArchiveFilesListViewHolder;
import com.bumptech.glide.Glide;
import timber.log.Timber;
import app.prefs.AppUtils;
import app.prefs.FileNameHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ArchiveFilesAdapter<T extends ArchiveEntry> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<T> items;
    /**
     * Layout switch read by getItemViewType, onCreateViewHolder and both bind methods: 1 selects
     * the grid layout and holder, and any other value selects the list layout.
     */
    public int viewType;
    /**
     * Selected entries keyed by adapter position; the long-click and select-click listeners fill
     * and empty it, and the same map is handed to onSelectionChanged.
     */
    public final HashMap<Integer, T> selectedItems;
    public final Context context;
    public final LayoutInflater inflater;
    public boolean highlightSelected;
    /**
     * A row is highlighted when its adapter position equals this value while highlightSelected is
     * true; the value defaults to 0.
     */
    public int selectedPosition;
    public final ArchiveFilesListener listener;
    /**
     * When true, bindItemView gives rows selection listeners and check icons instead of item and
     * menu listeners; ArchiveItemLongClickListener sets it.
     */
    public boolean selectionMode = false;
    /**
     * Fixed at construction; when false, rows get no long-click listener, so a long press can't
     * start selection mode.
     */
    public final boolean longClickEnabled;

    public ArchiveFilesAdapter(Context context, ArrayList<T> items, ArchiveFilesListener listener, boolean longClick) {

        this.context = context;
        this.items = items;
        // Starts in the grid layout.
        viewType = 1;
        // Touches the Glide singleton so it is set up before the first thumbnail load during
        // binding.
        Glide.get(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        selectedItems = new HashMap<>();
        longClickEnabled = longClick;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the field lets RecyclerView keep grid and list holders in separate pools, so
        // after viewType changes a holder of the old kind is not handed to the other cast.
        return viewType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Timber.d("onbind " + position);
        // Bind time is measured in milliseconds around the bind call and logged through Timber.
        long t2 = System.currentTimeMillis();
        Timber.d("time render start");
        T item = items.get(position);
        // The cast must match the holder that onCreateViewHolder built for the same viewType; a
        // holder of the other kind would throw ClassCastException.
        if (viewType == 1)
            bindItemView((T) item, (ArchiveFilesGridViewHolder) viewHolder);
        else
            bindItemView((T) item, (ArchiveFilesListViewHolder) viewHolder);
        Timber.d("time render stop, time = " + (System.currentTimeMillis() - t2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup iViews, int nType) {
        // nType is not consulted; the layout follows the current viewType field, which
        // getItemViewType also returns, so the two agree.
        if (viewType == 1) {
            ViewGroup itemImage = (ViewGroup)
                    inflater.inflate(R.layout.archive_file_element_layout, iViews, false);
            return new ArchiveFilesGridViewHolder(itemImage);
        }
        ViewGroup itemImage = (ViewGroup)
                inflater.inflate(R.layout.archive_file_list_element_layout, iViews, false);
        return new ArchiveFilesListViewHolder(itemImage);
    }

    @Override
    public final void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // ArchiveFilesListViewHolder is assigned to ArchiveFilesGridViewHolder variables
        // elsewhere, so it is a subclass and list rows pass this check too. Clearing both
        // thumbnail views cancels pending Glide loads, so a recycled row does not later receive
        // the image of the entry it showed before.
        if (holder instanceof ArchiveFilesGridViewHolder) {
            ArchiveFilesGridViewHolder viewHolder = (ArchiveFilesGridViewHolder) holder;
            Glide.clear(viewHolder.ivThumbAlbumMusic);
            Glide.clear(viewHolder.ivThumbMultimedia);
        }

    }

    /**
     * Resets and fills every view of the row for item, because holders are reused and any view
     * left untouched would keep the state of the previous entry. onBindViewHolder calls it, and
     * subclasses override it, call it first and then adjust views.
     */
    public void bindItemView(final T item, final RecyclerView.ViewHolder vh) {

        ArchiveFilesGridViewHolder vhElement;
        // Both holder kinds are used through the grid type, which compiles only because the list
        // holder extends it.
        if (viewType == 1)
            vhElement = (ArchiveFilesGridViewHolder) vh;
        else
            vhElement = (ArchiveFilesListViewHolder) vh;

        // The title is path and name joined by a dot only when path is set,
        // FileNameHelper.hasExtension reports no extension on it, and name is non-empty; for
        // example, path "notes" and name "txt" give "notes.txt". Otherwise the path alone is
        // shown, or "-" when path is null.
        if (item.getPath() == null || FileNameHelper.hasExtension(item.getPath()) || item.getName() == null || item.getName().isEmpty()) {
            if (item.getPath() != null)
                vhElement.tvTitle.setText(item.getPath());
            else
                vhElement.tvTitle.setText("-");
        } else
            vhElement.tvTitle.setText(item.getPath() + "." + item.getName());


        // The subtitle is removed from the layout (GONE) rather than left blank when extra is null
        // or empty.
        if (item.getExtra() == null || item.getExtra().isEmpty())
            vhElement.tvSubTitle.setVisibility(View.GONE);
        else {
            vhElement.tvSubTitle.setVisibility(View.VISIBLE);
            vhElement.tvSubTitle.setText(item.getExtra());
        }
        // These defaults are reset on every bind; the branches below only override what differs.
        vhElement.ivPlayIcon.setVisibility(View.INVISIBLE);
        vhElement.ivThumbAlbumMusic.setVisibility(View.GONE);
        vhElement.btnMenuItem.setVisibility(View.VISIBLE);

        //set data
        if (item.getId() == 1) { // folder
            // Clears the music tint that the audio branch may have left on this reused view.
            vhElement.ivTypeFolderOrMusic.clearColorFilter();
            vhElement.ivTypeFolderOrMusic.setImageResource(R.drawable.ic_folder_item);
            vhElement.ivTypeFolderOrMusic.setVisibility(View.VISIBLE);
            vhElement.ivTypeFile.setVisibility(View.INVISIBLE);
            vhElement.tvTypeFileExtension.setVisibility(View.INVISIBLE);
            vhElement.vMiddle.setBackgroundColor(context.getResources().getColor(R.color.archive_primary));
            vhElement.ivThumbMultimedia.setVisibility(View.INVISIBLE);
        } else if (item.getId() == 3) { // related folder
            vhElement.ivTypeFolderOrMusic.clearColorFilter();
            vhElement.ivTypeFolderOrMusic.setImageResource(R.drawable.ic_folder_related);
            vhElement.ivTypeFolderOrMusic.setVisibility(View.VISIBLE);
            vhElement.ivTypeFile.setVisibility(View.INVISIBLE);
            vhElement.tvTypeFileExtension.setVisibility(View.INVISIBLE);
            vhElement.vMiddle.setBackgroundColor(context.getResources().getColor(R.color.archive_primary));
            vhElement.ivThumbMultimedia.setVisibility(View.INVISIBLE);
            // Related folders get no menu button; the listener block below repeats this choice for
            // both modes.
            vhElement.btnMenuItem.setVisibility(View.INVISIBLE);


        } else {
            // getName() is treated as the extension here and below: image, video and audio names
            // take the media branch, and anything else, including null, takes the generic branch.
            if ((item.getName() != null && AppUtils.isImageExtension(item.getName())) || (item.getName() != null && AppUtils.isVideoExtension(item.getName())) || (item.getName() != null && AppUtils.isAudioExtension(item.getName()))) {
                if (item.getName() != null && AppUtils.isImageExtension(item.getName())) {
                    vhElement.ivTypeFolderOrMusic.setVisibility(View.INVISIBLE);
                    vhElement.ivTypeFile.setVisibility(View.INVISIBLE);
                    vhElement.tvTypeFileExtension.setVisibility(View.INVISIBLE);
                    vhElement.ivThumbMultimedia.setVisibility(View.VISIBLE);
                    vhElement.vMiddle.setBackgroundColor(context.getResources().getColor(AppUtils.getFileTypeColor(item.getName())));

                    // The subclass loads the thumbnail into ivThumbMultimedia, which was just made
                    // visible.
                    loadImageThumbnail(item, vhElement);

                } else if (item.getName() != null && AppUtils.isVideoExtension(item.getName())) {
                    vhElement.ivTypeFolderOrMusic.setVisibility(View.INVISIBLE);
                    vhElement.ivTypeFile.setVisibility(View.INVISIBLE);
                    vhElement.tvTypeFileExtension.setVisibility(View.INVISIBLE);
                    vhElement.ivThumbMultimedia.setVisibility(View.VISIBLE);
                    vhElement.vMiddle.setBackgroundColor(context.getResources().getColor(AppUtils.getFileTypeColor(item.getName())));

                    loadVideoThumbnail(item, vhElement);

                } else if (item.getName() != null && AppUtils.isAudioExtension(item.getName())) {
                    vhElement.ivTypeFolderOrMusic.setVisibility(View.VISIBLE);
                    vhElement.ivTypeFolderOrMusic.setImageResource(R.drawable.ic_music_note);
                    // SRC_IN tints the note icon so that only its shape takes the music colour.
                    vhElement.ivTypeFolderOrMusic.setColorFilter(ContextCompat.getColor(context, R.color.file_type_music), PorterDuff.Mode.SRC_IN);
                    vhElement.ivTypeFile.setVisibility(View.INVISIBLE);
                    vhElement.tvTypeFileExtension.setVisibility(View.INVISIBLE);
                    vhElement.ivThumbMultimedia.setVisibility(View.INVISIBLE);
                    vhElement.vMiddle.setBackgroundColor(context.getResources().getColor(AppUtils.getFileTypeColor(item.getName())));

                    item.getUrl();
                }
            } else {
                vhElement.ivTypeFolderOrMusic.setImageResource(R.drawable.ic_file_generic);
                vhElement.ivThumbMultimedia.setVisibility(View.INVISIBLE);
                vhElement.ivTypeFolderOrMusic.setVisibility(View.INVISIBLE);
                vhElement.ivTypeFile.setVisibility(View.VISIBLE);
                vhElement.tvTypeFileExtension.setVisibility(View.VISIBLE);
                // The generic branch prints the name itself inside the extension badge.
                vhElement.tvTypeFileExtension.setText(item.getName());
                vhElement.ivTypeFile.setColorFilter(ContextCompat.getColor(context, AppUtils.getFileTypeColor(item.getName())));
                vhElement.vMiddle.setBackgroundColor(context.getResources().getColor(AppUtils.getFileTypeColor(item.getName())));

                // The badge background must be a LayerDrawable holding a GradientDrawable with id
                // layer_inner_circle_extension; any other background makes these casts throw, and
                // a missing layer gives null.
                LayerDrawable tvDrawable = (LayerDrawable) vhElement.tvTypeFileExtension.getBackground();
                GradientDrawable gradientDrawable = (GradientDrawable) tvDrawable.findDrawableByLayerId(R.id.layer_inner_circle_extension);
                gradientDrawable.setColor(ContextCompat.getColor(context, AppUtils.getFileTypeColor(item.getName())));
            }
        }

        //Listeners
        if (!selectionMode) {
            if (item.getId() == 3) { //related
                vhElement.btnMenuItem.setVisibility(View.INVISIBLE);
            } else {
                vhElement.btnMenuItem.setVisibility(View.VISIBLE);
            }
            vhElement.ivMultiselection.setVisibility(View.GONE);
            // The listeners hold the item and holder of this bind, so each bind replaces them to
            // follow the row's current entry.
            vhElement.rlRoot.setOnClickListener(new ArchiveItemClickListener(this, item, vhElement));
            if (longClickEnabled)
                vhElement.rlRoot.setOnLongClickListener(new ArchiveItemLongClickListener(this, item, vhElement));
            else vhElement.rlRoot.setOnLongClickListener(null);
            vhElement.btnMenuItem.setOnClickListener(new ArchiveItemMenuClickListener(this, item, vhElement));
        } else {
            // In selection mode the menu button is hidden, and taps toggle membership in
            // selectedItems through ArchiveItemSelectClickListener.
            if (item.getId() != 3) { //related
                vhElement.btnMenuItem.setVisibility(View.INVISIBLE);
                vhElement.ivMultiselection.setVisibility(View.VISIBLE);
                // The check icon shows when selectedItems has an entry for the row's layout
                // position.
                if (selectedItems.get(vhElement.getLayoutPosition()) != null && selectedItems.get(vhElement.getLayoutPosition()) != null)
                    vhElement.ivMultiselection.setImageResource(R.drawable.ic_selection_checked);
                else
                    vhElement.ivMultiselection.setImageResource(R.drawable.ic_selection_unchecked);
                vhElement.rlRoot.setOnClickListener(new ArchiveItemSelectClickListener(this, item, vhElement));
            } else {
                vhElement.btnMenuItem.setVisibility(View.INVISIBLE);
                vhElement.ivMultiselection.setVisibility(View.INVISIBLE);
                // Related folders show neither menu nor check icon, and their taps are swallowed.
                vhElement.rlRoot.setOnClickListener(new NoOpClickListener()); // avoid to manage click on related folder in selection mode
            }
        }

        // The highlight replaces the selectable background only while highlightSelected is true;
        // every other row gets the selectable background back, which undoes a highlight left on a
        // reused view.
        if (selectedPosition == vhElement.getAdapterPosition() && highlightSelected) {
            vhElement.rlRoot.setBackgroundColor(context.getResources().getColor(R.color.archive_selected_file));
        } else {
            vhElement.rlRoot.setBackgroundResource(R.drawable.selectable_background_archive_item);
        }

    }

    /**
     * Called only for image names, after ivThumbMultimedia is made visible; the holder passed may
     * be a list holder.
     */
    public abstract void loadImageThumbnail(final T item, final ArchiveFilesGridViewHolder vhElement);

    /**
     * Called only for video names, under the same conditions as loadImageThumbnail.
     */
    public abstract void loadVideoThumbnail(final T item, final ArchiveFilesGridViewHolder vhElement);

    /**
     * Callbacks raised by the listener classes: onFolderClick covers ids 1 and 3 and gets no
     * position, while the other click callbacks get the adapter position read at the time of the
     * tap.
     */
    public interface ArchiveFilesListener<T> {
        void onMenuClick(final ArchiveEntry f, int pos);

        void onItemClick(final ArchiveEntry f, int pos);

        void onFolderClick(final ArchiveEntry f);

        void onSelectionModeStarted();

        /**
         * Receives the adapter's own selectedItems map, not a copy, so it reflects later changes.
         */
        void onSelectionChanged(HashMap selectedItem, int position);

    }
}
