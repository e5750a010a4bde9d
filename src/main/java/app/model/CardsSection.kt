package app.model

/**
 * Content of a second-layer section: service cards shown with their details, or compact cards.
 */
sealed interface CardsSection

/** Service groups whose cards show their detail entries. */
class DetailedCardsSection(val groups: List<ServiceGroup>) : CardsSection

/** Service groups shown as compact cards without detail entries. */
class CompactCardsSection(val groups: List<ServiceGroup>) : CardsSection
