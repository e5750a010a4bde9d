package structures

/**
 * A publisher's restriction on a purpose, with its 2-bit id in the TC string.
 */
enum class RestrictionType(val id: Int) {
    NOT_ALLOWED(0),
    REQUIRE_CONSENT(1),
    REQUIRE_LEGITIMATE_INTEREST(2),
}
