/*
 * Progress callback: bytes read so far, expected total bytes, and a finished flag.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(long bytesRead, long totalBytes, boolean done);
}
