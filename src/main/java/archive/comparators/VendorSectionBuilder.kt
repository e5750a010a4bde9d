/*
 * Assembles the text sections of a TCF vendor detail view from one VendorProps. Each optional
 * SectionEntry lists one vendor id-and-name collection as bullet lines under a title taken from
 * TCF2 settings. Properties are initialised in declaration order at construction. tcf2Settings is
 * a getter with no backing field, so it is usable before its declaration. settings.t must be
 * non-null throughout.
 */
package archive.comparators

import app.consent.VendorProps
import app.model.SectionEntry
import app.model.SectionText
import com.usercentrics.sdk.models.settings.d_2
import com.usercentrics.sdk.services.tcf.interfaces.IdAndName
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.tcf.core.model.gvl.RetentionPeriod
import labels.TextLabels

internal class VendorSectionBuilder(
    vendorProps: VendorProps,
    private val settings: UsercentricsSettings,
    private val labels: TextLabels,
) {
    val settingsModel: d_2 = d_2(vendorProps, settings.t!!.A)
    val vendor: TCFVendor = vendorProps.vendor

    /**
     * Purposes and data categories pass a retention table from vendor.v, so their lines may carry
     * a day count. Every other section passes null and shows names only.
     */
    val purposes: SectionEntry? = buildSection(
        title = tcf2Settings.l,
        items = vendor.i,
        retention = vendor.v?.b,
    )

    val legitimateInterestPurposes: SectionEntry? = buildSection(
        title = tcf2Settings.B,
        items = vendor.w,
        retention = null,
    )

    /**
     * Built only when both vendor.v and its a are non-null. The value then becomes a single bullet
     * under title C.
     */
    val retentionNotice: SectionEntry? = vendor.v?.a?.let {
        SectionEntry(
            title = tcf2Settings.C,
            description = SectionText("• $it"),
        )
    }

    val features: SectionEntry? = buildSection(
        title = tcf2Settings.k_3,
        items = vendor.f,
        retention = null,
    )

    val dataCategories: SectionEntry? = buildSection(
        title = tcf2Settings.n,
        items = vendor.l,
        retention = vendor.v?.c
    )

    val specialPurposes: SectionEntry? = buildSection(
        title = tcf2Settings.j,
        items = vendor.b_4,
        retention = null,
    )

    val specialFeatures: SectionEntry? = buildSection(
        title = tcf2Settings.m,
        items = vendor.k_3,
        retention = null,
    )

    /**
     * Each item's id a is looked up in the retention table. If no entry exists, or no table is
     * given, the bullet shows the name alone. A blank joined text, including one from an empty
     * items list, yields null, so the section is omitted.
     */
    private fun buildSection(
        title: String,
        items: List<IdAndName>,
        retention: RetentionPeriod?
    ): SectionEntry? = items.joinToString("\n") { item ->
        val days = retention?.a?.get(item.a)
        item.b.trim().let { name ->
            when {
                // Example: name " Storage " trimmed, with days 30 and C "Retention", gives "•
                // Storage (Retention: 30)".
                days != null -> "• $name (${tcf2Settings.C}: $days)"
                else -> "• $name"
            }
        }
    }.takeUnless { it.isBlank() }?.let {
        SectionEntry(title = title, description = SectionText(it))
    }

    private val tcf2Settings: TCF2Settings
        get() = settings.t!!
}
