// Stands in for the Usercentrics SDK's service request: one service template, by id and version, asked of the aggregator.
package plugin

data class ServiceRequest(val templateId: String, val version: String)
