/*
 * Exposes a type system and a type checker and holds the shared default context. The nested
 * defaults class builds one RxHelper from the Default instances of InterstitialDismissHandler and
 * TypePreprocessor. TypeRefinerSource's refiner field reads that same helper, so both interfaces
 * share one object.
 */
package app.typing;

import app.checker.TypeChecker;

public interface TypeRefinerContext extends TypeRefinerSource {
    /**
     * As an interface field, this is implicitly public, static and final.
     */
    TypeRefinerContextDefaults defaults = TypeRefinerContextDefaults.instance;

    InterstitialDismissHandler typeSystem();

    TypeChecker typeChecker();

    final class TypeRefinerContextDefaults {
        public static final TypeRefinerContextDefaults instance = new TypeRefinerContextDefaults();
        /**
         * Created when the nested class is first initialized, which happens when this field or
         * instance is first read.
         */
        public static final RxHelper defaultContext = new RxHelper(InterstitialDismissHandler.Default.instance, TypePreprocessor.Default.instance);
    }
}
