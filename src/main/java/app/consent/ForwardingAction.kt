/*
 * Adapts a no-argument action so that invoking this object calls it once.
 */
package app.consent

class ForwardingAction(
    private val action: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> action()
            else -> action()
        }
    }
}
