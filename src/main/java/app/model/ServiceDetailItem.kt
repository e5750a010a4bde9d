package app.model

/**
 * One entry of a service's details as the settings give it: a title and its content.
 */
class ServiceDetailItem(val title: String?, val content: ServiceDetailContent)

/** Content of a detail entry: plain text, a link, or the service's storage information. */
sealed interface ServiceDetailContent

class TextContent(val text: String) : ServiceDetailContent

class LinkContent(val url: String) : ServiceDetailContent

class StorageInformationContent(val info: PredefinedUIStorageInformationButtonInfo) : ServiceDetailContent
