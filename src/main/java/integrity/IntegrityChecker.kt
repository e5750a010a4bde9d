/*
 * Runs text through a native model and reports whether it produced any label other than "none",
 * with CrashGuard deciding when to skip and handling every throw so that failures yield false.
 */
package integrity

import ml.NativeBridge
import safety.CrashGuard

/**
 * Модуль интегрити
 */
object IntegrityChecker {

    @JvmField
    var sFlagFailed = false

    @JvmField
    var sFlagChecked = false

    /**
     * Проверка интегрити
     * @param s текст для модели
     * @return true, если модель вернула не "none"
     */
    fun check(s: String): Boolean {
        if (CrashGuard.isObjectCrashing(this)) {
            return false
        }
        val crashing: Boolean
        try {
            // The crash check is repeated inside try so that a throw from CrashGuard itself is
            // handled and turned into false.
            crashing = CrashGuard.isObjectCrashing(this)
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
            return false
        }
        var status: String? = null
        if (!crashing) {
            try {
                val inData = FloatArray(30)
                for (i in 0..29) {
                    inData[i] = 0f
                }
                // The model gets one 30-float row of zeros beside the text, so its answer depends
                // on s.
                val res = NativeBridge.predict(NativeBridge.Feature.MTML_INTEGRITY_DETECT, arrayOf(inData), arrayOf(s))
                // A null result or a null first entry both count as "none", which makes the method
                // return false.
                status = if (res != null) res[0] ?: "none" else "none"
            } catch (e: Throwable) {
                // If the handler throws, that second error is handled as well, and the result is
                // false either way.
                try {
                    CrashGuard.handleThrowable(this, e)
                } catch (e1: Throwable) {
                    CrashGuard.handleThrowable(this, e1)
                    return false
                }
                return false
            }
        }
        return "none" != status
    }
}
