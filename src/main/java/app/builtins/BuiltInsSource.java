/*
 * Marker interface that narrows BuiltInsModule without adding members.
 */
package app.builtins;

public interface BuiltInsSource extends BuiltInsModule {
}
