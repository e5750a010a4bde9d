/*
 * Kotlin callback that completes a Single with consent details. It converts the
 * ConsentUserResponse through ConsentManager2.toConsentDetails and passes the result to the
 * emitter's onSuccess.
 */
package app.billing;

import app.consent.ConsentUserResponse;
import kotlin.Unit;
import io.reactivex.SingleEmitter;
import kotlin.jvm.functions.Function1;

public final class ResultForwarder implements Function1 {
   public final int mode;
   public final ConsentManager2 manager;
   public final SingleEmitter emitter;

   public ResultForwarder(ConsentManager2 manager, SingleEmitter emitter, int mode) {
      this.mode = mode;
      this.manager = manager;
      this.emitter = emitter;
   }

   @Override
   public final Object invoke(Object o) {
      int mode = this.mode;
      ConsentUserResponse response = (ConsentUserResponse) o;
      // Every mode value takes the same path. An argument that is not a ConsentUserResponse fails
      // the cast before the emitter is touched.
      switch (mode) {
         case 0: {
            this.manager.getClass();
            ConsentManager.ConsentResult details = ConsentManager2.toConsentDetails(response);
            this.emitter.onSuccess(details);
            return Unit.INSTANCE;
         }
         default: {
            this.manager.getClass();
            ConsentManager.ConsentResult details = ConsentManager2.toConsentDetails(response);
            this.emitter.onSuccess(details);
            return Unit.INSTANCE;
         }
      }
   }
}
