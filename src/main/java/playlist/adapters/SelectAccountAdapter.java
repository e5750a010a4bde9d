/*
 * Shows cloud accounts as rows to pick from, each with a service logo and label chosen by
 * serviceType and a user line. Each row gets an AccountRowClickListener built from this adapter,
 * the account and its holder; the adapter itself only stores the AccountSelectListener.
 */
package playlist.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.applovin.impl.adview.activity.b.l;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.playlists.adapters.holders.SelectAccountPickTrackItemHolder;
import account.CloudAccount;

import java.util.ArrayList;
import java.util.List;

public final class SelectAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final List<CloudAccount> accounts;
  public final AccountSelectListener listener;
  public final Context                context;
  public final LayoutInflater         inflater;

  public SelectAccountAdapter(Activity a, ArrayList<CloudAccount> accounts, AccountSelectListener listener) {
    super();

    this.accounts = accounts;
    this.context = a;
    this.inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final var itemView = (ViewGroup) inflater.inflate(R.layout.select_account_pick_track_element_layout, parent, false);

    final var vh = new SelectAccountPickTrackItemHolder(itemView);
    ButterKnife.bind(vh, itemView);

    return vh;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holderP, int position) {
    final var account = accounts.get(position);
    final var holder = (SelectAccountPickTrackItemHolder) holderP;

    // Values 1 to 3 use the same logo resources that PlayListTrackAdapter uses for cloud types 1
    // to 3. Any other value sets nothing, so a recycled row keeps its previous logo and label.
    switch (account.serviceType) {
      case 1:
        holder.ivLogo.setImageResource(2131231091);
        holder.tvCloudTypeName.setText(R.string.dropbox_label);
        break;
      case 2:
        holder.ivLogo.setImageResource(2131231741);
        holder.tvCloudTypeName.setText(R.string.onedrive_label);
        break;
      case 3:
        holder.ivLogo.setImageResource(2131231179);
        holder.tvCloudTypeName.setText(R.string.google_drive_complete_label);
        break;
    }

    // The display name is preferred; when it is empty, the user_id format string is filled with
    // the account id. A null display name throws here, since nothing catches it.
    if (!account.accountInfo.getDispayName().isEmpty()) {
      holder.tvCloudUserId.setText(account.accountInfo.getDispayName());
    } else {
      holder.tvCloudUserId.setText(String.format(context.getString(R.string.user_id), account.accountInfo.getAccount_id()));
    }

    holder.rlElementRoot.setOnClickListener(new AccountRowClickListener(this, account, holder, 1));
  }

  @Override
  public int getItemCount() {
    return accounts.size();
  }

  public interface AccountSelectListener {
    /** Called when the row of account is tapped. */
    void onAccountSelected(CloudAccount account);
  }
}
