// Stand-in for Yoga's JNI library (libyoga.so, loaded by SoLoader): Yoga 1.19's AAR has it for Android
// only. Its native methods are served here by the Yoga engine of LWJGL's yoga binding (Maven, Linux x86_64
// and aarch64), one call each, for the members Litho calls; the layout results go into each node's
// `arr` as the JNI library puts them there. Builds and runs put target/classes before the AAR's class.
package com.facebook.yoga;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.yoga.YGBaselineFunc;
import org.lwjgl.util.yoga.YGMeasureFunc;
import org.lwjgl.util.yoga.YGValue;
import static org.lwjgl.util.yoga.Yoga.*;

public class YogaNative {
  // the Java nodes of the layout under way on this thread, by native node
  private static final ThreadLocal<Map<Long, YogaNodeJNIBase>> LAYOUT = new ThreadLocal<>();
  private static final YGMeasureFunc MEASURE = YGMeasureFunc.create((node, width, widthMode, height, heightMode, size) -> {
    long measured = LAYOUT.get().get(node).measure(width, widthMode, height, heightMode);
    size.width(Float.intBitsToFloat((int) (measured >> 32))).height(Float.intBitsToFloat((int) measured));
  });
  private static final YGBaselineFunc BASELINE = YGBaselineFunc.create((node, width, height) -> LAYOUT.get().get(node).baseline(width, height));
  private static final Field ARR;
  static {
    try {
      // Yoga's JNI library writes `arr` straight from native code. This stub finds the field once
      // by reflection and writes it in `transferLayout`, so a missing or renamed field fails class
      // setup with IllegalStateException.
      ARR = YogaNodeJNIBase.class.getDeclaredField("arr");
      ARR.setAccessible(true);
    } catch (NoSuchFieldException e) {
      throw new IllegalStateException(e);
    }
  }

  static long jni_YGConfigNewJNI() { return YGConfigNew(); }
  static void jni_YGConfigFreeJNI(long config) { YGConfigFree(config); }
  static void jni_YGConfigSetUseWebDefaultsJNI(long config, boolean useWebDefaults) { YGConfigSetUseWebDefaults(config, useWebDefaults); }

  static long jni_YGNodeNewJNI() { return YGNodeNew(); }
  static long jni_YGNodeNewWithConfigJNI(long config) { return YGNodeNewWithConfig(config); }
  static void jni_YGNodeFreeJNI(long node) { YGNodeFree(node); }
  static void jni_YGNodeInsertChildJNI(long node, long child, int index) { YGNodeInsertChild(node, child, index); }
  static void jni_YGNodeSetIsReferenceBaselineJNI(long node, boolean isReferenceBaseline) { YGNodeSetIsReferenceBaseline(node, isReferenceBaseline); }
  static void jni_YGNodeSetHasMeasureFuncJNI(long node, boolean has) { YGNodeSetMeasureFunc(node, has ? MEASURE : null); }
  static void jni_YGNodeSetHasBaselineFuncJNI(long node, boolean has) { YGNodeSetBaselineFunc(node, has ? BASELINE : null); }

  static void jni_YGNodeCalculateLayoutJNI(long root, float width, float height, long[] pointers, YogaNodeJNIBase[] nodes) {
    Map<Long, YogaNodeJNIBase> javaNodes = new HashMap<>();
    for (int i = 0; i < pointers.length; i++) javaNodes.put(pointers[i], nodes[i]);
    Map<Long, YogaNodeJNIBase> outer = LAYOUT.get();
    LAYOUT.set(javaNodes);
    try {
      YGNodeCalculateLayout(root, width, height, YGNodeStyleGetDirection(root));
    } finally {
      LAYOUT.set(outer);
    }
    transferLayout(root, javaNodes);
  }

