package circlet.client.api.impl

import circlet.client.api.Settings
import circlet.client.api.SettingsValue
import circlet.client.api.ToggleState
import circlet.platform.api.ATimeZoneWithOffset
import circlet.platform.client.ApiDecorator

import runtime.json.jsonObjectNode

internal class SettingsProxy(private val __decorator: ApiDecorator) : Settings {
    override suspend fun setToggledOrder(type: String, toggledOrderedItems: List<ToggleState>): Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("type", type)
            "toggledOrderedItems".putArray {
                for (item in toggledOrderedItems) {
                    // Items are pushed in list order, so the array keeps the caller's order; an
                    // empty list still sends an empty array rather than omitting the field.
                    pushValue { value { item.jsonify_ToggleState(this, __service.registry) } }
                }
            }
        }
        __service.makeCall("Settings", "setToggledOrder", _payload, true)
    }

    override suspend fun settings(): SettingsValue = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
        }
        // No arguments are needed, so the payload stays an empty object; makeCallNotNull is used
        // because the result type is non-null.
        __service.makeCallNotNull("Settings", "settings", _payload, true) { json, registry -> json.parse_SettingsValue(registry) }
    }

    override suspend fun timezones(): Array<ATimeZoneWithOffset> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
        }
        // The array parser is used here because the call returns an Array of ATimeZoneWithOffset
        // rather than a single value.
        __service.makeCallNotNull("Settings", "timezones", _payload, true) { json, registry -> json.parse_ATimeZoneWithOffsetArray(registry) }
    }

}
