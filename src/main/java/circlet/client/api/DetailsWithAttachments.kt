package circlet.client.api

/** Content to show ([details]) together with the attachments that go with it. */
data class DetailsWithAttachments<T>(val details: T, val attachments: List<AttachmentInfo>)
