package app.download;

import io.reactivex.functions.BiConsumer;

public class UploadCompletionHandler implements BiConsumer<Boolean, Throwable> {

    public final M3U8DownloadTask parent;

    public UploadCompletionHandler(M3U8DownloadTask parent){
        this.parent = parent;
    }

    /**
     * Both a true flag and no throwable are needed for state 4; a null flag counts as failure.
     */
    public void accept(Boolean success, Throwable throwable) throws Exception {
        if(Boolean.TRUE.equals(success) && throwable == null) {
            parent.state = 4;
        } else {
            parent.state = 6;
        }
        parent.notifyStatus(this.parent);
        parent.processState();
    }

}
