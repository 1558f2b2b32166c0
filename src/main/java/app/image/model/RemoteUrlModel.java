package app.image.model;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

/**
 * The address of a remote image with the headers its request carries, as OkHttpStreamFetcher
 * fetches it.
 */
public class RemoteUrlModel extends GlideUrl {
    public final Headers headers;

    public RemoteUrlModel(String url, Headers headers) {
        super(url, headers);
        this.headers = headers;
    }

    public String getUrlString() {
        return toStringUrl();
    }
}
