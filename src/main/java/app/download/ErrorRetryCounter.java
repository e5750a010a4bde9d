package app.download;

public final class ErrorRetryCounter implements xi.c_2<Throwable, Integer, Integer> {

    @Override
    public final Integer apply(Throwable throwable, Integer i) throws Exception {
        // Ignores the error and passes the counter through unchanged.
        return i;
    }
}
