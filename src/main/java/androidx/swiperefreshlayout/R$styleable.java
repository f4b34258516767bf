/*
 * Attribute id arrays for the styleables this library reads, such as color state list items, font
 * families and gradient colors. Each array is passed to obtainStyledAttributes.
 */
package androidx.swiperefreshlayout;

public final class R$styleable {
    /**
     * Index 0 points at the only entry of the SwipeRefreshLayout array, the progress spinner
     * background color attribute.
     */
    public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 0;
    /**
     * Each value's position within its array is the index used to read the resulting TypedArray,
     * so reordering entries changes which attribute an index reads.
     */
    public static final int[] ColorStateListItem = {
        16843173, 16843551, 16844359, 2130968637, 2130969334
    }; // styleable.ColorStateListItem
    public static final int[] FontFamily = {
        2130969213, 2130969214, 2130969215, 2130969216, 2130969217,
        2130969218, 2130969219
    }; // styleable.FontFamily
    public static final int[] FontFamilyFont = {
        16844082, 16844083, 16844095, 16844143, 16844144,
        2130969211, 2130969220, 2130969221, 2130969222, 2130970041
    }; // styleable.FontFamilyFont
    public static final int[] GradientColor = {
        16843165, 16843166, 16843169, 16843170, 16843171,
        16843172, 16843265, 16843275, 16844048, 16844049,
        16844050, 16844051
    }; // styleable.GradientColor
    public static final int[] GradientColorItem = {
        16843173, 16844052
    }; // styleable.GradientColorItem
    public static final int[] SwipeRefreshLayout = {
        2130969848
    }; // styleable.SwipeRefreshLayout
}
