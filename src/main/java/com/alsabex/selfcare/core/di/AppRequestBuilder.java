/*
 * Subclasses Glide's RequestBuilder so that every chained option call returns this subclass,
 * letting callers keep chaining without casting. Every override hands the call to the parent and
 * narrows the returned builder with a cast, adding no behavior of its own. Instances come from
 * AppRequestManager.as, which passes the Glide instance, itself, the target class and its context
 * to the constructor at the end of this class.
 */
package com.alsabex.selfcare.core.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * A class for building or chaining requests to start a load in Glide.
 *
 * <p>This class overrides the parent's chained methods and casts their results
 * to {@link AppRequestBuilder}.
 */
public final class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

  /**
   * Each cast in this class is checked only against the raw class at run time, so it throws
   * ClassCastException if super returns an object that is not an AppRequestBuilder; the type
   * argument is never checked.
   */
  public final AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> other) {
    return (AppRequestBuilder<TranscodeType>) super.apply(other);
  }

  /**
   * Overloads are chosen by static type: a String variable reaches this method, while the same
   * string held in an Object variable reaches load(Object) instead.
   */
  @Override public final AppRequestBuilder<TranscodeType> load(String string) {
    return (AppRequestBuilder<TranscodeType>) super.load(string);
  }

  @Override public final AppRequestBuilder<TranscodeType> load(Object object) {
    return (AppRequestBuilder<TranscodeType>) super.load(object);
  }

  @Override public final AppRequestBuilder<TranscodeType> load(Uri uri) {
    return (AppRequestBuilder<TranscodeType>) super.load(uri);
  }

  @Override public final AppRequestBuilder<TranscodeType> circleCrop() {
    return (AppRequestBuilder<TranscodeType>) super.circleCrop();
  }

  /**
   * Both listener and addListener take a RequestListener typed to this builder's TranscodeType, so
   * a listener written for Bitmap results will not compile against a Drawable builder.
   */
  public final AppRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
    return (AppRequestBuilder<TranscodeType>) super.listener(requestListener);
  }

  @Override public final AppRequestBuilder<TranscodeType> centerInside() {
    return (AppRequestBuilder<TranscodeType>) super.centerInside();
  }

  @Override public final AppRequestBuilder<TranscodeType> disallowHardwareConfig() {
    return (AppRequestBuilder<TranscodeType>) super.disallowHardwareConfig();
  }

  /**
   * A bare null argument matches this overload, the String one and the Uri one equally, so the
   * call is ambiguous and must be cast to pick one.
   */
  @Override public final AppRequestBuilder<TranscodeType> load(Integer integer) {
    return (AppRequestBuilder<TranscodeType>) super.load(integer);
  }

  @Override public final AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy tsf) {
    return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(tsf);
  }

  @Override public final AppRequestBuilder<TranscodeType> lock() {
    return (AppRequestBuilder<TranscodeType>) super.lock();
  }

  @Override public final AppRequestBuilder<TranscodeType> signature(Key ds) {
    return (AppRequestBuilder<TranscodeType>) super.signature(ds);
  }

  /**
   * Because Option is used as a raw type here, the compiler does not check that val matches the
   * option's value type.
   */
  @Override public final AppRequestBuilder<TranscodeType> set(Option opt, Object val) {
    return (AppRequestBuilder<TranscodeType>) super.set(opt, val);
  }

  @Override public final AppRequestBuilder<TranscodeType> priority(Priority priority) {
    return (AppRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @Override public final AppRequestBuilder<TranscodeType> placeholder(int resourceId) {
    return (AppRequestBuilder<TranscodeType>) super.placeholder(resourceId);
  }

  @Override public final AppRequestBuilder<TranscodeType> centerCrop() {
    return (AppRequestBuilder<TranscodeType>) super.centerCrop();
  }

  @Override public final AppRequestBuilder<TranscodeType> override(int w, int h) {
    return (AppRequestBuilder<TranscodeType>) super.override(w, h);
  }

  /**
   * Takes a raw Class, so any class literal compiles here without a generic check.
   */
  @Override public final AppRequestBuilder<TranscodeType> decode(Class clazz) {
    return (AppRequestBuilder<TranscodeType>) super.decode(clazz);
  }

  @Override public final AppRequestBuilder<TranscodeType> error(int placeholder) {
    return (AppRequestBuilder<TranscodeType>) super.error(placeholder);
  }

  @Override public final AppRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
    return (AppRequestBuilder<TranscodeType>) super.placeholder(drawable);
  }

  @Override public final AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transition) {
    return (AppRequestBuilder<TranscodeType>) super.transform(transition);
  }

  @Override public final AppRequestBuilder<TranscodeType> optionalCenterInside() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override public final AppRequestBuilder<TranscodeType> optionalCircleCrop() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCircleCrop();
  }

  @Override public final AppRequestBuilder<TranscodeType> optionalFitCenter() {
    return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
  }

  @Override public final AppRequestBuilder<TranscodeType> fitCenter() {
    return (AppRequestBuilder<TranscodeType>) super.fitCenter();
  }

  @Override public final AppRequestBuilder<TranscodeType> dontTransform() {
    return (AppRequestBuilder<TranscodeType>) super.dontTransform();
  }

  @Override public final AppRequestBuilder<TranscodeType> dontAnimate() {
    return (AppRequestBuilder<TranscodeType>) super.dontAnimate();
  }

  @Override public final AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
    return (AppRequestBuilder<TranscodeType>) super.downsample(strategy);
  }

  @Override public final AppRequestBuilder<TranscodeType> format(DecodeFormat format) {
    return (AppRequestBuilder<TranscodeType>) super.format(format);
  }

  /**
   * The narrowing cast applies only to the object that super returns; the builder this is called
   * on is left as it was.
   */
  @Override public final AppRequestBuilder<TranscodeType> clone() {
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  @Override public final AppRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
    return (AppRequestBuilder<TranscodeType>) super.addListener(requestListener);
  }

  @Override public final AppRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  /**
   * AppRequestManager.as is the caller shown here; it passes its own glide and context fields and
   * itself as requestManager.
   */
  public AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

}
