/*
 * Declares the empty final class R$attr, which has no members.
 */
package it.ixnenex.browser;

public final class R$attr {}
