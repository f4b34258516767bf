/*
 * Resource ids of the dimensions used for the fast-scroll bar's thickness, its margin and its
 * minimum range, resolved through Resources at runtime.
 */
package androidx.recyclerview;

public final class R$dimen {
    public static final int fastscroll_default_thickness = 2131165541; // dimen.fastscroll_default_thickness
    public static final int fastscroll_margin = 2131165542; // dimen.fastscroll_margin
    public static final int fastscroll_minimum_range = 2131165543; // dimen.fastscroll_minimum_range
}
