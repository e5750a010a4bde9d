package consent.service;

import app.model.FileSystemProvider;

/**
 * Outcome callback: success carries a provider, failure carries no details.
 */
public interface ConsentsCallback {

    void onSuccess(FileSystemProvider fileSystemProvider);

    void onFailure();

}
