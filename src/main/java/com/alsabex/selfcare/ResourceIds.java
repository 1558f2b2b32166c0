/*
 * Holds arrays of integer attribute IDs as constants, each published under a letter name and seven
 * of them again under a view-specific name.
 */
package com.alsabex.selfcare;

public final class ResourceIds {
    /**
     * Each array lists its values in ascending order, and a value's position is the index a reader
     * uses, so inserting an entry shifts every later index.
     */
    public static final int[] attrIdsA = {2130969751, 2130969834};
    public static final int[] attrIdsB = {2130968992, 2130968993, 2130969229, 2130969230, 2130969535};
    public static final int[] attrIdsC = {2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903};
    public static final int[] attrIdsD = {2130968927};
    public static final int[] attrIdsE = {16842927, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969258, 2130969369};
    public static final int[] attrIdsF = {2130969212, 2130969525, 2130969549};
    public static final int[] attrIdsG = {2130969456};
    public static final int[] attrIdsH = {2130968928};
    public static final int[] attrIdsI = {2130969208, 2130969560};
    public static final int[] attrIdsJ = {2130969060};
    /**
     * attrIdsN below holds this array's values minus its second entry, so the value at index 2
     * here sits at index 1 there.
     */
    public static final int[] attrIdsK = {2130969052, 2130969189, 2130969272, 2130969725};
    public static final int[] attrIdsL = {2130968742, 2130968745, 2130968749, 2130968751, 2130968752, 2130968754, 2130968759};
    public static final int[] attrIdsM = {2130968592, 2130968970, 2130969035, 2130969773, 2130969929};
    public static final int[] attrIdsN = {2130969052, 2130969272, 2130969725};
    /*
     * The same arrays under the names the views read them by; each array holds its view's
     * attributes in the order of the indexes the view reads.
     */
    public static final int[] cardActionViewAttrs = attrIdsA;
    /**
     * These are reference assignments rather than copies: paymentMethodViewAttrs and attrIdsI are
     * one array object, so both names always see the same contents.
     */
    public static final int[] paymentMethodViewAttrs = attrIdsI;
    public static final int[] prefixedEditTextAttrs = attrIdsG;
    public static final int[] selectorErrorViewAttrs = attrIdsK;
    public static final int[] sphereCardViewAttrs = attrIdsL;
    public static final int[] sphereDetailItemLayoutAttrs = attrIdsM;
    public static final int[] spinnerErrorViewAttrs = attrIdsN;
}
