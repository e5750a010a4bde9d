/*
 * Finishes one FolderResolver request once the cloud service has returned the folders along a
 * path, or has failed. On success it caches each returned folder and emits the one whose name
 * matches the requested path. On failure it passes the error to the request's subject. In both
 * cases it completes the subject and drops the request from the pending map. All of this runs
 * while holding the resolver's monitor, the same lock getFolder takes.
 */
package sessions;

import android.util.Log;

import cloud.AbstractCloudService;

import io.reactivex.functions.BiConsumer;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

import java.util.List;

public final class FolderCreatedConsumer implements BiConsumer {
    public final FolderResolver resolver;
    public final FolderResolver.FolderRequest request;

    public FolderCreatedConsumer(FolderResolver folderResolver, FolderResolver.FolderRequest folderRequest) {
        this.resolver = folderResolver;
        this.request = folderRequest;
    }

    @Override
    public final void accept(Object folders, Object failure) throws Exception {
        List list = (List) folders;
        Throwable error = (Throwable) failure;

        Log.d("folderresolver", "finish Thread: " + Thread.currentThread().getName());
        if (list != null) {
            Log.d("folderresolver", "folder created " + list.size());
        }
        synchronized (this.resolver) {
            try {
                if (error != null) {
                    // Callers waiting on the request's singleOrError Single receive this error.
                    this.request.subject.onError(error);
                } else {
                    // Caches every folder of the created path and emits the requested one
                    for (AbstractCloudService.FolderEntry fileObjKV : (List<AbstractCloudService.FolderEntry>) list) {

                        CloudServiceObject parentObject = this.request.parentObject;
                        // Each entry is keyed by the request's parent and the entry's own name.
                        // Example: parent id "p1" with entries "Music" and "a" gives keys
                        // "p1_Music" and "p1_a". Only the entry named like the requested path
                        // matches the key getFolder waits on.
                        String key = (parentObject != null ? parentObject.getId() : "ROOT") + "_" + fileObjKV.name;
                        String fileName = fileObjKV.name;
                        String requestedPath = this.request.path;

                        if (!this.resolver.folderCache.containsKey(key)) {
                            Log.d("folderresolver", "nuova entry cache: " + key);
                            this.resolver.folderCache.put(key, fileObjKV.folder);
                            // The name comparison ignores case, but the cache key does not. If no
                            // entry matches, the subject completes empty and singleOrError signals
                            // NoSuchElementException.
                            if (fileName.equalsIgnoreCase(requestedPath)) {
                                this.request.subject.onNext(fileObjKV.folder);
                            }
                        } else {
                            // An entry already cached keeps its earlier object, and that earlier
                            // object is the one emitted.
                            Log.d("folderresolver", "entry recover from cache: " + key);
                            if (fileName.equalsIgnoreCase(requestedPath)) {
                                this.request.subject.onNext(this.resolver.folderCache.get(key));
                            }
                        }
                    }
                }
                this.request.subject.onComplete();
            } finally {
                // Removal sits in finally so a later getFolder for the same key starts a new
                // request even if emitting threw.
                this.resolver.pendingRequests.remove(this.request.key);
            }
        }
    }
}
