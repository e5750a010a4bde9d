/*
 * Resets migration counters when reset broadcasts arrive. A success reset zeroes both success
 * counters and an error reset zeroes both error counters, each pair under MigrationManager.lock so
 * readers holding that lock see both change together.
 */
package app.ads4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

public final class ResetResultReceiver extends BroadcastReceiver {

    public final MigrationManager migrationManager;

    public ResetResultReceiver(MigrationManager manager) {
        migrationManager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        Timber.d("broadcast received : " + intent.getAction());

        String action = intent.getAction();


        // Actions match ignoring case. Any other action changes nothing.
        if(action.equalsIgnoreCase("it.ixnenex.intent.reset_success"))
        {
            synchronized (MigrationManager.lock) {

                migrationManager.successCountA = 0;
                migrationManager.successCountB = 0;

            }

        }else if ( action.equalsIgnoreCase("it.ixnenex.intent.reset_error")) {

            synchronized (MigrationManager.lock) {

                migrationManager.errorCountA = 0;
                migrationManager.errorCountB = 0;

            }

        }



    }

}
