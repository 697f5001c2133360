package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.Profiles
import circlet.platform.api.ATimeZone
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Implements Profiles by sending each call through the decorator.
 */
private class ProfilesProxy(private val __decorator : ApiDecorator) : Profiles {

    // Builds the JSON payload for the profile and sends it through the API decorator.
    override suspend fun profileTimezone(profile : ProfileIdentifier) : ATimeZone = __decorator.decorateApiCall {
        val profile = profile
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
            "profile".putValue {
                value {
                    // The null check never fails for this non-null parameter, so "profile" is
                    // always serialized through the service registry.
                    if (profile != null) profile.jsonify_ProfileIdentifier(this, get__service().registry)
                }
            }
        })
        // Service "Profiles", method "profileTimezone"; the true flag and makeCallNotNull mean the
        // reply must be non-null, and parse_ATimeZone turns it into the result.
        get__service().makeCallNotNull("Profiles", "profileTimezone", _payload, true) { json, registry ->
            json.parse_ATimeZone(registry)
        }
    }

}
