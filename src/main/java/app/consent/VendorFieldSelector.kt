/*
 * Returns field g of a given TCF vendor; instance is one shared, reusable selector.
 */
package app.consent

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

class VendorFieldSelector : (TCFVendor) -> Any? {
    override fun invoke(vendor: TCFVendor) = vendor.g
    companion object {
        val instance = VendorFieldSelector()
    }
}
