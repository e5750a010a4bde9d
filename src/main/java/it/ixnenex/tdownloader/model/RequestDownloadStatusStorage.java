/*
 * Realm object that stores a single integer request state. Download items keep these in their
 * segment status list.
 */
package it.ixnenex.tdownloader.model;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class RequestDownloadStatusStorage extends RealmObject {
    private int stateRequest;

    /**
     * Injects the Realm context when the instance is a proxy, then starts the state at 0. The
     * value is written through realmSet$, like every other write in this class.
     */
    public RequestDownloadStatusStorage() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$stateRequest(0);
    }

    public int getStateRequest() {
        return this.realmGet$stateRequest();
    }

    public void setStateRequest(int state_request) {
        this.realmSet$stateRequest(state_request);
    }

    /**
     * The public getter and setter both pass through this pair, the only code that touches the
     * field directly.
     */
    public int realmGet$stateRequest() {
        return this.stateRequest;
    }

    public void realmSet$stateRequest(int stateRequest) {
        this.stateRequest = stateRequest;
    }
}
