package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.td.Profiles
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client proxy for the Profiles API: each call builds its JSON payload and
 * sends it through the API decorator.
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
private class ProfilesProxy(private val __decorator: ApiDecorator) : Profiles {

    public override suspend fun deactivateProfile(profile: ProfileIdentifier, at: KotlinXDateTime): Ref<TD_MemberProfile> {
        return __decorator.decorateApiCall {
            // Each call builds a fresh factory and root object, so payloads are never shared
            // between concurrent calls.
            val _factory = JsonNodeFactory(false)
            val _json = _factory.objectNode()
            val _jsonBuilder = JsonBuilderContext(_json, _factory, jsonTreeParser)
            _jsonBuilder.putContext("profile").also {
                val _json = it.factory.objectNode()
                val _jsonBuilder = JsonBuilderContext(_json, it.factory, it.mapper)

                // ProfileIdentifier is non-null here, so this ?.let always runs; if the object is
                // left empty, "profile" is still set to an empty object by the nodeSetter below.
                profile?.let {
                    it.jsonify_ProfileIdentifier(_jsonBuilder, __service.registry)
                }

                // Attaches the nested object to "profile" only after jsonify has filled it, so the
                // outer payload never holds a half-built identifier.
                it.nodeSetter(_json)
            }
            // Timestamps travel as epoch milliseconds, not as formatted strings.
            _jsonBuilder.put("at", at.millis)

            // makeCallNotNull expects a non-null response, which parseRef turns into a reference
            // to the affected member profile.
            __service.makeCallNotNull("Profiles", "deactivateProfile", JsonObjectWrapper(_json), true) { _response, _registry ->
                parseRef<TD_MemberProfile>(_response, _registry)
            }
        }
    }

    public override suspend fun deactivateProfileNext(
        profile: ProfileIdentifier,
        at: KotlinXDateTime?,
        terminateMemberships: Boolean,
        deletePersonalData: Boolean
    ): Ref<TD_MemberProfile> {
        return __decorator.decorateApiCall {
            val _factory = JsonNodeFactory(false)
            val _json = _factory.objectNode()
            val _jsonBuilder = JsonBuilderContext(_json, _factory, jsonTreeParser)
            _jsonBuilder.putContext("profile").also {
                val _json = it.factory.objectNode()
                val _jsonBuilder = JsonBuilderContext(_json, it.factory, it.mapper)

                profile?.let {
                    it.jsonify_ProfileIdentifier(_jsonBuilder, __service.registry)
                }

                it.nodeSetter(_json)
            }
            // A null "at" leaves the key out entirely rather than sending null, so the server
            // applies its own default time.
            at?.let { _jsonBuilder.put("at", it.millis) }
            // Both flags are always sent, even when false, so the server never has to assume a
            // default for them.
            _jsonBuilder.put("terminateMemberships", terminateMemberships)
            _jsonBuilder.put("deletePersonalData", deletePersonalData)

            __service.makeCallNotNull("Profiles", "deactivateProfileNext", JsonObjectWrapper(_json), true) { _response, _registry ->
                parseRef<TD_MemberProfile>(_response, _registry)
            }
        }
    }

    public override suspend fun deleteProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile> {
        return __decorator.decorateApiCall {
            val _factory = JsonNodeFactory(false)
            val _json = _factory.objectNode()
            val _jsonBuilder = JsonBuilderContext(_json, _factory, jsonTreeParser)
            _jsonBuilder.putContext("profile").also {
                val _json = it.factory.objectNode()
                val _jsonBuilder = JsonBuilderContext(_json, it.factory, it.mapper)

                profile?.let {
                    it.jsonify_ProfileIdentifier(_jsonBuilder, __service.registry)
                }

                it.nodeSetter(_json)
            }

            __service.makeCallNotNull("Profiles", "deleteProfile", JsonObjectWrapper(_json), true) { _response, _registry ->
                parseRef<TD_MemberProfile>(_response, _registry)
            }
        }
    }
}
