/*
 * Holds the resource id of the attribute that supplies the default RecyclerView style.
 */
package androidx.recyclerview;

public final class R$attr {
    public static final int recyclerViewStyle = 2130969697; // attr.recyclerViewStyle
}
