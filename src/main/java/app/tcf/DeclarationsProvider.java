/*
 * Contract for looking up a Declarations object by a vendor ID string.
 */
package app.tcf;

import com.usercentrics.tcf.core.model.gvl.Declarations;

public interface DeclarationsProvider {

    Declarations getDeclarations(String vendorId);

}
