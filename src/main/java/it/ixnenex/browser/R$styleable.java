/*
 * Declares the empty final class R$styleable, which has no members.
 */
package it.ixnenex.browser;

public final class R$styleable {}
