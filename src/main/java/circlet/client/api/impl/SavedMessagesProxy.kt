/*
 * Implements SavedMessages on top of an ApiService. Each method builds a JSON payload, runs inside
 * the decorator's decorateApiCall, and sends the payload to the SavedMessages service under the
 * method's name. Calls that return data use makeCallNotNull with a parser from this package, and
 * Unit calls use makeCall without one. The add, remove, label and unlabel calls share one payload
 * builder for the channel and message pair plus an optional label.
 */
package circlet.client.api.impl

import circlet.client.api.savedMessages.SavedMessage
import circlet.client.api.savedMessages.SavedMessages
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * Each method sends its arguments under their own names to the "SavedMessages" service; results are read with the API
 * surface's parser functions.
 */
internal class SavedMessagesProxy(val __service: ApiService, val __decorator: ApiDecorator) : SavedMessages {
    init {
        // This runs once per proxy, so the version is registered before any method can make a
        // call.
        __service.registerVersion("SavedMessages", "saved-messages")
    }

    /**
     * Sends the ids as a messageIds array and parses the reply into references with
     * parse_List_Ref_SavedMessage.
     */
    override suspend fun getSavedMessages(messageIds: List<String>): List<Ref<SavedMessage>> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            "messageIds".putArray { messageIds.forEach { push(it) } }
        }
        __service.makeCallNotNull("SavedMessages", "getSavedMessages", payload, true) { json, context ->
            json.parse_List_Ref_SavedMessage(context)
        }
    }

    override suspend fun addToSavedMessages(channelId: String, messageId: String): Unit = __decorator.decorateApiCall {
        __service.makeCall("SavedMessages", "addToSavedMessages", message(channelId, messageId), true)
    }

    override suspend fun removeFromSavedMessages(channelId: String, messageId: String): Unit = __decorator.decorateApiCall {
        __service.makeCall("SavedMessages", "removeFromSavedMessages", message(channelId, messageId), true)
    }

    /**
     * The reply is read as a string by parse_String.
     */
    override suspend fun addLabel(name: String, color: String): String = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("name", name)
            put("color", color)
        }
        __service.makeCallNotNull("SavedMessages", "addLabel", payload, true) { json, context ->
            json.parse_String(context)
        }
    }

    override suspend fun labelMessage(channelId: String, messageId: String, labelId: String): Unit = __decorator.decorateApiCall {
        __service.makeCall("SavedMessages", "labelMessage", message(channelId, messageId, labelId), true)
    }

    override suspend fun unlabelMessage(channelId: String, messageId: String, labelId: String): Unit = __decorator.decorateApiCall {
        __service.makeCall("SavedMessages", "unlabelMessage", message(channelId, messageId, labelId), true)
    }

    /**
     * labelId is left out of the payload when it is null, so addToSavedMessages and
     * removeFromSavedMessages send only channelId and messageId.
     */
    private fun message(channelId: String, messageId: String, labelId: String? = null): JsonObject = jsonObjectNode {
        put("channelId", channelId)
        put("messageId", messageId)
        if (labelId != null) put("labelId", labelId)
    }
}
