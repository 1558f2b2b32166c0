package com.alsabex.selfcare.core.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * A class for managing and starting requests for Glide.
 *
 * <p>This class overrides the parent's methods so that requests are built as
 * {@link AppRequestBuilder} and options are applied as {@link AppRequestOptions}.
 */
public final class AppRequestManager extends RequestManager {

  @Override
  public final AppRequestManager addDefaultRequestListener(final RequestListener<Object> listener) {
    return (AppRequestManager) super.addDefaultRequestListener(listener);
  }

  @Override public final AppRequestBuilder<Bitmap> asBitmap() {
    // These casts hold because the parent builds each request through as, which makes an
    // AppRequestBuilder.
    return (AppRequestBuilder<Bitmap>) super.asBitmap();
  }

  @Override public final AppRequestBuilder<GifDrawable> asGif() {
    return (AppRequestBuilder<GifDrawable>) super.asGif();
  }

  @Override public final <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
    return new AppRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override public final AppRequestBuilder<Drawable> asDrawable() {
    return (AppRequestBuilder<Drawable>) super.asDrawable();
  }

  @Override public final AppRequestBuilder<Drawable> load(Integer resourceId) {
    return (AppRequestBuilder<Drawable>) super.load(resourceId);
  }

  @Override public final AppRequestBuilder<Drawable> load(Object options) {
    return (AppRequestBuilder<Drawable>) super.load(options);
  }

  @Override public final AppRequestBuilder<Drawable> load(String string) {
    return (AppRequestBuilder<Drawable>) super.load(string);
  }

  public final AppRequestBuilder<Drawable> loadString(String string) {
    return load(string);
  }

  @Override protected final void setRequestOptions(RequestOptions toSet) {
    // Options of any other type are first merged into a new AppRequestOptions, so the parent
    // always receives an AppRequestOptions.
    if (toSet instanceof AppRequestOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new AppRequestOptions().apply(toSet));
    }
  }

  public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }
}
