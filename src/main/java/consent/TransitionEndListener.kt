package consent

import androidx.transition.Transition
import app.lazy.UnitValue
import functions.Supplier

class TransitionEndListener(@JvmField val endCallback: Supplier<UnitValue>) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}
    /**
     * Only a finished transition runs the callback; a cancelled one does not.
     */
    override fun onTransitionEnd(transition: Transition) {
        endCallback.invoke()
    }

    override fun onTransitionCancel(transition: Transition) {}
    override fun onTransitionPause(transition: Transition) {}
    override fun onTransitionResume(transition: Transition) {}
}
