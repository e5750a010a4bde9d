/*
 * Declares the empty final class R$anim, which has no members.
 */
package it.ixnenex.browser;

public final class R$anim {}
