/*
 * Forwards the error of a finished database write to the exception logger; a null result means
 * success and is ignored.
 */
package app.billing;

import clouddb.DbRef;
import database.Response2;
import app.consent.ErrorLogger;

public final class ErrorLogCallback implements DbRef.CompletionListener {
   @Override
   public final void onComplete(Response2 error) {
      if (error != null) {
         ErrorLogger.logException(error.getError());
      }

   }
}
