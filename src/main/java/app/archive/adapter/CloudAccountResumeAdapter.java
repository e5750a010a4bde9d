/*
 * Shows one row per cloud account with its service icon, user label and storage usage, and drives
 * the retry, reconfigure, open and remove actions for that account. Each bind resets the row to a
 * loading state, then takes one of three paths from the entry: usage data present, last sync
 * failed, or account needing reconfiguration. If none of these holds, it asks the listener to
 * fetch usage data. The button handlers cast the listener to
 * ArchiveCloudAccountsInfoViewController, so any other listener type fails with a
 * ClassCastException on click.
 */
package app.archive.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.archive.ArchiveCloudAccountsInfoViewController;
import it.ixnenex.tdownloader.archive.adapters.holders.CloudAccountResumeViewHolder;
import it.ixnenex.tdownloader.model.CloudAccountResumeEntry;

import app.dispatch.MultiTaskHandler;

import app.prefs.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudAccountResumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the list passed to the constructor; getItemCount and every bind read it directly, so
     * changes to that list appear after a notify call.
     */
    public final List<CloudAccountResumeEntry> cloudAccounts;
    public final Context context;
    public final LayoutInflater inflater;
    public final CloudAccountResumeListener listener;

    public CloudAccountResumeAdapter(final Activity activity, final ArrayList<CloudAccountResumeEntry> cloudAccounts, CloudAccountResumeListener listener) {
        this.cloudAccounts = cloudAccounts;
        this.context = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Each row is inflated without attaching it to the parent, as RecyclerView requires;
        // ButterKnife then binds the holder's annotated view fields.
        final CloudAccountResumeViewHolder holder = new CloudAccountResumeViewHolder((ViewGroup) this.inflater.inflate(R.layout.cloud_account_resume_list_element_layout, parent, false));
        ButterKnife.bind(holder, holder.itemView);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        //Recupero il CloudAccount
        final CloudAccountResumeEntry entry = this.cloudAccounts.get(position);
        final CloudAccountResumeViewHolder cloudHolder = (CloudAccountResumeViewHolder) holder;
        // Set to true when the account's display name is null or empty; in that case the row shows
        // the account id instead of the name.
        boolean mUseDisplayName;

        try {
            // Every bind starts from the loading texts with the action bar hidden, so a recycled
            // row does not keep the state of the account it showed before.
            cloudHolder.tvSpaceUsed.setText(R.string.loading_space_cloud_data);
            cloudHolder.tvSpaceAvailable.setText(R.string.loading_space_cloud_data);
            cloudHolder.rlBtnAction.setVisibility(View.INVISIBLE);

            // With no usage data and neither error flag, this request fires on every bind of the
            // row, not only the first, until a space model is set.
            if (entry.getSpaceModel() == null && !entry.isAccountMustReconfigured() && !entry.isLastSynkInError()) {
                // Avvisa gli altri controller che la prima volta dobbiamo ricevere il dato per la prima volta
                this.listener.onSpaceDataRequested(entry, cloudHolder.getAdapterPosition());
            }

            //Ultimo synk in errore: mostra il pulsante per riprovare
            if (entry.getSpaceModel() == null && entry.isLastSynkInError()) {
                cloudHolder.tvSpaceUsed.setText(R.string.no_values_space_cloud_data);
                cloudHolder.tvSpaceAvailable.setText(R.string.no_values_space_cloud_data);
                cloudHolder.btnActionCloud.setText(R.string.retry_load_data_space_cloud);
                cloudHolder.ivIssue.setImageResource(R.drawable.ic_error_data_holder);
                cloudHolder.tvIssueInfo.setText(R.string.network_error);

                // The action bar is shown and the progress view hidden, so the retry button takes
                // the place of the loading indicator.
                cloudHolder.rlBtnAction.setVisibility(View.VISIBLE);
                cloudHolder.progressView.setVisibility(View.GONE);
                // Associa un handler al button
                cloudHolder.btnActionCloud.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // The position is read at click time; getAdapterPosition returns
                        // NO_POSITION (-1) while the row is pending layout or removal.
                        int adapterPosition = cloudHolder.getAdapterPosition();
                        ArchiveCloudAccountsInfoViewController controller = (ArchiveCloudAccountsInfoViewController) CloudAccountResumeAdapter.this.listener;
                        // Clearing the error flag before the refresh makes the rebound row show
                        // the loading state instead of the retry button.
                        entry.setLastSynkInError(false);
                        controller.accountsAdapter.notifyDataSetChanged();
                        controller.getPresenter().resumeEntry(entry, adapterPosition);
                    }
                });

            }
            // Account da riconfigurare
            else if (entry.getSpaceModel() == null && entry.isAccountMustReconfigured()) {
                cloudHolder.tvSpaceUsed.setText(R.string.no_values_space_cloud_data);
                cloudHolder.tvSpaceAvailable.setText(R.string.no_values_space_cloud_data);
                cloudHolder.btnActionCloud.setText(R.string.reconfigure_cloud_account);
                cloudHolder.ivIssue.setImageResource(R.drawable.ic_error_space_cloud);
                cloudHolder.tvIssueInfo.setText(R.string.error_reconfigure);

                // The layout changes match the retry case; only the texts, the icon and the click
                // action differ.
                cloudHolder.rlBtnAction.setVisibility(View.VISIBLE);
                cloudHolder.progressView.setVisibility(View.GONE);
                // Associa un handler al button
                cloudHolder.btnActionCloud.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        cloudHolder.getAdapterPosition();
                        ((ArchiveCloudAccountsInfoViewController) CloudAccountResumeAdapter.this.listener).fetchAccessToken(entry);
                    }
                });
            }


            // Scegliamo icona su bnase al cloud cloudentry
            switch (entry.getCloudAccount().serviceType) {
                // Service types 1, 2 and 3 set the icon and label. Any other value leaves those
                // views as they were, which on a recycled row means the values of the previous
                // account.
                case 1:
                    cloudHolder.ivTypeCloud.setImageResource(R.drawable.ic_dropbox_color);
                    cloudHolder.tvCloudType.setText(R.string.dropbox_label);
                    break;
                case 2:
                    cloudHolder.ivTypeCloud.setImageResource(R.drawable.ic_onedrive_color);
                    cloudHolder.tvCloudType.setText(R.string.onedrive_label);
                    break;
                case 3:
                    cloudHolder.ivTypeCloud.setImageResource(R.drawable.ic_google_drive_2015_color);
                    cloudHolder.tvCloudType.setText(R.string.google_drive_complete_label);
            }

            //decidiamo se utilizzare il nome dell'utente o l'uid;
            mUseDisplayName = entry.getCloudAccount().accountInfo.getDispayName() == null || entry.getCloudAccount().accountInfo.getDispayName().isEmpty();
        } catch (Exception e) {
            // Any exception here, such as a null account info, ends the bind
            // early. The row stays partly filled from this or an earlier entry, but its click and
            // menu listeners are cleared so they cannot act on another account.
            e.printStackTrace();
            cloudHolder.itemView.setOnClickListener(null);
            cloudHolder.btnElementMenu.setOnClickListener(null);
            return;
        }
        final Context context = this.context;

        try {
            // A non-empty display name is shown as it is; otherwise the user_id format string is
            // filled with the account id.
            if (!mUseDisplayName) {
                cloudHolder.tvUserMail.setText(entry.getCloudAccount().accountInfo.getDispayName());
            } else {
                cloudHolder.tvUserMail.setText(String.format(context.getString(R.string.user_id), entry.getCloudAccount().accountInfo.getAccount_id()));
            }


            if (entry.getSpaceModel() != null) {
                cloudHolder.rlUsage.setVisibility(View.VISIBLE);
                cloudHolder.progressView.setVisibility(View.GONE);
                // Multiplying by 1.0 makes the division floating point. Example: 3 GB used of 10
                // GB gives 0.3, shown as 30; 1 of 3 gives 33.33, which Math.ceil raises to 34, so
                // any nonzero usage shows at least 1.
                double percentOccupation = (entry.getSpaceModel().getUsedSpace() * 1.0) / (entry.getSpaceModel().getAllocatedSpace() * 1.0);
                cloudHolder.circleUsageView.setProgress((float) Math.ceil((percentOccupation * 100)));
                cloudHolder.tvSpaceUsed.setText(AppUtils.formatFileSize(entry.getSpaceModel().getUsedSpace()) + ' ' + context.getString(R.string.space_in_use) + ' ');
                // Available space is allocated minus used, formatted by AppUtils.formatFileSize
                // and followed by a label and a trailing space.
                cloudHolder.tvSpaceAvailable.setText(AppUtils.formatFileSize(entry.getSpaceModel().getAllocatedSpace() - entry.getSpaceModel().getUsedSpace()) + ' ' + context.getString(R.string.space_available) + ' ');
            } else if (!entry.isAccountMustReconfigured() && !entry.isLastSynkInError()) {
                // While data is awaited, the usage area keeps its space but is hidden behind the
                // progress view. In the two error states the branches above have already hidden
                // the progress view.
                cloudHolder.rlUsage.setVisibility(View.INVISIBLE);
                cloudHolder.progressView.setVisibility(View.VISIBLE);
            }


            // A click anywhere on the row passes the entry captured at bind time to onItemClicked.
            cloudHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CloudAccountResumeAdapter.this.listener.onItemClicked(entry);
                }
            });

            //Intercetta il click sul menu
            cloudHolder.btnElementMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = cloudHolder.getAdapterPosition();
                    ImageButton btnElementMenu = cloudHolder.btnElementMenu;
                    ArchiveCloudAccountsInfoViewController controller = (ArchiveCloudAccountsInfoViewController) CloudAccountResumeAdapter.this.listener;
                    // A new popup is built on every click, anchored to the menu button and holding
                    // a single remove-account item.
                    PopupMenu popupMenu = new PopupMenu(controller.context, btnElementMenu);
                    Menu menu = popupMenu.getMenu();
                    menu.clear();
                    menu.add(controller.context.getString(R.string.menu_remove_account_cloud));
                    // MultiTaskHandler receives the controller, the entry and the click-time
                    // position, and handles selection of that item.
                    popupMenu.setOnMenuItemClickListener(new MultiTaskHandler(controller, entry, adapterPosition));
                    popupMenu.show();
                }
            });
        } catch (Exception e) {
            // Unlike the first catch, a failure here leaves in place any listeners that were set
            // before it.
            e.printStackTrace();
            return;
        }
    }

    @Override
    public final int getItemCount() {
        return this.cloudAccounts.size();
    }


    /**
     * Row callbacks: onItemClicked for a row click, and onSpaceDataRequested with the adapter
     * position whenever a row with no usage data and no error flag is bound.
     */
    public interface CloudAccountResumeListener {
        void onItemClicked(CloudAccountResumeEntry cloudAccount);

        void onSpaceDataRequested(CloudAccountResumeEntry entry, int position);

    }

}
