/*
 * Declares the empty final class R$string, which has no members.
 */
package it.ixnenex.browser;

public final class R$string {}
