package app.cloud;

/**
 * Drops the response: every input maps to null.
 */
public final class ResponseDiscarder implements xi.o_2 {
    @Override
    public Object apply(Object response) throws Exception {
        return null;
    }
}
