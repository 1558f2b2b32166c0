package com.alsabex.selfcare.core.di;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * A class for building or chaining requests to start a load in Glide.
 *
 * <p>This class overrides the parent's chained methods and casts their results
 * to {@link AppRequestBuilder}.
 */
public final class AppRequestBuilder<TranscodeType> extends RequestBuilder {

  /**
   * Casts to AppRequestBuilder<TranscodeType> check only the raw class at runtime; the type
   * argument is unchecked because the parent is extended as a raw RequestBuilder.
   */
  public final AppRequestBuilder<TranscodeType> a(w4.a_2<?> other) {
    return (AppRequestBuilder<TranscodeType>) super.a(other);
  }

  @Override public final RequestBuilder a0(String string) {
    // a0, Z and X skip their parent versions and all load through b0, so String, Object and Uri
    // sources share one path.
    return (AppRequestBuilder<TranscodeType>) b0(string);
  }

  @Override public final RequestBuilder Z(Object object) {
    return (AppRequestBuilder<TranscodeType>) b0(object);
  }

  @Override public final RequestBuilder X(Uri uri) {
    return (AppRequestBuilder<TranscodeType>) b0(uri);
  }

  @Override public final AppRequestBuilder<TranscodeType> d() {
    return (AppRequestBuilder<TranscodeType>) super.d();
  }

  public final AppRequestBuilder<TranscodeType> V(w4.e<TranscodeType> requestListener) {
    return (AppRequestBuilder<TranscodeType>) super.V(requestListener);
  }

  @Override public final AppRequestBuilder<TranscodeType> e() {
    return (AppRequestBuilder<TranscodeType>) super.e();
  }

  @Override public final w4.a_2 c() {
    return (AppRequestBuilder<TranscodeType>) super.c();
  }

  @Override public final AppRequestBuilder<TranscodeType> Y(Integer integer) {
    return (AppRequestBuilder<TranscodeType>) super.Y(integer);
  }

  @Override public final AppRequestBuilder<TranscodeType> h(h4.f_2 tsf) {
    return (AppRequestBuilder<TranscodeType>) super.h(tsf);
  }

  @Override public final w4.a_2 r() {
    // Does not call the parent: it sets y on this builder and returns the same instance.
    y = true;
    return this;
  }

  @Override public final w4.a_2 E(f4.b_2 ds) {
    return (AppRequestBuilder<TranscodeType>) super.E(ds);
  }

  @Override public final w4.a_2 C(f4.c_2 opt, Object val) {
    return (AppRequestBuilder<TranscodeType>) super.C(opt, val);
  }

  @Override public final w4.a_2 z(Priority priority) {
    return (AppRequestBuilder<TranscodeType>) super.z(priority);
  }

  @Override public final AppRequestBuilder<TranscodeType> x(int resourceId) {
    return (AppRequestBuilder<TranscodeType>) super.x(resourceId);
  }

  /**
   * F, l and y return the raw AppRequestBuilder type, so callers lose TranscodeType after them.
   */
  @Override public final AppRequestBuilder F() {
    return (AppRequestBuilder<TranscodeType>) super.F();
  }

  @Override public final w4.a_2 w(int w, int h) {
    return (AppRequestBuilder<TranscodeType>) super.w(w, h);
  }

  @Override public final w4.a_2 g(Class clazz) {
    return (AppRequestBuilder<TranscodeType>) super.g(clazz);
  }

  @Override public final AppRequestBuilder<TranscodeType> k(int placeholder) {
    return (AppRequestBuilder<TranscodeType>) super.k(placeholder);
  }

  @Override public final AppRequestBuilder y(BitmapDrawable drawable) {
    return (AppRequestBuilder<TranscodeType>) super.y(drawable);
  }

  @Override public final w4.a_2 J(o4.e transition) {
    // Goes through H with true instead of the parent's J, as in AppRequestOptions.
    return (AppRequestBuilder<TranscodeType>) H(transition, true);
  }

  @Override public final w4.a_2 i() {
    return (AppRequestBuilder<TranscodeType>) super.i();
  }

  @Override public final AppRequestBuilder l() {
    return (AppRequestBuilder<TranscodeType>) super.l();
  }

  @Override public final w4.a_2 u() {
    return (AppRequestBuilder<TranscodeType>) super.u();
  }

  @Override public final w4.a_2 m() {
    return (AppRequestBuilder<TranscodeType>) super.m();
  }

  @Override public final w4.a_2 s() {
    return (AppRequestBuilder<TranscodeType>) super.s();
  }

  @Override public final w4.a_2 t() {
    return (AppRequestBuilder<TranscodeType>) super.t();
  }

  @Override public final w4.a_2 j(DownsampleStrategy strategy) {
    return (AppRequestBuilder<TranscodeType>) super.j(strategy);
  }

  @Override public final w4.a_2 p(DecodeFormat format) {
    return (AppRequestBuilder<TranscodeType>) super.p(format);
  }

  @Override public final Object clone() throws CloneNotSupportedException {
    // clone, f_5 and Q_2 all return the result of super.Q_2(), so they give the same kind of
    // result.
    return (AppRequestBuilder<TranscodeType>) super.Q_2();
  }

  @Override
  public final w4.a_2 f_5() {
    return (AppRequestBuilder<TranscodeType>) super.Q_2();
  }

  @Override public final RequestBuilder M(w4.e requestListener) {
    return (AppRequestBuilder<TranscodeType>) super.M(requestListener);
  }

  @Override public final w4.a_2 L() {
    return (AppRequestBuilder<TranscodeType>) super.L();
  }

  @Override
  public final RequestBuilder Q_2() {
    return (AppRequestBuilder<TranscodeType>) super.Q_2();
  }

  protected AppRequestBuilder() {
    super(null, null, null, null);
  }

}
