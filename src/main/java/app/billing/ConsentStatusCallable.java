/*
 * Decides from a UsercentricsReadyStatus how consent is resolved, and returns a Single rather than
 * a value. When the status field a is false, it wraps the mapped consents right away. Otherwise it
 * defers the stored TCF check in TcfConsentTask mode 0, maps the result and recovers from its
 * errors, then chains a follow-up step built from the owner and the status.
 */
package app.billing;

import com.usercentrics.sdk.UsercentricsReadyStatus;

import app.consent.ErrorLogger;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ConsentStatusCallable implements Callable {
   public final ConsentManager2 owner;

   public final UsercentricsReadyStatus readyStatus;

   public ConsentStatusCallable(final ConsentManager2 owner, final UsercentricsReadyStatus readyStatus) {
      this.owner = owner;
      this.readyStatus = readyStatus;
   }

   @Override
   public final Object call() {
       ConsentManager2 owner = this.owner;
       // Fails fast with NullPointerException before any Single is built when the owner is null.
       Objects.requireNonNull(owner);
       UsercentricsReadyStatus readyStatus = this.readyStatus;
       if (!readyStatus.a) {
           ArrayList consents = ConsentManager2.mapConsents(readyStatus.b);
           final ConsentManager.ConsentResult consentStatus = new ConsentManager.ConsentResult(readyStatus.a, consents);
           return Single.just(consentStatus);
       }
       // call function for calculate state of consent !!
       ErrorLogger.getInstance().getClass();
       final TcfConsentTask tcfConsentTask = new TcfConsentTask(owner, 0);
       // defer reads the stored consent string at subscription time, and turns anything thrown
       // there, such as an unsupported TCF version, into an error signal.
       final Single callableSingle = Single.defer(tcfConsentTask);
       final ConsentProviderMapper mapper = new ConsentProviderMapper(22);
       final Single singleObserveOn = callableSingle.map(mapper);
       final ConsentProviderMapper mapper2 = new ConsentProviderMapper(21);
       // Errors from the check or the mapping resume through ConsentProviderMapper instead of
       // failing the caller's chain.
       final Single cloudOperation = singleObserveOn.onErrorResumeNext(mapper2);
       final androidx.privacysandbox.ads.adservices.java.internal.a_2 callback =
             new androidx.privacysandbox.ads.adservices.java.internal.a_2(8, owner, readyStatus);
       return cloudOperation.flatMap(callback);
   }
}
