/*
 * Applies layout bounds to mounted content, which must be either a View or a Drawable. mountNode
 * reads the bounds and resolved padding from a render tree node and passes them to
 * setMountedBounds. setMountedBounds chooses by content type: a Drawable gets bounds shrunk by the
 * padding, and a View goes to mountView. mountView sets padding, then re-measures and re-lays out
 * the view only when forced or when its current size or position differs.
 */
package app.render.mount;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.rendercore.RenderTreeNode;
import com.facebook.rendercore.Host;

public final class MountUtils {

    public static void setMountedBounds(
            int l,
            int t,
            int r,
            int b,
            @Nullable Rect resolvedPadding,
            Object content,
            boolean forceMount) {
        // Any other type, null included, falls through to the exception below.
        if (content instanceof View) {
            mountView((View) content, l, t, r, b, resolvedPadding, forceMount);
        } else if (content instanceof Drawable) {
            final Drawable drawable = (Drawable) content;
            // Padding shrinks the drawable's bounds. For example, bounds (0, 0, 100, 50) with 10
            // on every side become (10, 10, 90, 40). forceMount has no effect on drawables.
            if (resolvedPadding != null) {
                l += resolvedPadding.left;
                r -= resolvedPadding.right;
                b -= resolvedPadding.bottom;
                t += resolvedPadding.top;
            }
            drawable.setBounds(l, t, r, b);
        } else {
            throw new IllegalStateException("Unsupported mounted content " + content);
        }
    }

    public static void mountNode(
            RenderTreeNode node,
            Object content,
            boolean forceMount) {
        // The node's full bounds and padding are forwarded unchanged; the content type decides how
        // the padding is applied.
        final Rect bounds = node.getBounds();
        final Rect resolvedPadding = node.getResolvedPadding();
        setMountedBounds(
                bounds.left,
                bounds.top,
                bounds.right,
                bounds.bottom,
                resolvedPadding,
                content,
                forceMount);
    }

    public static void mountView(
            View content,
            int l,
            int t,
            int r,
            int b,
            @Nullable Rect resolvedPadding,
            boolean forceMount) {
        // Size comes from the edges. For example, l = 10 and r = 110 give a width of 100 for the
        // exact measure spec.
        final int width = r - l;
        final int height = b - t;

        // Views get padding through setPadding instead of smaller bounds. Instances of Host receive
        // no padding here.
        if (resolvedPadding != null && !(content instanceof Host)) {
            content.setPadding(
                    resolvedPadding.left,
                    resolvedPadding.top,
                    resolvedPadding.right,
                    resolvedPadding.bottom);
        }

        // Measuring is skipped when the measured size already equals the target, unless forceMount
        // is set. The padding set above is already in place for any measure done here.
        if (forceMount
                || content.getMeasuredHeight() != height
                || content.getMeasuredWidth() != width) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            content.measure(widthSpec, heightSpec);
        }

        // Layout is called only when forced or when any edge differs from the target rectangle.
        if (forceMount
                || content.getLeft() != l
                || content.getTop() != t
                || content.getRight() != r
                || content.getBottom() != b) {
            content.layout(l, t, r, b);
        }
    }
}
