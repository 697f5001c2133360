package circlet.client.api

import circlet.platform.api.Api

interface Uploads : Api {
    suspend fun getImageAttachmentMeta(id: String): ImageAttachmentMeta

    suspend fun getMessageAttachmentPublicUrl(channel: ChannelIdentifier, message: ChatMessageIdentifier, attachmentId: String): String

    suspend fun requestUploadURL(storagePrefix: String, mediaType: String?): String
}
