/*
 * Pairs an integer kind with an optional label, and the kind decides how toString renders the
 * token. A static hash helper tries an external helper first and falls back to a local MD5 hex
 * digest, returning an empty string if both fail.
 */
package common

import java.nio.charset.Charset
import java.security.MessageDigest

class TextToken {
    /** Selects how [toString] renders this token. */
    val kind: Int

    var label: String? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(label: String?, kind: Int) {
        this.kind = kind
        this.label = label
    }

    /**
     * This constructor fixes kind at 4, which toString does not handle, so these tokens render
     * with the default Object form.
     */
    constructor(label: String) {
        this.kind = 4
        this.label = label
    }

    override fun toString(): String {
        when (kind) {
            // Kind 0 returns the bare label and throws if label is null.
            0 -> return label!!
            2 -> return "<" + label + ">"
            else -> return super.toString()
        }
    }

    companion object {
        /**
         * Hashes [input] with the SDK helper, falling back to a hex-encoded MD5 digest,
         * or an empty string if both fail.
         */
        @JvmStatic
        fun hash(input: String): String {
            var digest = ""
            try {
                digest = com.ironsource.sdk.utils.c_2.a(input)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                try {
                    val md5 = MessageDigest.getInstance("MD5")
                    val messageDigest = input.toByteArray(Charset.defaultCharset())
                    md5.update(messageDigest)
                    val digestBytes = md5.digest()
                    val sb = StringBuilder()
                    for (b in digestBytes) {
                        // Masking with 0xFF makes a byte of -1 read as 255 ("ff") instead of a
                        // sign-extended value. A byte such as 0x0a gives "a" and gets a leading
                        // zero below, so each byte adds exactly two characters.
                        val hexString = Integer.toHexString(0xFF and b.toInt())
                        if (hexString.length < 2) {
                            sb.append("0$hexString")
                        } else {
                            sb.append(hexString)
                        }
                    }
                    digest = sb.toString()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    digest = ""
                }

            }

            return digest
        }
    }
}
