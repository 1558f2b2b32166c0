/*
 * Receives animated values, and derives a float from a Litho Resolver.
 */
package animation2;

public interface AnimationUpdater {
   void update(Object value);

   float computeValue(com.facebook.litho.animation.Resolver source);
}
