package app.download4;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import fi.iki.elonen.NanoHTTPD;

/**
 * A web server on this machine for the download tests: it serves one body whole or from a byte
 * range, with a validator, and can hold each response back at a given byte until its gate opens.
 */
public class RangeServer extends NanoHTTPD {
    public final byte[] body;
    private final String mime;
    /** Each request as "METHOD range", the range null for a whole request. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The ranges asked for. */
    public final List<String> ranges = new CopyOnWriteArrayList<>();
    public volatile String etag = "\"v1\"";
    /** Off: ranges are ignored, and neither Accept-Ranges nor the validator is sent. */
    public volatile boolean servesRanges = true;
    /** Nothing past this byte of the body is sent until the gate opens. */
    public volatile int heldBack = Integer.MAX_VALUE;
    /** On: heldBack counts each response's own bytes, not the body's. */
    public volatile boolean heldPerResponse;
    public volatile CountDownLatch gate = new CountDownLatch(1);

    public RangeServer(byte[] body, String mime) throws Exception {
        super("127.0.0.1", 0);
        this.body = body;
        this.mime = mime;
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
    }

    public String url(String name) {
        return "http://127.0.0.1:" + getListeningPort() + "/" + name;
    }

    @Override
    public void stop() {
        gate.countDown();
        super.stop();
    }

    @Override
    public Response serve(IHTTPSession session) {
        requests.add(session.getMethod() + " " + session.getHeaders().get("range"));
        String range = servesRanges ? session.getHeaders().get("range") : null;
        int from = 0;
        int to = body.length - 1;
        if (range != null) {
            ranges.add(range);
            String[] bounds = range.substring("bytes=".length()).split("-", -1);
            from = Integer.parseInt(bounds[0]);
            if (!bounds[1].isEmpty()) {
                to = Math.min(Integer.parseInt(bounds[1]), body.length - 1);
            }
        }
        Response response = newFixedLengthResponse(range == null ? Response.Status.OK : Response.Status.PARTIAL_CONTENT,
                mime, held(from, to - from + 1), to - from + 1);
        if (range != null) {
            response.addHeader("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        if (servesRanges) {
            response.addHeader("Accept-Ranges", "bytes");
            response.addHeader("ETag", etag);
        }
        return response;
    }

    private InputStream held(int from, int length) {
        CountDownLatch latch = gate;
        int limit = heldPerResponse ? from + heldBack : heldBack;
        return new ByteArrayInputStream(body, from, length) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                if (pos >= limit) {
                    try {
                        latch.await(30, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        return -1;
                    }
                } else {
                    len = Math.min(len, limit - pos);
                }
                return super.read(b, off, len);
            }
        };
    }
}
