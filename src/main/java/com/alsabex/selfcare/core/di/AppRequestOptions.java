/*
 * Subclasses Glide's RequestOptions so that chained option calls return this type. Each override
 * calls the parent and casts the result, adding no behavior of its own.
 * AppRequestManager.setRequestOptions wraps options of any other type by calling apply on a fresh
 * instance, so the manager always hands this type to its parent.
 */
package com.alsabex.selfcare.core.di;

import android.graphics.drawable.Drawable;

import android.graphics.Bitmap;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Request options that override the parent's chained methods and cast their results
 * to this class.
 */
public final class AppRequestOptions extends RequestOptions {
  /**
   * AppRequestManager.setRequestOptions calls this on a new, empty instance, so the result starts
   * fresh and takes its settings from other.
   */
  @Override public final AppRequestOptions apply(BaseRequestOptions<?> other) {
    return (AppRequestOptions) super.apply(other);
  }

  @Override public final AppRequestOptions optionalCenterInside() {
    return (AppRequestOptions) super.optionalCenterInside();
  }

  @Override public final AppRequestOptions optionalCircleCrop() {
    return (AppRequestOptions) super.optionalCircleCrop();
  }

  @Override public final AppRequestOptions optionalFitCenter() {
    return (AppRequestOptions) super.optionalFitCenter();
  }

  @Override public final AppRequestOptions dontTransform() {
    return (AppRequestOptions) super.dontTransform();
  }

  @Override public final AppRequestOptions dontAnimate() {
    return (AppRequestOptions) super.dontAnimate();
  }

  /**
   * This cast and the ones below succeed only when the parent returns an object of this runtime
   * class; an object of any other class throws ClassCastException.
   */
  @Override public final AppRequestOptions autoClone() {
    return (AppRequestOptions) super.autoClone();
  }

  @Override public final AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }

  /**
   * Because Option is used as a raw type, the compiler does not check that val matches the
   * option's value type.
   */
  @Override public final AppRequestOptions set(Option opt, Object val) {
    return (AppRequestOptions) super.set(opt, val);
  }

  /**
   * Accepts a raw Class, so no generic check applies to the class passed in.
   */
  @Override public final AppRequestOptions decode(Class clazz) {
    return (AppRequestOptions) super.decode(clazz);
  }

  @Override public final AppRequestOptions diskCacheStrategy(DiskCacheStrategy tsf) {
    return (AppRequestOptions) super.diskCacheStrategy(tsf);
  }

  @Override public final AppRequestOptions signature(Key ds) {
    return (AppRequestOptions) super.signature(ds);
  }

  @Override public final AppRequestOptions priority(Priority p) {
    return (AppRequestOptions) super.priority(p);
  }

  @Override public final AppRequestOptions optionalCenterCrop() {
    return (AppRequestOptions) super.optionalCenterCrop();
  }

  @Override public final AppRequestOptions centerCrop() {
    return (AppRequestOptions) super.centerCrop();
  }

  @Override public final AppRequestOptions override(int w, int h) {
    return (AppRequestOptions) super.override(w, h);
  }

  /**
   * Both error(id) and placeholder(id) take an int resource id; the Drawable form of placeholder
   * is a separate overload further down.
   */
  @Override public final AppRequestOptions error(int id) {
    return (AppRequestOptions) super.error(id);
  }

  @Override public final AppRequestOptions placeholder(int id) {
    return (AppRequestOptions) super.placeholder(id);
  }

  @Override public final AppRequestOptions lock() {
    return (AppRequestOptions) super.lock();
  }

  @Override public final AppRequestOptions placeholder(Drawable drawable) {
    return (AppRequestOptions) super.placeholder(drawable);
  }

  @Override public final AppRequestOptions circleCrop() {
    return (AppRequestOptions) super.circleCrop();
  }

  @Override public final AppRequestOptions centerInside() {
    return (AppRequestOptions) super.centerInside();
  }

  /**
   * Accepts only a Transformation of Bitmap, matching this override's parameter type.
   */
  @Override public final AppRequestOptions transform(Transformation<Bitmap> tr) {
    return (AppRequestOptions) super.transform(tr);
  }

  @Override public final AppRequestOptions downsample(DownsampleStrategy strategy) {
    return (AppRequestOptions) super.downsample(strategy);
  }
}
