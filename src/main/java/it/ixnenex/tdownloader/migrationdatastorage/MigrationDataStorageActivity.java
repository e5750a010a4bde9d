/*
 * Screen for a storage data migration. On each resume it shows the migration controls if storage
 * read permission is granted and external storage is readable; otherwise it shows a panel to grant
 * access or skip. When the migration service is already running, it binds to it, and
 * ServiceStateConsumer turns the service's event stream into progress and button changes. Back
 * navigation is refused until migrationFinished is set, either from the completed flag in
 * preferences or by a completion event. The event subscription and the binding are released in
 * onDestroy.
 */
package it.ixnenex.tdownloader.migrationdatastorage;

import app.consent.ErrorLogger;
import app.ads4.StartupState;
import app.prefs.AppExecutor;
import app.prefs.PreferenceStore;
import app.storage.MigrationClickListener;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eralp.circleprogressview.CircleProgressView;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.services.MigrationStorageService;

import scheduling.SchedulerProvider;

import ui.clicks.NavigateUpListener;
import ui.clicks.ViewClickHandler;
import ui.toast.ToastHelper;

public class MigrationDataStorageActivity extends AppCompatActivity {


    /**
     * Given to the migration button's listener here, and used as ServiceStateConsumer's starting
     * state value.
     */
    public static final int INITIAL_STATE = 0;
    @BindView(R.id.pw_migration_operation)
    CircleProgressView pwMigrationOperation;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.btn_migration)
    Button btnMigration;
    @BindView(R.id.ll_migration_phase)
    LinearLayout llMigrationPhase;
    @BindView(R.id.tv_advise)
    TextView tvAdvise;
    @BindView(R.id.tv_advise_description)
    TextView tvAdviseDescription;
    @BindView(R.id.iv_lock_cp)
    ImageView ivLockCp;
    @BindView(R.id.tv_advise_cp)
    TextView tvAdviseCp;
    @BindView(R.id.tv_advise_description_cp)
    TextView tvAdviseDescriptionCp;
    @BindView(R.id.btn_request_access_memory)
    Button btnRequestAccessMemory;
    @BindView(R.id.btn_skip_migration)
    Button btnSkipMigration;
    @BindView(R.id.ll_auth_memory_or_skip)
    LinearLayout llAuthMemoryOrSkip;
    /**
     * Built once in the constructor so the same object goes to bindService and unbindService,
     * which must receive the connection that was bound.
     */
    public final ServiceConnectionHandler serviceConnection;
    public PreferenceStore preferences;
    /**
     * Set from bindService's result or by onServiceConnected, and cleared by
     * onServiceDisconnected; it prevents a second bind on resume and guards unbindService in
     * onDestroy.
     */
    public boolean serviceBound;
    /**
     * Null until the service connects, so onDestroy checks for null before disposing.
     */
    public Disposable progressSubscription;
    public MaterialDialog dialog;
    /**
     * Gates back navigation; set from the stored completion flag or by the completion event, and
     * left false after an error event.
     */
    public boolean migrationFinished;


    public MigrationDataStorageActivity() {
        this.serviceConnection = new ServiceConnectionHandler();
    }

    @Override
    public void onBackPressed() {
        // While false, back shows a toast and the activity stays open.
        if (!this.migrationFinished) {
            ToastHelper.makeCustomToast(this, getString(R.string.error_wait_migration_end), null, getResources().getColor(R.color.white),
                    getResources().getColor(R.color.archive_primary_dark), 0, false).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity);
        ButterKnife.bind(this);

        this.preferences = PreferenceStore.getInstance(this, "tdownloader_preference");

        // Makes links in the description text tappable and gives them the theme's dark primary
        // colour.
        this.tvAdviseDescription.setLinksClickable(true);
        this.tvAdviseDescription.setMovementMethod(LinkMovementMethod.getInstance());
        this.tvAdviseDescription.setLinkTextColor(getResources().getColor(R.color.colorPrimaryDark));

        // Click handling goes to shared listener classes, each given this activity and an integer
        // argument.
        this.btnMigration.setOnClickListener(new MigrationClickListener(this, INITIAL_STATE));
        this.btnRequestAccessMemory.setOnClickListener(new NavigateUpListener(this, 13));
        this.btnSkipMigration.setOnClickListener(new ViewClickHandler(this, 9));

        // Registered in onCreate because the Activity Result API only accepts registrations made
        // before the activity is started.
        registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new androidx.core.view.inputmethod.a_2(this, 12)
        );
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Both steps share one try, so a failure in either is logged instead of being thrown
        // during teardown.
        try {
            // Disposing stops further service events from reaching the consumer, which would
            // otherwise change views of a destroyed activity.
            if (this.progressSubscription != null && !this.progressSubscription.isDisposed()) {
                this.progressSubscription.dispose();
            }

            if (this.serviceBound) {
                this.unbindService(this.serviceConnection);
            }
        } catch (Exception ex) {
            ErrorLogger.log("Error in on destroy activity migration");
            ErrorLogger.logException(ex);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume so returning from a permission prompt or the settings screen
        // switches panels without recreating the activity.
        this.refreshStorageState();
    }

    public final void refreshStorageState() {
        // Both the runtime permission and the actual readability of the external storage root are
        // needed; if either fails, the grant-or-skip panel is shown.
        int checkReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean canReadExternalStorage = android.os.Environment.getExternalStorageDirectory().canRead();

        if (checkReadPermission == PackageManager.PERMISSION_GRANTED && canReadExternalStorage) {
            this.llMigrationPhase.setVisibility(View.VISIBLE);
            this.llAuthMemoryOrSkip.setVisibility(View.GONE);

            // Only attach to the service when it is already running
            if (MigrationStorageService.instance != null && !this.serviceBound) {
                Intent intent = new Intent(this, MigrationStorageService.class);
                // If bindService returns false, serviceBound stays false and a later resume can
                // try again.
                this.serviceBound = this.bindService(intent, this.serviceConnection, Context.BIND_IMPORTANT);
            }

            // The flag defaults to false, so on a first run the migration controls stay in their
            // initial state.
            boolean isMigrationCompleted = (Boolean) PreferenceStore.getInstance(this, "tdownloader_preference")
                    .get("tdownloader_migration_completed", Boolean.class, false);

            // Once the migration is already done, the ring is hidden, the button shows the
            // completed text, back navigation is allowed and internal storage is enabled in
            // StartupState.
            if (isMigrationCompleted) {
                this.pwMigrationOperation.setVisibility(View.GONE);
                this.btnMigration.setEnabled(true);
                this.btnMigration.setText(this.getString(R.string.migration_data_completed));
                this.migrationFinished = true;
                StartupState.getInstance().enableInternalStorage();
            }
        } else {
            this.llMigrationPhase.setVisibility(View.GONE);
            this.llAuthMemoryOrSkip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the bind callbacks and keeps the outer activity, which ServiceStateConsumer reaches
     * through the activity field.
     */
    public final class ServiceConnectionHandler implements ServiceConnection {
        final MigrationDataStorageActivity activity;

        ServiceConnectionHandler() {
            this.activity = MigrationDataStorageActivity.this;
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            MigrationDataStorageActivity owner = this.activity;
            // Also set when bindService succeeds, so onDestroy unbinds a registered connection even
            // before it has actually been made.
            owner.serviceBound = true;

            // The cast assumes the service returns its LocalBinder, meaning it runs in the same
            // process and exposes its events stream directly.
            Observable stateEvents = ((MigrationStorageService.LocalBinder) binder).service.events;
            ServiceStateConsumer consumer = new ServiceStateConsumer(this);

            AppExecutor.getInstance();

            // Kept so onDestroy can dispose it; subscribeOn moves the subscription work to the
            // provided scheduler.
            // The service reports done and error from its worker thread, and the consumer
            // changes views, so the events are observed on the main thread.
            owner.progressSubscription = stateEvents.subscribeOn(SchedulerProvider.get()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // Only the flag is reset, so onDestroy will not call unbindService after a disconnect.
            this.activity.serviceBound = false;
        }
    }

}
