/*
 * Declares the empty final class R$id, which has no members.
 */
package it.ixnenex.browser;

public final class R$id {}
