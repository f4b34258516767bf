/*
 * Attribute ids and indices for reading RecyclerView XML attributes. The array lists the attribute
 * ids passed to obtainStyledAttributes. Each int constant is a position in that array, used to
 * read the matching value from the resulting TypedArray.
 */
package androidx.recyclerview;

public final class R$styleable {
    public static final int RecyclerView_android_clipToPadding = 1;
    public static final int RecyclerView_android_descendantFocusability = 2;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 3;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static final int RecyclerView_layoutManager = 8;
    public static final int RecyclerView_reverseLayout = 9;
    public static final int RecyclerView_spanCount = 10;
    public static final int RecyclerView_stackFromEnd = 11;
    /**
     * The entries must stay in step with the index constants above. For example, index 8 must
     * remain the layout manager entry and index 0 the orientation entry.
     */
    public static final int[] RecyclerView = {
        16842948, 16842987, 16842993, 2130969167, 2130969168,
        2130969169, 2130969170, 2130969171, 2130969348, 2130969706,
        2130969790, 2130969805
    }; // styleable.RecyclerView
}
