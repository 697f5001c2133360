package circlet.rd.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.RdProjectSettings
import circlet.rd.api.RdProjectSettingsService
import circlet.rd.api.RdProjectSettingsUpdate

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side proxy for RdProjectSettingsService: each method wraps its remote call in the
 * decorator and sends its argument as one named JSON field.
 */
internal class RdProjectSettingsServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : RdProjectSettingsService {
    init {
        // Registers this service name with a fixed hash string, so the service knows which API
        // shape the proxy was built for.
        __service.registerVersion("RdProjectSettingsService", "2dc93f77da8484712d645ff8abdb24fbe295a9c2")
    }

    override suspend fun getProjectSettings(projectIdentifier: ProjectIdentifier): RdProjectSettings {
        return __decorator.decorateApiCall {
            val _arguments: JsonObject = jsonObjectNode {
            "projectIdentifier".putValue { value {
            // The null check cannot fail for these non-null parameters; the value is always
            // written.
            if (projectIdentifier != null) projectIdentifier.jsonify_ProjectIdentifier(this, __service.registry)}}}
            // makeCallNotNull requires a response body, which is parsed into RdProjectSettings.
            __service.makeCallNotNull("RdProjectSettingsService", "getProjectSettings", _arguments, true) { _bodyJson, _context -> _bodyJson.parse_RdProjectSettings(_context) }
        }
    }

    override suspend fun updateProjectSettings(projectSettingsUpdate: RdProjectSettingsUpdate) {
        __decorator.decorateApiCall {
            val _arguments: JsonObject = jsonObjectNode {
            "projectSettingsUpdate".putValue { value {
            if (projectSettingsUpdate != null) projectSettingsUpdate.jsonify_RdProjectSettingsUpdate(this, __service.registry)}}}
            // No result is parsed; the call returns Unit.
            __service.makeCall("RdProjectSettingsService", "updateProjectSettings", _arguments, true)
        }
    }
}
