package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.td.Profiles
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Client-side Profiles implementation: each call serializes its arguments to JSON
// and sends them to the "Profiles" service through the API decorator.
class ProfilesProxy(
    private val __decorator : ApiDecorator
) : Profiles {

    /**
     * Each call goes through the decorator, which wraps the service request.
     */
    override suspend fun managers(profile: ProfileIdentifier
    ): List<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        JsonObjectWrapper(jsonObjectNode {
            putValue("profile") {
                value {
                    // The parameter type is non-null, so the let always runs; the value is written
                    // through the service registry.
                    profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                }
            }
        }).let { _payload ->
            __service.makeCallNotNull("Profiles", "managers", _payload, preferBinary = true) {
                // The response must be a JSON array; each element is read as a string and wrapped
                // as a Ref, so order follows the server's array.
                it.jsonArray.map {
                    val identifiers = it.string
                    Ref(identifiers)
                }
            }
        }
    }

    override suspend fun profile(profile: ProfileIdentifier
    ): Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        JsonObjectWrapper(jsonObjectNode {
            putValue("profile") {
                value {
                    profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                }
            }
        }).let { _payload ->
            __service.makeCallNotNull("Profiles", "profile", _payload, preferBinary = true) {
                // The result is read as a bare string, not an object, and becomes the Ref's
                // identifier.
                val identifiers = it.string
                Ref(identifiers)
            }
        }
    }

    override suspend fun profileByEmail(email: String
    ,verified: Boolean
    ): Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        JsonObjectWrapper(jsonObjectNode {

            // Both fields are always sent; the payload carries only email and verified, with no
            // profile identifier.
            put("email", email)

            put("verified", verified)
        }).let { _payload ->
            __service.makeCallNotNull("Profiles", "profileByEmail", _payload, preferBinary = true) {
                val identifiers = it.string
                Ref(identifiers)
            }
        }
    }

}
