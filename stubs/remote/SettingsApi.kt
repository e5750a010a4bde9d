// Stands in for the Usercentrics SDK's settings API: GETs one settings file (id, version, language) from the consent service.
package remote

import network.HttpResponse

class SettingsApi(private val baseUrl: String) {

    fun fetchSettings(settingsId: String, version: String, language: String, headers: Map<String, String>): HttpResponse =
        HttpResponse.get("$baseUrl/settings/$settingsId/$version/$language.json", headers)
}
