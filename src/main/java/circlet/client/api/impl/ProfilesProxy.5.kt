package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.td.Profiles
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import runtime.json.jsonObjectNode

/**
 * Client-side implementation of Profiles: each method builds a JSON payload and sends it through
 * the decorator to the "Profiles" service under the method's own name.
 */
internal class ProfilesProxy (
    private val __decorator: ApiDecorator
) : Profiles {

    override suspend fun findProfile(profile: circlet.client.api.ProfileIdentifier): Ref<TD_MemberProfile>? {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                "profile".putValue {
                    value {
                        // profile is a non-null type, so this check always passes and the
                        // identifier is always serialized.
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, __service.registry)

                        }
                    }
                }
            }

            // makeCall, unlike makeCallNotNull used below, lets the result be null, matching the
            // nullable return type when no profile is found.
            __service.makeCall("Profiles", "findProfile", _payload, true) { json, registry ->
                json.parse_Ref_TD_MemberProfile(registry)
            }
        }
    }


    override suspend fun findProfiles(profiles: List<circlet.client.api.ProfileIdentifier>): List<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                "profiles".putArray {
                    // Identifiers are pushed in list order; an empty list sends an empty
                    // "profiles" array rather than omitting the key.
                    profiles.forEach { it ->
                        pushValue {
                            value {
                                it.jsonify_ProfileIdentifier(this, __service.registry)
                            }
                        }
                    }
                }
            }

            // A null response is not accepted here, since the declared result is a non-null list.
            __service.makeCallNotNull("Profiles", "findProfiles", _payload, true) { json, registry ->
                json.parse_List_Ref_TD_MemberProfile(registry)
            }
        }
    }


    override suspend fun leads(profile: circlet.client.api.ProfileIdentifier): List<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, __service.registry)

                        }
                    }
                }
            }

            __service.makeCallNotNull("Profiles", "leads", _payload, true) { json, registry ->
                json.parse_List_Ref_TD_MemberProfile(registry)
            }
        }
    }

}
