/*
 * Glide data fetcher that downloads an image URL with an OkHttp call and passes the response body
 * to Glide as a sized input stream. loadData builds the request with the model's headers, stores
 * the callback and enqueues the call with this object as its Callback. onResponse or onFailure
 * then reports to the stored callback on OkHttp's dispatcher thread. cleanup closes the stream and
 * body and drops the callback, and cancel stops a call in flight.
 */
package app.image.okhttp;

import app.image.model.RemoteUrlModel;
import app.image.stream.SizedInputStream;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Instrumented
public final class OkHttpStreamFetcher implements DataFetcher<InputStream>, Callback {
	/**
	 * A plain OkHttpClient is routed through the instrumentation wrapper; any other Call.Factory
	 * creates calls directly.
	 */
	public final Call.Factory callFactory;
	public final RemoteUrlModel glideUrl;
	public SizedInputStream stream;
	public ResponseBody responseBody;
	public DataFetcher.DataCallback<? super InputStream> callback;
	/**
	 * Volatile because cancel may run on a different thread from loadData, which assigns the call.
	 */
	public volatile Call call;

	public OkHttpStreamFetcher(Call.Factory client, RemoteUrlModel url)
	{
		callFactory = client;
		glideUrl = url;
	}

	@Override
	public final Class<InputStream> getDataClass() {
		return InputStream.class;
	}

	@Override
	public final void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
		final Request.Builder requestBuilder = new Request.Builder().url(glideUrl.getUrlString());
		// Each model header is added with addHeader, so repeated names are appended rather than
		// replaced.
		for (Map.Entry<String, String> headerEntry : glideUrl.headers.getHeaders().entrySet()) {
			requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
		}
        Request request = requestBuilder instanceof Request.Builder
                ? OkHttp3Instrumentation.build(requestBuilder)
                : requestBuilder.build();
		// The callback is stored before the call is enqueued, because the response may arrive on
		// another thread as soon as the call starts.
		this.callback = callback;
		Call.Factory factory = this.callFactory;
		this.call = factory instanceof OkHttpClient ? OkHttp3Instrumentation.newCall((OkHttpClient) factory, request) : factory.newCall(request);
		this.call.enqueue(this);
	}

	@Override
	public final void cleanup() {
		try {
			// The stream and body are each closed only if a response set them. An IOException from
			// closing the stream is ignored, so the body is still closed.
			InputStream is = this.stream;
			if (is != null) {
				is.close();
			}
		}
		catch (IOException ex) {}
		ResponseBody body = this.responseBody;
		if (body != null) {
			body.close();
		}
		this.callback = null;
	}

	@Override
	public final void cancel() {
		Call call = this.call;
		// call is null if loadData has not run yet.
		if (call != null) {
			call.cancel();
		}
	}

	@Override
	public final DataSource getDataSource() {
		return DataSource.REMOTE;
	}

	@Override
	public final void onFailure(Call call, IOException e) {
        this.callback.onLoadFailed(e);
	}

	@Override
	public final void onResponse(Call call, Response response) {
        this.responseBody = response.body();
		// isSuccessful covers codes 200 to 299. Any other code becomes an HttpException carrying
		// the status message and code.
		if (response.isSuccessful()) {
            ResponseBody body = this.responseBody;
			com.facebook.litho.SharedHelpers.closeQuietly(body);
			long contentLength = body.contentLength();
			// The body's content length travels with the stream; OkHttp reports -1 when the length
			// is unknown.
			this.stream = new SizedInputStream(this.responseBody.byteStream(), contentLength);
            this.callback.onDataReady(this.stream);
		} else {
            this.callback.onLoadFailed(new HttpException(response.message(), response.code(), null));
		}
	}

}
