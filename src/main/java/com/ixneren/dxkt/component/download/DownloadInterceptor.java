/*
 * Every response passing through this interceptor gets its body swapped for a wrapper that counts
 * the bytes as they are read and divides by the declared content length. A report is made only on
 * a change of percentage. The counting happens on whatever thread reads the body, and nothing is
 * reported until something reads it.
 */
package com.ixneren.dxkt.component.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps each response body so that reading it reports progress to the listener, as a whole
 * percentage, once per change of that percentage.
 */
public class DownloadInterceptor implements Interceptor {

    private final DownloadListener listener;

    public DownloadInterceptor(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is sent unchanged; only the response is wrapped.
        Response response = chain.proceed(chain.request());
        // Responses without a body are passed on as they are.
        if (response.body() == null) {
            return response;
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }

    private static final class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, DownloadListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so repeated source() calls share one stream and one byte
            // count; wrapping again would restart the count.
            if (source == null) {
                source = Okio.buffer(progressSource(body.source()));
            }
            return source;
        }

        private Source progressSource(Source delegate) {
            return new ForwardingSource(delegate) {
                // Counters belong to this one body, so separate downloads never mix their
                // progress.
                long totalRead = 0L;
                int lastPercent = -1;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // At end of stream read is -1 and is not added, so the total stays at the
                    // bytes actually received.
                    if (read != -1) {
                        totalRead += read;
                    }
                    long length = contentLength();
                    // An unknown length (-1) or a length of 0 means no progress is ever reported,
                    // which also avoids dividing by zero.
                    if (listener != null && length > 0) {
                        // Integer division rounds down: with length 2000, 1500 bytes give 75, and
                        // 1510 bytes give 75 again, so there is no second call; 100 comes only
                        // once every byte is read.
                        int percent = (int) (totalRead * 100 / length);
                        // lastPercent starts at -1, so the first read reports even 0%.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            listener.onProgress(percent);
                        }
                    }
                    return read;
                }
            };
        }
    }
}
