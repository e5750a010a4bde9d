/*
 * Finds or creates a cloud folder for a parent and path once, and shares the result among callers
 * that ask at the same time. getFolder answers from folderCache when it can. Otherwise it reuses
 * the pending Single for the same key, or it creates a ReplaySubject-backed request, records its
 * Single in pendingRequests and pushes the request into requestSubject. The pipeline built in the
 * constructor handles requests one at a time on the io scheduler. It checks the cache again and,
 * on a miss, asks the cloud service to resolve the path, passing the result to
 * FolderCreatedConsumer, which fills the cache and finishes the request.
 */
package sessions;

import android.util.Log;

import cloud.AbstractCloudService;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

import java.util.HashMap;

import app.consent.Mapper;

public final class FolderResolver {
    // Resolved folders, keyed by "<parent id or ROOT>_<path>"
    public final HashMap<String, CloudServiceObject> folderCache = new HashMap<>();
    /**
     * Lookups in flight, by the same key format as the cache; an entry lives from the first
     * getFolder call until its request finishes.
     */
    public final HashMap<String, Single<CloudServiceObject>> pendingRequests = new HashMap<>();
    /**
     * The pipeline is subscribed in the constructor, so every request pushed after construction
     * reaches it.
     */
    public final PublishSubject<FolderRequest> requestSubject = PublishSubject.create();

    public FolderResolver(AbstractCloudService cloudService) {
        // Requests are processed one after another
        this.requestSubject.observeOn(Schedulers.io()).concatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                FolderRequest request = (FolderRequest) obj;
                Log.d("folderresolver", "apply Thread: " + Thread.currentThread().getName() + " id " + Thread.currentThread().getId());
                CloudServiceObject parent = request.parentObject;
                StringBuilder startJoin = Mapper.startJoin(parent != null ? parent.getId() : "ROOT", "_");
                String path = request.path;
                startJoin.append(path);
                String key = startJoin.toString();
                FolderResolver resolver = FolderResolver.this;
                // The cache is checked again because an earlier request in the queue may have
                // stored this key while this request waited.
                if (resolver.folderCache.containsKey(key)) {
                    Log.d("folderresolver", Mapper.startJoinWith("entry recover from cache in start operation: ", key, " Thread: ").append(Thread.currentThread().getName()).toString());
                    CloudServiceObject fileOBJ = resolver.folderCache.get(key);

                    // The pending entry is removed under the same lock getFolder uses, before the
                    // result is emitted.
                    synchronized (resolver) {
                        resolver.pendingRequests.remove(key);
                    }
                    request.subject.onNext(fileOBJ);
                    request.subject.onComplete();
                    return Observable.empty();
                }
                Log.d("folderresolver", Mapper.startJoinWith("cache not contains path , start to create al path in: ", key, " Thread: ").append(Thread.currentThread().getName()).toString());
                // The folder entries along the path are gathered into one list, which the consumer
                // handles in a single call.
                Single folders = cloudService.resolvePath(request.parentObject, path).toList();
                FolderCreatedConsumer folderCreatedConsumer = new FolderCreatedConsumer(resolver, request);

                Completable completable = folders.doOnEvent(folderCreatedConsumer).toObservable().ignoreElements();
                // Errors have already reached the request's subject through the consumer, so
                // swallowing them here stops one failure from ending the shared pipeline and
                // blocking later requests.
                Completable wrapped = completable.onErrorComplete();
                // The inner stream emits nothing; results travel only through each request's
                // subject.
                return wrapped.toObservable();

            }
        }).subscribe();
    }

    public final Single<CloudServiceObject> getFolder(CloudServiceObject cloudServiceObject, String fileId) {
        Log.d("folderresolver", "getfolder start");
        Single single;
        // Example: a null parent with "Photos" gives "ROOT_Photos", the same form the pipeline and
        // consumer build.
        String key = (cloudServiceObject != null ? cloudServiceObject.getId() : "ROOT") + "_" + fileId;
        synchronized (this) {
            CloudServiceObject cachedFolder = folderCache.get(key);
            if (cachedFolder != null) {
                Log.d("folderresolver", "just, id" + key);
                single = Single.just(cachedFolder);
            } else {
                Single cached = pendingRequests.get(key);
                if (cached == null) {
                    Log.d("folderresolver", "new request, id" + key + " Thread: " + Thread.currentThread().getName());
                    // A ReplaySubject lets a caller that subscribes after the folder was emitted
                    // still receive it.
                    ReplaySubject<CloudServiceObject> subject = ReplaySubject.create();
                    FolderRequest folderRequest = new FolderRequest(key, subject, cloudServiceObject, fileId);
                    cached = subject.singleOrError();
                    pendingRequests.put(key, cached);
                    requestSubject.onNext(folderRequest);
                }
                // Every caller asking for the same key while it is pending gets this same Single,
                // so the folder is resolved only once.
                return cached;
            }
        }
        return single;

    }

    /**
     * Describes one lookup: its cache key, the subject that delivers the folder, and the parent
     * and path to resolve.
     */
    public static final class FolderRequest {
        public final String key;
        public final Subject<CloudServiceObject> subject;
        public final CloudServiceObject parentObject;
        public final String path;

        public FolderRequest(String key, ReplaySubject subject, CloudServiceObject parentObject, String path) {
            this.key = key;
            this.subject = subject;
            this.parentObject = parentObject;
            this.path = path;
        }
    }
}
