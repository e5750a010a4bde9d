/*
 * Single-method lookup that returns a LegalBasisLocalization for a string key.
 */
package localization;

import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization;

public interface MivaNiaLocalizer {
  LegalBasisLocalization localize(String mivaNiaKey);
}
