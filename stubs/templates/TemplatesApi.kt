// Stands in for the Usercentrics SDK's service templates API: asks the consent service's aggregator for the templates requested.
package templates

import network.HttpResponse
import plugin.ServiceRequest

class TemplatesApi(private val baseUrl: String) {

    fun fetchServices(language: String, requests: List<ServiceRequest>, headers: Map<String, String>): HttpResponse =
        HttpResponse.get("$baseUrl/aggregate/$language.json?templates=" + requests.joinToString(",") { "${it.templateId}@${it.version}" }, headers)
}
