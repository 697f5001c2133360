/*
 * Closed set of upload states for one file: running, which can be cancelled through its callback;
 * failed, with an optional error; and uploaded, with its attachment.
 */
package circlet.m2.attachments

import circlet.client.api.AttachmentIn

/**
 * Where the upload of one file ([name]) stands; [cancel] stops an upload still running.
 */
sealed class AttachmentUploadStatus {
    abstract val name: String
    /**
     * A no-op for finished states.
     */
    open fun cancel() {}
}

class AttachmentIsUploading(override val name: String, private val onCancel: () -> Unit) : AttachmentUploadStatus() {
    override fun cancel() = onCancel()
}

class AttachmentUploadFailed(override val name: String, val error: Throwable?) : AttachmentUploadStatus()

/** The upload is done: [attachment] is what the message sends. */
class AttachmentUploaded(override val name: String, val attachment: AttachmentIn) : AttachmentUploadStatus()
