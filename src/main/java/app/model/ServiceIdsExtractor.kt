/*
 * A function object that maps a ServiceItem to its ids, passable wherever a lambda is expected.
 */
package app.model

internal object ServiceIdsExtractor : (ServiceItem) -> List<String> {
    override fun invoke(it: ServiceItem): List<String> {
        return it.ids
    }
}
