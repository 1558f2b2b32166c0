/*
 * RequestManagerRetriever calls build to create a request manager for a lifecycle and tree node.
 * Each call returns a new AppRequestManager over the same four arguments, so managers made through
 * this factory are of the app's own type.
 */
package com.bumptech.glide;

import android.content.Context;

import com.alsabex.selfcare.core.di.AppRequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/** The request-manager factory Glide's annotation processor generates: it makes AppRequestManagers. */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    return new AppRequestManager(glide, lifecycle, treeNode, context);
  }
}
