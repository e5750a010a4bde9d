/*
 * Routes one asynchronous result to a follow-up step chosen by kind. An error can be posted or
 * dispatched as a deferred callback, or reported to a listener. Data can also be copied into an
 * owner object before the callback runs. owner and callback are held untyped and cast per branch,
 * so each call site must pair its kind with matching owner, callback and result types, or a
 * ClassCastException is thrown.
 */
package app.consent

import cmp.CmpDataLoader
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.tcf.core.model.gvl.Declarations
import com.usercentrics.tcf.core.model.gvl.VendorList
import errors.ErrorListener
import gvl.VendorListRepository
import loader.VendorListLoader
import resolver.ServiceResolver
import tcf.VendorListModel

// One callback class shared by several call sites; `kind` selects the behaviour.
class DispatchLambda2(
    private val kind: Int,
    private val owner: Any?,
    private val callback: Any?,
) : (Any?) -> Unit {

    /**
     * Used by the vendor-list loader and always selects kind 3, whose branch ignores the incoming
     * result.
     */
    constructor(callback: ResultDispatchLambda, owner: VendorListLoader) : this(3, owner, callback)

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val error = result as UsercentricsException
                val owner = owner as SdkCore
                // The callback is not run here; it is wrapped with the error in DeferredCallback
                // kind 1 and posted to the owner's main dispatcher.
                owner.container.mainDispatcher().post(DeferredCallback(1, callback as (Any?) -> Any?, error))
            }
            1 -> {
                val consents = result as TCFData
                val vendors = callback as List<*>
                val tcString = consents.g
                val owner = owner as SdkCore
                // In this branch the callback slot holds a vendor list rather than a function; it
                // is handed to the owner together with the result's g value.
                owner.applyTcfData(tcString, vendors)
            }
            2 -> {
                val error = result as UsercentricsError
                val serviceResolver = owner as ServiceResolver
                (serviceResolver.listener as ErrorListener).onError(error)
                (callback as (Any?) -> Any?).invoke(error)
            }
            3 -> {
                val vendorList: VendorList =
                    ((owner as VendorListLoader).repository as VendorListRepository).vendorList()!!
                (callback as (Any?) -> Any?).invoke(vendorList)
            }
            4 -> {
                val cmpPayload = result as List<*>
                (owner as CmpDataLoader).dispatcher.dispatch(DeferredCallback(6, callback as (Any?) -> Any?, cmpPayload))
            }
            else -> {
                // Any kind other than 0 to 4 lands here. All six declaration groups are copied
                // onto the model before the no-argument callback runs, so the callback sees a
                // fully updated model.
                val declarations = result as Declarations
                val owner = owner as VendorListModel
                owner.purposes = declarations.a
                owner.specialPurposes = declarations.b
                owner.features = declarations.c
                owner.specialFeatures = declarations.d
                owner.stacks = declarations.e
                owner.dataCategories = declarations.f
                (callback as () -> Any?).invoke()
            }
        }
    }
}
