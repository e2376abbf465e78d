/*
 * Declares start, listener registration and cancel operations on an Android Animator behind one
 * interface.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

interface AnimatorHelper {
    void start(Animator animator);
    void addListener(Animator animator, AnimatorListenerAdapter listenerAdapter);
    void cancel(Animator animator);
}
