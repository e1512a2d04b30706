// Stand-in for android-gif-drawable (pl.droidsonroids.gif:android-gif-drawable).
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
