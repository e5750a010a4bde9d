/*
 * Receives Firebase Cloud Messaging pushes and only logs the values of each message's data map;
 * parse failures are logged as errors and never rethrown, so no message triggers further action.
 */
package it.ixnenex.tdownloader.services;

import timber.log.Timber;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;

public class TotalFireBaseMessaggingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Timber.d("new message: " + Arrays.toString(remoteMessage.getData().values().toArray()));
        }
        catch (Exception e){
            Timber.e("error in message parse: " + e);
        }
    }
}
