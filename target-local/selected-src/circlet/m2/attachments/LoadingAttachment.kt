package circlet.m2.attachments

import circlet.client.api.Attachment
import circlet.client.api.AttachmentIn
import runtime.reactive.Property

/**
 * An attachment of a message still being uploaded; [status] follows its upload.
 */
class LoadingAttachment(val status: Property<AttachmentUploadStatus>) : AttachmentIn {
    override fun asText(): String = status.value.name
}

/** The upload has not given its attachment yet (running or failed). */
val LoadingAttachment.notFinalized: Boolean
    get() = status.value !is AttachmentUploaded

fun List<Attachment>.loadingAttachments(): List<LoadingAttachment> = filterIsInstance<LoadingAttachment>()

/**
 * The attachments as they are sent: an uploaded one stands for its upload, one not uploaded is left out.
 */
fun List<AttachmentIn>.completedAttachments(): List<AttachmentIn> = mapNotNull {
    if (it is LoadingAttachment) (it.status.value as? AttachmentUploaded)?.attachment else it
}
