package circlet.client.api.impl

import circlet.client.api.GlobalNotificationSettings
import circlet.client.api.OrgSettings
import circlet.client.api.ProfileIdentifier
import circlet.client.api.Settings
import circlet.client.api.SettingsValue
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import platform.common.CommonFlags
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client stub for Settings; every call runs through the decorator's decorateApiCall and is
 * addressed to the "Settings" service by name.
 */
internal class SettingsProxy(private val __decorator: ApiDecorator) : Settings {

    /**
     * Sends the profile under the "profile" key of the request object and parses a non-null
     * SettingsValue; a null result would fail inside makeCallNotNull rather than reach the caller.
     */
    override suspend fun getSettings(profile: ProfileIdentifier): SettingsValue = __decorator.decorateApiCall {
        __service.makeCallNotNull(
            "Settings",
            "getSettings",
            JsonNodeFactory(false).let { factory ->
                factory.objectNode().also { _root ->
                    JsonBuilderContext(_root, factory, jsonTreeParser).putContext("profile").let { ch ->
                        ch.factory.objectNode().also { node ->
                            JsonBuilderContext(node, ch.factory, ch.mapper).let { ctx -> if (profile != null) profile.jsonify_ProfileIdentifier(ctx, __service.registry) }
                        }.let { ch.nodeSetter(it) }
                    }
                }
            }.let { JsonObjectWrapper(it) },
            true
        ) { json, registry -> json.parse_SettingsValue(registry) }
    }

    /**
     * Same request shape as getSettings: a "profile" node filled by jsonify_ProfileIdentifier.
     * Only the method name and the parser differ.
     */
    override suspend fun getNotificationSettings(profile: ProfileIdentifier): GlobalNotificationSettings = __decorator.decorateApiCall {
        __service.makeCallNotNull(
            "Settings",
            "getNotificationSettings",
            JsonNodeFactory(false).let { factory ->
                factory.objectNode().also { _root ->
                    JsonBuilderContext(_root, factory, jsonTreeParser).putContext("profile").let { ch ->
                        ch.factory.objectNode().also { node ->
                            JsonBuilderContext(node, ch.factory, ch.mapper).let { ctx -> if (profile != null) profile.jsonify_ProfileIdentifier(ctx, __service.registry) }
                        }.let { ch.nodeSetter(it) }
                    }
                }
            }.let { JsonObjectWrapper(it) },
            true
        ) { json, registry -> json.parse_GlobalNotificationSettings(registry) }
    }

    /**
     * Calls the parameterless "getOrgSettings" method; the request body is an empty JSON object,
     * because the builder context adds no fields to the root.
     */
    override suspend fun getOrgSettings(): OrgSettings = __decorator.decorateApiCall {
        // the server must support the v2023_2 API flag before this call is made
        check(CommonFlags.v2023_2, __service)
        // Runs only after the flag check above, so with an unsupported server no request goes out.
        __service.makeCallNotNull(
            "Settings",
            "getOrgSettings",
            JsonNodeFactory(false).let { factory ->
                factory.objectNode().also { _root -> JsonBuilderContext(_root, factory, jsonTreeParser) }
            }.let { JsonObjectWrapper(it) },
            true
        ) { json, registry -> json.parse_OrgSettings(registry) }
    }
}
