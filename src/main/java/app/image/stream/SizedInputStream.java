package app.image.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A response body's stream together with the body's length as the server gave it (-1 when
 * unknown). While the length is known, available() answers with the bytes not yet read.
 */
public final class SizedInputStream extends FilterInputStream {
    public final long contentLength;
    private long bytesRead;

    public SizedInputStream(InputStream in, long contentLength) {
        super(in);
        this.contentLength = contentLength;
    }

    @Override
    public int available() throws IOException {
        if (contentLength < 0) {
            return super.available();
        }
        return (int) Math.min(Integer.MAX_VALUE, Math.max(contentLength - bytesRead, super.available()));
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            bytesRead++;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int n = super.read(buffer, offset, count);
        if (n > 0) {
            bytesRead += n;
        }
        return n;
    }
}
