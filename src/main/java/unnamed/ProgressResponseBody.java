package unnamed;

import java.io.IOException;

public class ProgressResponseBody extends ty {

    private final ty responseBody;
    private final ProgressListener listener;
    private wh bufferedSource;

    public ProgressResponseBody(ty responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    private wv wrapSource(wv source) {
        return new wk(source) {

            long totalBytesRead = 0L;

            @Override
            public long a(wf sink, long byteCount) throws IOException {
                long bytesRead = super.a(sink, byteCount);
                // The end-of-stream -1 is not added, so the total stays the number of bytes
                // actually read.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (listener != null) {
                    // This is called after every read, including the last one that reports the
                    // end.
                    listener.onProgress(totalBytesRead, responseBody.b(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }

    @Override
    public tq a() {
        return responseBody.a();
    }

    @Override
    public long b() {
        return responseBody.b();
    }

    @Override
    public wh c() {
        // The wrapped source is built once and reused, so the running byte count carries across
        // calls to c().
        if (bufferedSource == null) {
            bufferedSource = wo.a(wrapSource(responseBody.c()));
        }
        return bufferedSource;
    }

}
