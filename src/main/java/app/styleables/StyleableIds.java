/*
 * Keeps public int arrays of resource ids grouped by widget kind. Being final fixes only each
 * array reference, not the elements.
 */
package app.styleables;

public final class StyleableIds {
    public static final int[] buttonAttrs = {2130968896, 2130969095, 2130969096, 2130969678, 2130969699};
    public static final int[] cardAttrs = {2130968813, 2130968814, 2130968815, 2130968816};
    public static final int[] chipAttrs = {2130968656, 2130968964, 2130969023, 2130969687};
    public static final int[] pillAttrs = {2130969834};
    /**
     * Fourteen consecutive values, the longest of these arrays.
     */
    public static final int[] tabAttrs = {2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627,
            2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634};
    public static final int[] badgeAttrs = {2130969940};
}
