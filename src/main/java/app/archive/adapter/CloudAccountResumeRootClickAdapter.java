/*
 * Variant of CloudAccountResumeAdapter that repeats the same bind steps, except that the row menu
 * button is hidden and a click on the root container, rather than on the whole item view, opens
 * the account. The retry and reconfigure buttons still cast the listener to
 * ArchiveCloudAccountsInfoViewController. Its first catch returns without clearing any click
 * listeners.
 */
package app.archive.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppUtils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.archive.ArchiveCloudAccountsInfoViewController;
import it.ixnenex.tdownloader.archive.adapters.holders.CloudAccountResumeViewHolder;
import it.ixnenex.tdownloader.model.CloudAccountResumeEntry;

import java.util.ArrayList;

public final class CloudAccountResumeRootClickAdapter extends CloudAccountResumeAdapter {
    public CloudAccountResumeRootClickAdapter(final Activity activity, final ArrayList<CloudAccountResumeEntry> cloudAccounts, CloudAccountResumeListener listener) {
        super(activity, cloudAccounts, listener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        //Recupero il CloudAccount
        final CloudAccountResumeEntry entry = this.cloudAccounts.get(position);
        final CloudAccountResumeViewHolder cloudHolder = (CloudAccountResumeViewHolder) holder;
        // Set to true when the display name is null or empty; the row then shows the account id
        // instead.
        boolean mUseDisplayName;

        try {
            // The row is reset to the loading texts with the action bar hidden before any branch
            // runs, so recycled rows start clean.
            cloudHolder.tvSpaceUsed.setText(R.string.loading_space_cloud_data);
            cloudHolder.tvSpaceAvailable.setText(R.string.loading_space_cloud_data);
            cloudHolder.rlBtnAction.setVisibility(View.INVISIBLE);

            // This request fires on every bind of a row that has no usage data and neither error
            // flag set.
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

                // The retry button replaces the progress view.
                cloudHolder.rlBtnAction.setVisibility(View.VISIBLE);
                cloudHolder.progressView.setVisibility(View.GONE);
                // Associa un handler al button
                cloudHolder.btnActionCloud.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        int adapterPosition = cloudHolder.getAdapterPosition();
                        ArchiveCloudAccountsInfoViewController controller = (ArchiveCloudAccountsInfoViewController) CloudAccountResumeRootClickAdapter.this.listener;
                        // Clearing the flag before the refresh makes the row rebind in its loading
                        // state; the presenter then resumes the entry at the click-time position.
                        entry.setLastSynkInError(false);
                        controller.accountsAdapter.notifyDataSetChanged();
                        controller.getPresenter().resumeEntry(entry, adapterPosition);
                    }
                });

            }
            // Account da riconfigurare
            else if (entry.getSpaceModel() == null && entry.isAccountMustReconfigured()) {
                // Same layout as the retry case, with reconfigure texts and a button that fetches
                // a new access token for the entry.
                cloudHolder.tvSpaceUsed.setText(R.string.no_values_space_cloud_data);
                cloudHolder.tvSpaceAvailable.setText(R.string.no_values_space_cloud_data);
                cloudHolder.btnActionCloud.setText(R.string.reconfigure_cloud_account);
                cloudHolder.ivIssue.setImageResource(R.drawable.ic_error_space_cloud);
                cloudHolder.tvIssueInfo.setText(R.string.error_reconfigure);

                cloudHolder.rlBtnAction.setVisibility(View.VISIBLE);
                cloudHolder.progressView.setVisibility(View.GONE);
                // Associa un handler al button
                cloudHolder.btnActionCloud.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        cloudHolder.getAdapterPosition();
                        ((ArchiveCloudAccountsInfoViewController) CloudAccountResumeRootClickAdapter.this.listener).fetchAccessToken(entry);
                    }
                });
            }


            // Scegliamo icona su bnase al cloud cloudentry
            switch (entry.getCloudAccount().serviceType) {
                // Only service types 1 to 3 set the icon and label; other values keep what the
                // view already showed.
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
            // A failure here skips the rest of the bind and leaves the row partly filled.
            e.printStackTrace();
            return;
        }
        final Context context = this.context;

        try {
            if (!mUseDisplayName) {
                cloudHolder.tvUserMail.setText(entry.getCloudAccount().accountInfo.getDispayName());
            } else {
                cloudHolder.tvUserMail.setText(String.format(context.getString(R.string.user_id), entry.getCloudAccount().accountInfo.getAccount_id()));
            }


            if (entry.getSpaceModel() != null) {
                cloudHolder.rlUsage.setVisibility(View.VISIBLE);
                cloudHolder.progressView.setVisibility(View.GONE);
                // Example: 512 MB used of 2048 MB gives 0.25, shown as 25; 1 byte of 1000 gives
                // 0.1, which Math.ceil raises to 1.
                double percentOccupation = (entry.getSpaceModel().getUsedSpace() * 1.0) / (entry.getSpaceModel().getAllocatedSpace() * 1.0);
                cloudHolder.circleUsageView.setProgress((float) Math.ceil((percentOccupation * 100)));
                cloudHolder.tvSpaceUsed.setText(AppUtils.formatFileSize(entry.getSpaceModel().getUsedSpace()) + ' ' + context.getString(R.string.space_in_use) + ' ');
                // Available space is allocated minus used, followed by its label and a trailing
                // space.
                cloudHolder.tvSpaceAvailable.setText(AppUtils.formatFileSize(entry.getSpaceModel().getAllocatedSpace() - entry.getSpaceModel().getUsedSpace()) + ' ' + context.getString(R.string.space_available) + ' ');
            } else if (!entry.isAccountMustReconfigured() && !entry.isLastSynkInError()) {
                // With no data and no error flag, the progress view replaces the usage area.
                cloudHolder.rlUsage.setVisibility(View.INVISIBLE);
                cloudHolder.progressView.setVisibility(View.VISIBLE);
            }


            // Hiding the menu button removes the remove-account action from this variant; no
            // listener is set on the button here.
            cloudHolder.btnElementMenu.setVisibility(View.GONE);
            // Only the root container gets the click listener; the item view's own listener is not
            // set here.
            cloudHolder.rlRootContainerAccountCloud.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The unqualified listener refers to the field inherited from
                    // CloudAccountResumeAdapter.
                    listener.onItemClicked(entry);
                }
            });

        } catch (Exception e) {
            // A failure here returns and keeps any views and listeners already set.
            e.printStackTrace();
            return;
        }
    }


}
