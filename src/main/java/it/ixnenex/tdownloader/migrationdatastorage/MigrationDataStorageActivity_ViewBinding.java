/*
 * Links the migration activity's view fields to views in its layout and later clears them. The
 * constructor looks up each of the twelve views by id inside source and assigns it to the matching
 * field of target. unbind nulls the same twelve fields and drops target, and a second call fails.
 * ButterKnife.bind in the activity's onCreate reaches these lookups, which is why the annotated
 * fields are filled before onCreate uses them.
 */
package it.ixnenex.tdownloader.migrationdatastorage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.eralp.circleprogressview.CircleProgressView;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;

public class MigrationDataStorageActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses that null to detect a second call.
     */
    public MigrationDataStorageActivity target;

    @UiThread
    public MigrationDataStorageActivity_ViewBinding(MigrationDataStorageActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType does the lookup and cast in one call, while the fields below do
        // it in two nested calls with the same result; each throws if the id is missing or the
        // view has another type, naming the field in the message.
        target.tvAdvise = Utils.findRequiredViewAsType(source, R.id.tv_advise, "field 'tvAdvise'", TextView.class);
        target.tvAdviseDescription = Utils.castView(Utils.findRequiredView(source, R.id.tv_advise_description, "field 'tvAdviseDescription'"), R.id.tv_advise_description, "field 'tvAdviseDescription'", TextView.class);

        target.llProgress = Utils.castView(Utils.findRequiredView(source, R.id.ll_progress, "field 'llProgress'"), R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
        target.btnMigration = Utils.castView(Utils.findRequiredView(source, R.id.btn_migration, "field 'btnMigration'"), R.id.btn_migration, "field 'btnMigration'", Button.class);

        // The layout must use a CircleProgressView at this id, or the cast fails when the activity
        // is bound.
        target.pwMigrationOperation = Utils.castView(Utils.findRequiredView(source, R.id.pw_migration_operation, "field 'pwMigrationOperation'"), R.id.pw_migration_operation, "field 'pwMigrationOperation'", CircleProgressView.class);
        target.llMigrationPhase = Utils.castView(Utils.findRequiredView(source, R.id.ll_migration_phase, "field 'llMigrationPhase'"), R.id.ll_migration_phase, "field 'llMigrationPhase'", LinearLayout.class);
        target.ivLockCp = Utils.castView(Utils.findRequiredView(source, R.id.iv_lock_cp, "field 'ivLockCp'"), R.id.iv_lock_cp, "field 'ivLockCp'", ImageView.class);
        target.tvAdviseCp = Utils.castView(Utils.findRequiredView(source, R.id.tv_advise_cp, "field 'tvAdviseCp'"), R.id.tv_advise_cp, "field 'tvAdviseCp'", TextView.class);
        target.tvAdviseDescriptionCp = Utils.castView(Utils.findRequiredView(source, R.id.tv_advise_description_cp, "field 'tvAdviseDescriptionCp'"), R.id.tv_advise_description_cp, "field 'tvAdviseDescriptionCp'", TextView.class);

        target.btnRequestAccessMemory = Utils.castView(Utils.findRequiredView(source, R.id.btn_request_access_memory, "field 'btnRequestAccessMemory'"), R.id.btn_request_access_memory, "field 'btnRequestAccessMemory'", Button.class);
        target.btnSkipMigration = Utils.castView(Utils.findRequiredView(source, R.id.btn_skip_migration, "field 'btnSkipMigration'"), R.id.btn_skip_migration, "field 'btnSkipMigration'", Button.class);
        target.llAuthMemoryOrSkip = Utils.castView(Utils.findRequiredView(source, R.id.ll_auth_memory_or_skip, "field 'llAuthMemoryOrSkip'"), R.id.ll_auth_memory_or_skip, "field 'llAuthMemoryOrSkip'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        MigrationDataStorageActivity activity = this.target;
        // Fails on a second call instead of silently nulling fields again.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding no longer refers to the activity.
        this.target = null;

        // Removing the activity's references to its views lets the view tree be freed even while
        // the activity object is still referenced.
        activity.tvAdvise = null;
        activity.tvAdviseDescription = null;
        activity.llProgress = null;
        activity.btnMigration = null;
        activity.pwMigrationOperation = null;
        activity.llMigrationPhase = null;
        activity.ivLockCp = null;
        activity.tvAdviseCp = null;
        activity.tvAdviseDescriptionCp = null;
        activity.btnRequestAccessMemory = null;
        activity.btnSkipMigration = null;
        activity.llAuthMemoryOrSkip = null;
    }
}
