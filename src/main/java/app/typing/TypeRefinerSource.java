/*
 * Holds a static reference to the shared default RxHelper and declares an equality check over two
 * Source values.
 */
package app.typing;

import app.types.Source;

public interface TypeRefinerSource {
   /**
    * Reading this triggers initialization of the nested defaults class in TypeRefinerContext.
    */
   static RxHelper refiner = TypeRefinerContext.TypeRefinerContextDefaults.defaultContext;

   public interface TypeEqualityChecker {
      boolean areEqual(Source first, Source second);
   }
}
