/*
 * Sets the owning upload to state 18 and reports it on every error, then rethrows HTTP errors and
 * returns any other throwable as a normal value.
 */
package app.download;

import io.reactivex.functions.Function;

import retrofit2.HttpException;

public final class HttpErrorHandler implements Function<Throwable, Object> {

    public final UploadTask.UploadTaskHost task;

    public HttpErrorHandler(UploadTask.UploadTaskHost task) {
        this.task = task;
    }

    @Override
    public final Object apply(Throwable e) throws Exception {
        this.task.owner.state = 18;
        this.task.owner.notifyStatus(this.task.owner);

        if (e instanceof HttpException) {
            throw (HttpException) e;
        }

        return e;
    }
}
