/**
 * Stand-in for the Usercentrics variant enum (UsercentricsVariant), named variants.ActiveVariant in
 * the minified build: the legal framework the consent configuration uses.
 */
package variants;

public enum ActiveVariant {
    DEFAULT,
    CCPA,
    TCF
}
