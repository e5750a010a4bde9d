/*
 * Contract for supplying a VendorList without arguments; implementations decide where it comes
 * from.
 */
package app.tcf;

import com.usercentrics.tcf.core.model.gvl.VendorList;

public interface VendorListProvider {

    VendorList getVendorList();

}
