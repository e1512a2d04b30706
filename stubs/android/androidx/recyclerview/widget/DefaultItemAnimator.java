// Stand-in for AndroidX RecyclerView (androidx.recyclerview:recyclerview): changes show at once, unanimated.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
