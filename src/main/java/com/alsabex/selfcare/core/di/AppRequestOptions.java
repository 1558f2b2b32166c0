package com.alsabex.selfcare.core.di;

import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Request options that override the parent's chained methods and cast their results
 * to this class.
 */
public final class AppRequestOptions extends w4.f_2 {
  @Override public final AppRequestOptions a(w4.a_2<?> other) {
    // Each override only casts the parent's result to this class and adds no behaviour; the cast
    // throws ClassCastException if the parent returns any other type.
    return (AppRequestOptions) super.a(other);
  }

  @Override public final w4.a_2 i() {
    return (AppRequestOptions) super.i();
  }

  @Override public final w4.a_2 l() {
    return (AppRequestOptions) super.l();
  }

  @Override public final w4.a_2 u() {
    return (AppRequestOptions) super.u();
  }

  @Override public final w4.a_2 s() {
    return (AppRequestOptions) super.s();
  }

  @Override public final w4.a_2 t() {
    return (AppRequestOptions) super.t();
  }

  @Override public final w4.a_2 b() {
    return (AppRequestOptions) super.b();
  }

  @Override public final Object clone() throws CloneNotSupportedException {
    // clone goes through f_5, so both give the same kind of result.
    return (AppRequestOptions) super.f_5();
  }

  @Override public final w4.a_2 f_5() {
    return (AppRequestOptions) super.f_5();
  }

  @Override public final w4.a_2 C(f4.c_2 opt, Object val) {
    return (AppRequestOptions) super.C(opt, val);
  }

  @Override public final w4.a_2 g(Class clazz) {
    return (AppRequestOptions) super.g(clazz);
  }

  @Override public final w4.a_2 h(h4.f_2 tsf) {
    return (AppRequestOptions) super.h(tsf);
  }

  @Override public final w4.a_2 E(f4.b_2 ds) {
    return (AppRequestOptions) super.E(ds);
  }

  @Override public final w4.a_2 z(Priority p) {
    return (AppRequestOptions) super.z(p);
  }

  @Override public final w4.a_2 L() {
    return (AppRequestOptions) super.L();
  }

  @Override public final w4.a_2 F() {
    return (AppRequestOptions) super.F();
  }

  @Override public final w4.a_2 w(int w, int h) {
    return (AppRequestOptions) super.w(w, h);
  }

  @Override public final w4.a_2 k(int id) {
    return (AppRequestOptions) super.k(id);
  }

  @Override public final w4.a_2 x(int id) {
    return (AppRequestOptions) super.x(id);
  }

  @Override public final w4.a_2 r() {
    // Does not call the parent: it sets y on this instance and returns the same instance.
    y = true;
    return this;
  }

  @Override public final w4.a_2 y(BitmapDrawable drawable) {
    return (AppRequestOptions) super.y(drawable);
  }

  // Always throws a NullPointerException.
  @Override public final w4.a_2 d() {
    throw null;
  }

  // Always throws a NullPointerException.
  @Override public final w4.a_2 e() {
    throw null;
  }

  @Override public final w4.a_2 J(o4.e tr) {
    // Goes through H with true instead of the parent's J.
    return (AppRequestOptions) H(tr, true);
  }

  @Override public final w4.a_2 j(DownsampleStrategy strategy) {
    return (AppRequestOptions) super.j(strategy);
  }
}
