/*
 * One function object that dispatches on kind to unrelated result handlers. Each branch casts p1,
 * callback and target to the types its kind expects, and a mismatch throws ClassCastException.
 * Kind 0 splits an init Result into ready-status or error callbacks. Kind 1 posts TCF data to the
 * dispatcher. Kind 2 hands declarations from a content source to the callback. Kind 3 posts a
 * callback task after an error. Every other kind fills a TcModel from a vendor list.
 */
package app.consent

import cookie.CookieInformationService
import app.gvl.TcModel
import ads.player.ServiceHub
import app.tcf.ContentSource
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.tcf.core.model.gvl.Declarations
import com.usercentrics.tcf.core.model.gvl.VendorList

class ResultDispatchLambda(val kind: Int, val callback: Any?, val target: Any?) : (Any?) -> Any? {

    /**
     * Takes the same three values in a different order and forwards them unchanged.
     */
    constructor(target: Any?, callback: Function<*>, kind: Int) : this(kind, callback, target)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val result = p1 as Result<Any?>
                // Only one of the two callbacks runs, because a Result holds either a value or an
                // exception.
                if (result.isSuccess) {
                    val adJsRepository = result.getOrNull() as ArchiveFileInfo
                    val readyStatus = adJsRepository.readyStatus()
                    val function1 = callback as (UsercentricsReadyStatus) -> Unit
                    function1.invoke(readyStatus)
                }

                val exception = result.exceptionOrNull() as UsercentricsException?
                if (exception != null) {
                    val error = UsercentricsError(exception)
                    val function1 = target as (UsercentricsError) -> Unit
                    function1.invoke(error)
                }

                return Unit
            }
            1 -> {
                val tcfData = p1 as TCFData
                callback as (TCFData) -> Unit

                val dispatcher = (target as UsercentricsInternal).components.getDispatcher()
                // The TCF callback is not called directly. It is wrapped in ConsentDispatch kind 0
                // and handed to the dispatcher through post.
                dispatcher.post(ConsentDispatch(0, callback, tcfData))

                return Unit
            }
            2 -> {
                p1 as Unit
                val tcfSource = target as ServiceHub

                val gvlField: Declarations = (tcfSource.primary as ContentSource)
                    .declarations()!!

                callback as (Declarations) -> Unit
                callback.invoke(gvlField)

                return Unit
            }
            3 -> {
                p1 as Throwable
                target as () -> Any?
                callback as CookieInformationService

                callback.dispatcher
                    .post(
                        CallbackTask(
                            target,
                            1
                        )
                    )

                return Unit
            }
            else -> {
                p1 as VendorList
                target as TcModel
                callback as (TcModel) -> Unit

                // Every vendor-list field is copied onto the model before the vendors are mapped.
                target.purposes = p1.f
                target.specialPurposes = p1.i
                target.features = p1.g
                target.specialFeatures = p1.h
                target.stacks = p1.j
                target.dataCategories = p1.k_3
                target.vendorListVersion = p1.c
                target.vendors = p1.e
                // fullVendorList gets the same vendors value. isReady is set only after
                // mapVendors(null) has run, so the callback receives the model in that state.
                target.fullVendorList = target.vendors!!
                target.mapVendors(null)
                target.isReady = true
                callback.invoke(target)

                return Unit
            }
        }
    }
}
