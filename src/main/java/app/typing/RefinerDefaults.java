/*
 * Holds one shared TextToken built once in a static initializer.
 */
package app.typing;

import common.TextToken;

public final class RefinerDefaults {
   public static final TextToken kotlinTypeRefiner;

   static {
      // Built from a name string and the int 0.
      kotlinTypeRefiner = new TextToken("KotlinTypeRefiner", 0);
   }
}
