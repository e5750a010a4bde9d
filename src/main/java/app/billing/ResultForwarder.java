package app.billing;

import app.consent.ConsentUserResponse;
import app.lazy.UnitValue;
import hj.FileOperationObservable;
import ti.ValueEmitter;
import tm.ResultFunction;

/**
 * Maps a user consent response to ConsentDetails and hands it to the emitter as success.
 */
public final class ResultForwarder implements ResultFunction {
   public final int mode;
   public final ConsentManager2 manager;
   public final ValueEmitter emitter;

   public ResultForwarder(ConsentManager2 manager, FileOperationObservable.FileOperationEmitter emitter, int mode) {
      this.mode = mode;
      this.manager = manager;
      this.emitter = emitter;
   }

   @Override
   public final Object invoke(Object o) {
      int mode = this.mode;
      ConsentUserResponse response = (ConsentUserResponse) o;
      // Both branches behave the same, so the mode does not change the result.
      switch (mode) {
         case 0: {
            this.manager.getClass();
            AdWebView.ConsentDetails details = ConsentManager2.toConsentDetails(response);
            ((FileOperationObservable.FileOperationEmitter) this.emitter).onSuccess(details);
            return UnitValue.INSTANCE;
         }
         default: {
            this.manager.getClass();
            AdWebView.ConsentDetails details = ConsentManager2.toConsentDetails(response);
            ((FileOperationObservable.FileOperationEmitter) this.emitter).onSuccess(details);
            return UnitValue.INSTANCE;
         }
      }
   }
}
