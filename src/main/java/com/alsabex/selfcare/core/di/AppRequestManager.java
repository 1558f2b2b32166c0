package com.alsabex.selfcare.core.di;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import kl.k_2;

/**
 * A class for managing and starting requests for Glide.
 *
 * <p>This class overrides the parent's methods so that requests are built as
 * {@link AppRequestBuilder} and options are applied as {@link AppRequestOptions}.
 */
public final class AppRequestManager extends RequestManager {

  @Override
  public final RequestManager c(final k_2 listener) {
    j.add(listener);
    // Returns this same manager, so calls can be chained on it.
    return this;
  }

  @Override public final AppRequestBuilder<Bitmap> n() {
    // These casts hold only if the parent returns an AppRequestBuilder; e is where this class
    // makes one.
    return (AppRequestBuilder) super.n();
  }

  @Override public final AppRequestBuilder<s4.c_2> p() {
    return (AppRequestBuilder) super.p();
  }

  @Override public final RequestBuilder e(Class resourceClass) {
    return new AppRequestBuilder<>(a, this, resourceClass, b);
  }

  @Override public final RequestBuilder o() {
    return (AppRequestBuilder) super.o();
  }

  @Override public final AppRequestBuilder<Drawable> r(Integer resourceId) {
    return (AppRequestBuilder) super.r(resourceId);
  }

  @Override public final RequestBuilder t(l4.f_2 options) {
    return (AppRequestBuilder) super.t(options);
  }

  @Override public final AppRequestBuilder<Drawable> s(String string) {
    return (AppRequestBuilder) super.s(string);
  }

  @Override public final void w(w4.f_2 toSet) {
    // Options of any other type are first merged into a new AppRequestOptions via a, so super.w
    // always receives an AppRequestOptions.
    if (toSet instanceof AppRequestOptions) {
      super.w(toSet);
    } else {
      super.w(new AppRequestOptions().a(toSet));
    }
  }

  protected AppRequestManager() {
    super(null, null, null, null);
  }
}
