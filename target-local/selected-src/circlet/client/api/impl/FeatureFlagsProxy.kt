package circlet.client.api.impl

import circlet.client.api.FeatureFlagSetting
import circlet.client.api.FeatureFlags
import circlet.client.api.MyFeatureFlag
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.jsonObjectNode

/**
 * Every method sends its request inside decorateApiCall, so behaviour the decorator adds applies
 * to all calls alike.
 */
internal class FeatureFlagsProxy(val __service: ApiService, val __decorator: ApiDecorator) : FeatureFlags {
    init {
        // The version is registered once per proxy instance, before any call can be made through
        // it.
        __service.registerVersion("FeatureFlags", "2c4793ef27ecf2ec02da53994e060ea037a12b15")
    }

    override suspend fun featureFlagSettings(): List<FeatureFlagSetting> {
        return __decorator.decorateApiCall {
            // Calls without arguments still send an empty JSON object as their payload.
            val _payload = jsonObjectNode { }
            __service.makeCallNotNull("FeatureFlags", "featureFlagSettings", _payload, true) { json, parser ->
                json.parse_List_FeatureFlagSetting(parser)
            }
        }
    }

    override suspend fun flagsUpdated(lifetime: LifetimeSource): ReceiveChannel<Unit> {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode { }
            // The id from nextId keeps each subscription apart, so two calls to flagsUpdated never
            // share a channel; the payload of each update is ignored and mapped to Unit.
            val fluxId = FluxId<Unit>("FeatureFlags::flagsUpdated/${__service.nextId()}")
            // The channel is opened before the subscription request is sent
            val channel = channel(
                fluxId,
                __service,
                lifetime
            ) { _ -> Unit }
            // The reply id ties every packet of this subscription to the channel above, so the
            // channel must already be registered when the first update arrives.
            __service.makeCall("flux/FeatureFlags", "flagsUpdated", _payload, false, PacketMeta(fluxId = fluxId.fluxId))
            channel
        }
    }

    override suspend fun hasClientFeature(featureName: String): Boolean {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("featureName", featureName)
            }
            // The flag name is sent as given, and the parsed response is returned as the Boolean
            // result.
            __service.makeCallNotNull("FeatureFlags", "hasClientFeature", _payload, true) { json, parser ->
                json.parse_Boolean(parser)
            }
        }
    }

    override suspend fun hasFeatureFlagsSupport(): Boolean {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode { }
            __service.makeCallNotNull("FeatureFlags", "hasFeatureFlagsSupport", _payload, true) { json, parser ->
                json.parse_Boolean(parser)
            }
        }
    }

    override suspend fun myEnabledFeatureFlagNames(): List<String> {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode { }
            __service.makeCallNotNull("FeatureFlags", "myEnabledFeatureFlagNames", _payload, true) { json, parser ->
                json.parse_List_String(parser)
            }
        }
    }

    override suspend fun myFeatureFlags(): List<MyFeatureFlag> {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode { }
            __service.makeCallNotNull("FeatureFlags", "myFeatureFlags", _payload, true) { json, parser ->
                json.parse_List_MyFeatureFlag(parser)
            }
        }
    }

    override suspend fun updateFlagSettings(
        flagName: String,
        enabledForEverybody: Boolean,
        enabledForTeams: List<String>,
        enabledForProfiles: List<String>,
        selfEditable: Boolean
    ): FeatureFlagSetting {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("flagName", flagName)
                put("enabledForEverybody", enabledForEverybody)
                "enabledForTeams".putArray {
                    for (item in enabledForTeams) {
                        push(item)
                    }
                }
                "enabledForProfiles".putArray {
                    for (item in enabledForProfiles) {
                        push(item)
                    }
                }
                put("selfEditable", selfEditable)
            }
            __service.makeCallNotNull("FeatureFlags", "updateFlagSettings", _payload, true) { json, parser ->
                json.parse_FeatureFlagSetting(parser)
            }
        }
    }

    /**
     * Nothing from the response is parsed; the result of decorateApiCall is discarded and the
     * function returns Unit.
     */
    override suspend fun updateMyFeatureFlag(flagName: String, enabled: Boolean) {
        __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("flagName", flagName)
                put("enabled", enabled)
            }
            __service.makeCall("FeatureFlags", "updateMyFeatureFlag", _payload, true)
        }
    }
}
