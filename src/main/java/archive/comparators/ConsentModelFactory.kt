/*
 * Turns Usercentrics settings and optional TCF data into display models: a lazily built, sorted
 * stack list with a consent flag per stack, a titled service group made from two service lists,
 * and a d_2 entry for one stack. The methods share no mutable state. Construction reads settings.t
 * with !! for two private flags, so the factory cannot be built when t is null. The stack list
 * alone depends on tcfData.
 */
package archive.comparators

import app.consent.StackComparator
import app.consent.StackProps
import app.model.ConsentOption
import app.model.LinkInfo
import app.model.ServiceGroup
import app.model.ServiceItem
import com.usercentrics.sdk.models.settings.a_2
import com.usercentrics.sdk.models.settings.b
import com.usercentrics.sdk.models.settings.d_2
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import customization.ConsentCustomization

internal class ConsentModelFactory(
    private val settings: UsercentricsSettings,
    private val tcfData: TCFData?,
    private val customization: ConsentCustomization,
    private val isInitial: Boolean,
    private val categories: List<UsercentricsCategory>,
    private val services: List<ServiceItem>,
) {
    /**
     * Computed once, on first read, so a null tcfData throws there rather than at construction.
     * Stacks from e are sorted with StackComparator; each is then matched with the b_4 and c
     * entries whose c id appears in its d and e lists.
     */
    val stacks: Lazy<List<StackProps>> = lazy {
        tcfData!!.e
            .sortedWith(StackComparator)
            .map { stack ->
                val purposes = tcfData.b_4.filter { stack.d.contains(it.c) }
                val features = tcfData.c.filter { stack.e.contains(it.c) }

                // A stack counts as consented when any of its purposes or special features is.
                val hasConsent = purposes.any { it.e == true } || features.any { it.e == true }

                // Because of == true, a null flag counts as not consented. For example, purposes
                // flagged null and false plus one feature flagged true still give hasConsent =
                // true.
                StackProps(hasConsent = hasConsent, stack = stack)
            }
            .toList()
    }

    /**
     * Output order is every legitimate entry, then every consent entry. An entry present in both
     * lists appears twice, because + concatenates without removing duplicates. Entries whose d
     * flag is true are dropped.
     */
    fun buildLayer(
        title: String,
        consent: ArrayList<d_2>,
        legitimate: ArrayList<d_2>,
    ): ServiceGroup {
        val services = buildList {
            (legitimate + consent).forEach { service ->
                if (service.d) return@forEach

                val linkInfo = when {
                    // When flag U of settings.t is set, each item gets a LinkInfo with empty HTML
                    // fields and the entry's h as its vendor link; otherwise the item gets null.
                    settings.t!!.U -> LinkInfo(
                        htmlContent = "",
                        htmlSupportedProviderContent = "",
                        supportedVendorLink = service.h,
                    )

                    else -> null
                }

                add(a_2(service, linkInfo, null))
            }
        }

        return ServiceGroup(
            title = title,
            services = services,
            bulkActions = null,
        )
    }

    /**
     * Uses the opposite d filter from buildLayer: only entries with d true whose b is in targetIds
     * are kept. For example, targetIds ["x"] with entries (d=true, b="x") and (d=false, b="x")
     * yields one option, unlocked and enabled per e.
     */
    fun buildServiceSettings(
        stackModel: StackProps,
        targetIds: List<String>,
        services: ArrayList<d_2>,
    ): d_2 {
        val serviceCategories = services
            .filter { it.d && it.b in targetIds }
            .map {
                b(
                    it.a,
                    ConsentOption(isEnabled = it.e, isLocked = false),
                )
            }

        return d_2(
            stackModel,
            isHideMivaNia,
            serviceCategories,
        )
    }

    /**
     * Read once at construction as the inverse of flag y, and passed into every d_2 that
     * buildServiceSettings returns.
     */
    private val isHideMivaNia = !settings.t!!.y

    private val isTcfEnabled = settings.t!!.A

    companion object
}
