/*
 * Fetches service templates for a language and a list of requests through TemplatesApi. The call
 * is wrapped in the inherited request helper and sent with the inherited headers. The body is then
 * decoded as NewServiceTemplates with the shared SerializationConfig json, and the a list is
 * returned.
 */
package consent.settings

import app.consent2.Switchable
import com.usercentrics.sdk.services.api.NewServiceTemplates
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import cyvonix.CyvoNixStorage
import kotlinx.serialization.decodeFromString
import logging.UsercentricsLogger
import network.BaseApiClient
import plugin.ServiceRequest
import serialization.JsonParser
import serialization.SerializationConfig
import templates.TemplatesApi

internal class ServiceTemplateRepository(
    private val api: TemplatesApi,
    json: JsonParser,
    logger: UsercentricsLogger,
    cyvoNixStorage: CyvoNixStorage,
    networkStrategy: Switchable,
) : BaseApiClient(logger, cyvoNixStorage, networkStrategy), ServicesProvider {

    override val sourceName: String
        get() = "aggregator"

    override fun loadServices(
        language: String,
        requests: List<ServiceRequest>,
    ): List<UsercentricsService> {
        val response = request { api.fetchServices(language, requests, headers()) }
        // A body that doesn't match NewServiceTemplates makes decodeFromString throw straight to
        // the caller.
        val serialized = SerializationConfig.json.decodeFromString<NewServiceTemplates>(response.body)
        return serialized.a
    }
}