  // flags (margin, padding and border present, new layout), size, position, direction, then margin,
  // padding and border by left, top, right, bottom: YogaNodeJNIBase's getLayout* read them there
  private static void transferLayout(long node, Map<Long, YogaNodeJNIBase> javaNodes) {
    if (!YGNodeGetHasNewLayout(node)) return;
    float[] arr = new float[18];
    // This always writes margin, padding and border, four floats each in fixed places, so the
    // array is always 18 long. Yoga's JNI library sets the margin, padding and border flags, and
    // writes those floats, only for edge types the node has set, and leaves the array shorter
    // otherwise. YogaNodeJNIBase works out where each value sits from these flag bits, so it reads
    // both layouts the same way.
    arr[0] = 1 | 2 | 4 | 16;
    arr[1] = YGNodeLayoutGetWidth(node);
    arr[2] = YGNodeLayoutGetHeight(node);
    arr[3] = YGNodeLayoutGetLeft(node);
    arr[4] = YGNodeLayoutGetTop(node);
    arr[5] = YGNodeLayoutGetDirection(node);
    for (int edge = 0; edge < 4; edge++) {
      arr[6 + edge] = YGNodeLayoutGetMargin(node, edge);
      arr[10 + edge] = YGNodeLayoutGetPadding(node, edge);
      arr[14 + edge] = YGNodeLayoutGetBorder(node, edge);
    }
    try {
      ARR.set(javaNodes.get(node), arr);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    YGNodeSetHasNewLayout(node, false);
    for (long i = 0, n = YGNodeGetChildCount(node); i < n; i++) transferLayout(YGNodeGetChild(node, i), javaNodes);
  }

  // a style value as YogaNodeJNIBase.valueFromLong reads it: unit above, value's bits below
  private static long value(Function<YGValue, YGValue> get) {
    try (MemoryStack stack = MemoryStack.stackPush()) {
      YGValue value = get.apply(YGValue.malloc(stack));
      return ((long) value.unit()) << 32 | (Float.floatToRawIntBits(value.value()) & 0xFFFFFFFFL);
    }
  }

  static int jni_YGNodeStyleGetDirectionJNI(long node) { return YGNodeStyleGetDirection(node); }
  static void jni_YGNodeStyleSetDirectionJNI(long node, int direction) { YGNodeStyleSetDirection(node, direction); }
  static int jni_YGNodeStyleGetFlexDirectionJNI(long node) { return YGNodeStyleGetFlexDirection(node); }
  static void jni_YGNodeStyleSetFlexDirectionJNI(long node, int flexDirection) { YGNodeStyleSetFlexDirection(node, flexDirection); }
  static int jni_YGNodeStyleGetJustifyContentJNI(long node) { return YGNodeStyleGetJustifyContent(node); }
  static void jni_YGNodeStyleSetJustifyContentJNI(long node, int justify) { YGNodeStyleSetJustifyContent(node, justify); }
  static int jni_YGNodeStyleGetAlignItemsJNI(long node) { return YGNodeStyleGetAlignItems(node); }
  static void jni_YGNodeStyleSetAlignItemsJNI(long node, int align) { YGNodeStyleSetAlignItems(node, align); }
  static int jni_YGNodeStyleGetAlignSelfJNI(long node) { return YGNodeStyleGetAlignSelf(node); }
  static void jni_YGNodeStyleSetAlignSelfJNI(long node, int align) { YGNodeStyleSetAlignSelf(node, align); }
  static int jni_YGNodeStyleGetAlignContentJNI(long node) { return YGNodeStyleGetAlignContent(node); }
  static void jni_YGNodeStyleSetAlignContentJNI(long node, int align) { YGNodeStyleSetAlignContent(node, align); }
  static int jni_YGNodeStyleGetPositionTypeJNI(long node) { return YGNodeStyleGetPositionType(node); }
  static void jni_YGNodeStyleSetPositionTypeJNI(long node, int positionType) { YGNodeStyleSetPositionType(node, positionType); }
  static void jni_YGNodeStyleSetFlexWrapJNI(long node, int wrap) { YGNodeStyleSetFlexWrap(node, wrap); }
  static void jni_YGNodeStyleSetFlexJNI(long node, float flex) { YGNodeStyleSetFlex(node, flex); }
  static float jni_YGNodeStyleGetFlexGrowJNI(long node) { return YGNodeStyleGetFlexGrow(node); }
  static void jni_YGNodeStyleSetFlexGrowJNI(long node, float flexGrow) { YGNodeStyleSetFlexGrow(node, flexGrow); }
  static float jni_YGNodeStyleGetFlexShrinkJNI(long node) { return YGNodeStyleGetFlexShrink(node); }
  static void jni_YGNodeStyleSetFlexShrinkJNI(long node, float flexShrink) { YGNodeStyleSetFlexShrink(node, flexShrink); }
  static long jni_YGNodeStyleGetFlexBasisJNI(long node) { return value(v -> YGNodeStyleGetFlexBasis(node, v)); }
  static void jni_YGNodeStyleSetFlexBasisJNI(long node, float flexBasis) { YGNodeStyleSetFlexBasis(node, flexBasis); }
  static void jni_YGNodeStyleSetFlexBasisPercentJNI(long node, float percent) { YGNodeStyleSetFlexBasisPercent(node, percent); }
  static void jni_YGNodeStyleSetFlexBasisAutoJNI(long node) { YGNodeStyleSetFlexBasisAuto(node); }
  static long jni_YGNodeStyleGetMarginJNI(long node, int edge) { return value(v -> YGNodeStyleGetMargin(node, edge, v)); }
  static void jni_YGNodeStyleSetMarginJNI(long node, int edge, float margin) { YGNodeStyleSetMargin(node, edge, margin); }
  static void jni_YGNodeStyleSetMarginPercentJNI(long node, int edge, float percent) { YGNodeStyleSetMarginPercent(node, edge, percent); }
  static void jni_YGNodeStyleSetMarginAutoJNI(long node, int edge) { YGNodeStyleSetMarginAuto(node, edge); }
  static long jni_YGNodeStyleGetPaddingJNI(long node, int edge) { return value(v -> YGNodeStyleGetPadding(node, edge, v)); }
  static void jni_YGNodeStyleSetPaddingJNI(long node, int edge, float padding) { YGNodeStyleSetPadding(node, edge, padding); }
  static void jni_YGNodeStyleSetPaddingPercentJNI(long node, int edge, float percent) { YGNodeStyleSetPaddingPercent(node, edge, percent); }
  static float jni_YGNodeStyleGetBorderJNI(long node, int edge) { return YGNodeStyleGetBorder(node, edge); }
  static void jni_YGNodeStyleSetBorderJNI(long node, int edge, float border) { YGNodeStyleSetBorder(node, edge, border); }
  static long jni_YGNodeStyleGetPositionJNI(long node, int edge) { return value(v -> YGNodeStyleGetPosition(node, edge, v)); }
  static void jni_YGNodeStyleSetPositionJNI(long node, int edge, float position) { YGNodeStyleSetPosition(node, edge, position); }
  static void jni_YGNodeStyleSetPositionPercentJNI(long node, int edge, float percent) { YGNodeStyleSetPositionPercent(node, edge, percent); }
  static long jni_YGNodeStyleGetWidthJNI(long node) { return value(v -> YGNodeStyleGetWidth(node, v)); }
  static void jni_YGNodeStyleSetWidthJNI(long node, float width) { YGNodeStyleSetWidth(node, width); }
  static void jni_YGNodeStyleSetWidthPercentJNI(long node, float percent) { YGNodeStyleSetWidthPercent(node, percent); }
  static void jni_YGNodeStyleSetWidthAutoJNI(long node) { YGNodeStyleSetWidthAuto(node); }
  static long jni_YGNodeStyleGetHeightJNI(long node) { return value(v -> YGNodeStyleGetHeight(node, v)); }
  static void jni_YGNodeStyleSetHeightJNI(long node, float height) { YGNodeStyleSetHeight(node, height); }
  static void jni_YGNodeStyleSetHeightPercentJNI(long node, float percent) { YGNodeStyleSetHeightPercent(node, percent); }
  static void jni_YGNodeStyleSetHeightAutoJNI(long node) { YGNodeStyleSetHeightAuto(node); }
  static long jni_YGNodeStyleGetMinWidthJNI(long node) { return value(v -> YGNodeStyleGetMinWidth(node, v)); }
  static void jni_YGNodeStyleSetMinWidthJNI(long node, float minWidth) { YGNodeStyleSetMinWidth(node, minWidth); }
  static void jni_YGNodeStyleSetMinWidthPercentJNI(long node, float percent) { YGNodeStyleSetMinWidthPercent(node, percent); }
  static long jni_YGNodeStyleGetMinHeightJNI(long node) { return value(v -> YGNodeStyleGetMinHeight(node, v)); }
  static void jni_YGNodeStyleSetMinHeightJNI(long node, float minHeight) { YGNodeStyleSetMinHeight(node, minHeight); }
  static void jni_YGNodeStyleSetMinHeightPercentJNI(long node, float percent) { YGNodeStyleSetMinHeightPercent(node, percent); }
  static long jni_YGNodeStyleGetMaxWidthJNI(long node) { return value(v -> YGNodeStyleGetMaxWidth(node, v)); }
  static void jni_YGNodeStyleSetMaxWidthJNI(long node, float maxWidth) { YGNodeStyleSetMaxWidth(node, maxWidth); }
  static void jni_YGNodeStyleSetMaxWidthPercentJNI(long node, float percent) { YGNodeStyleSetMaxWidthPercent(node, percent); }
  static long jni_YGNodeStyleGetMaxHeightJNI(long node) { return value(v -> YGNodeStyleGetMaxHeight(node, v)); }
  static void jni_YGNodeStyleSetMaxHeightJNI(long node, float maxHeight) { YGNodeStyleSetMaxHeight(node, maxHeight); }
  static void jni_YGNodeStyleSetMaxHeightPercentJNI(long node, float percent) { YGNodeStyleSetMaxHeightPercent(node, percent); }
  static float jni_YGNodeStyleGetAspectRatioJNI(long node) { return YGNodeStyleGetAspectRatio(node); }
  static void jni_YGNodeStyleSetAspectRatioJNI(long node, float aspectRatio) { YGNodeStyleSetAspectRatio(node, aspectRatio); }
}
