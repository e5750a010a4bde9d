/*
 * Adapts a plain callback to a transition listener, so the callback runs each time a transition
 * ends.
 */
package consent

import androidx.transition.Transition

class TransitionEndListener(@JvmField val endCallback: () -> Unit) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}
    override fun onTransitionEnd(transition: Transition) {
        endCallback.invoke()
    }

    /**
     * A cancelled transition does not run endCallback.
     */
    override fun onTransitionCancel(transition: Transition) {}
    override fun onTransitionPause(transition: Transition) {}
    override fun onTransitionResume(transition: Transition) {}
}
