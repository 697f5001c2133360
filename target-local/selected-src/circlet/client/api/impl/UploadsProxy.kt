package circlet.client.api.impl

import runtime.json.asString
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.ImageAttachmentMeta
import circlet.client.api.Uploads
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class UploadsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : Uploads {
    /**
     * Registers the "Uploads" version hash with the service once per proxy instance, before any
     * call is made.
     */
    init {
        __service.registerVersion("Uploads", "e41c1632f604ea6d04ffcac9df1c3e582d81a5ee")
    }

    override suspend fun getImageAttachmentMeta(id: String): ImageAttachmentMeta {
        return __decorator.decorateApiCall {
            val id = id
            val _payload: JsonObject = jsonObjectNode {
                put("id", id)
            }
            __service.makeCallNotNull(
                "Uploads",
                "getImageAttachmentMeta",
                _payload,
                true
            ) { json, registry -> json.parse_ImageAttachmentMeta(registry) }
        }
    }

    override suspend fun getMessageAttachmentPublicUrl(
        channel: ChannelIdentifier,
        message: ChatMessageIdentifier,
        attachmentId: String
    ): String {
        return __decorator.decorateApiCall {
            val channel = channel
            val message = message
            val attachmentId = attachmentId
            val _payload: JsonObject = jsonObjectNode {
                "channel".putValue {
                    value {
                        // The parameter is non-null, so the value is always written; this mirrors
                        // the shape used for nullable fields.
                        if (channel != null) {
                            channel.jsonify_ChannelIdentifier(this, __service.registry)
                        }
                    }
                }
                "message".putValue {
                    value {
                        if (message != null) {
                            message.jsonify_ChatMessageIdentifier(this, __service.registry)
                        }
                    }
                }
                // Sent as a plain string beside the two structured identifiers.
                put("attachmentId", attachmentId)
            }
            // The result is read as a bare JSON string; makeCallNotNull gives no null path.
            __service.makeCallNotNull(
                "Uploads",
                "getMessageAttachmentPublicUrl",
                _payload,
                true
            ) { json, _ -> json.asString() }
        }
    }

    override suspend fun requestUploadURL(storagePrefix: String, mediaType: String?): String {
        return __decorator.decorateApiCall {
            val storagePrefix = storagePrefix
            val mediaType = mediaType
            val _payload: JsonObject = jsonObjectNode {
                put("storagePrefix", storagePrefix)
                // A null mediaType leaves the key out of the payload rather than sending a JSON
                // null.
                if (mediaType != null) {
                    val mediaType = mediaType
                    put("mediaType", mediaType)
                }
            }
            // Every call goes through the decorator, so its wrapping applies to the upload URL
            // request too.
            __service.makeCallNotNull("Uploads", "requestUploadURL", _payload, true) { json, _ -> json.asString() }
        }
    }
}
