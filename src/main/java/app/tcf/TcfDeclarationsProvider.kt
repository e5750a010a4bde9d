/*
 * Loads declarations for a language through BaseApiClient.executeRequest, which wraps the fetcher
 * call, then decodes the response body as Declarations with SerializationConfig.json.
 */
package app.tcf

import client.BaseApiClient
import com.usercentrics.tcf.core.model.gvl.Declarations
import cyvonix.CyvoNixStorage
import json.JsonParser
import json.SerializationConfig
import logging.Logger
import app.consent2.Switchable
import remote.DeclarationsFetcher

class TcfDeclarationsProvider(
    val fetcher: DeclarationsFetcher,
    jsonParser: JsonParser,
    logger: Logger,
    cyvoNixStorage: CyvoNixStorage,
    networkStrategy: Switchable
) : BaseApiClient(logger, cyvoNixStorage, networkStrategy), DeclarationsProvider {
    override val cacheKey: String
        get() = "tcf-declarations"

    override fun getDeclarations(language: String): Declarations {
        // A body that is not valid Declarations JSON makes decodeFromString throw, so no partial
        // result is returned.
        return executeRequest {
            fetcher.fetch(language, headers)
        }.let { SerializationConfig.json.decodeFromString(it.body) }
    }
}
