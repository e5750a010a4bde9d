/*
 * Converts consent SDK data into UI prop lists. Categories are paired with the services whose
 * categorySlug matches their a value, and TCF purposes and special features are sorted by their c
 * value and wrapped with their checkbox state. The three companion functions keep no state: each
 * reads its inputs and returns new lists.
 */
package app.consent

import app.model.ServiceItem
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory

internal class ConsentPropsMapper {
    companion object {
        fun groupServicesByCategory(
            categories: List<UsercentricsCategory>,
            services: List<ServiceItem>
        ): List<CategoryProps> {
            // Categories whose e is true are dropped before matching. Each remaining category
            // scans the whole services list, so the cost grows with categories times services.
            return categories.filterNot { it.e }
                .map { cat ->
                    val serviceItems = services.filter { service -> service.categorySlug == cat.a }
                    // Example: with d false and services consented [false, true], checked is true;
                    // with d true, checked is true whatever the services hold. Categories with no
                    // matching services are still removed by the final filter, even when d is
                    // true.
                    CategoryProps(
                        category = cat,
                        checked = (!cat.d && serviceItems.any { service -> service.consent.status })
                            || cat.d, // at least one service is consented or whole category is consented
                        services = serviceItems
                    )
                }
                .filter { categoryProps -> categoryProps.services.isNotEmpty() }
        }

        fun toPurposeProps(tcfData: TCFData): List<PurposeProps> {
            // compareValues sorts null c values first. A null e makes checked false, while a null
            // g leaves legitimateInterestChecked true.
            return tcfData.b_4.sortedWith { p0: TCFPurpose, p1: TCFPurpose -> compareValues(p0.c, p1.c) }
                .map {
                    PurposeProps(
                        checked = it.e == true,
                        legitimateInterestChecked = it.g ?: true,
                        purpose = it
                    )
                }
                .toList()
        }

        fun toSpecialFeatureProps(tcfData: TCFData): List<SpecialFeatureProps> {
            return tcfData.c.sortedWith { p0, p1 -> compareValues(p0.c, p1.c) }
                .map { SpecialFeatureProps(checked = it.e == true, specialFeature = it) }
                .toList()
        }
    }
}
