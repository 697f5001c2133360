/*
 * Gives a chat modification's readiness from the upload states of its loading attachments, and is
 * passed around as a function value.
 */
package circlet.m2.channel

import circlet.client.api.ChatModification
import circlet.m2.attachments.AttachmentIsUploading
import circlet.m2.attachments.AttachmentUploadFailed
import circlet.m2.attachments.loadingAttachments
import circlet.platform.client.modifications.ModificationReadiness

object MqFixture : (ChatModification) -> ModificationReadiness {

    override fun invoke(modification: ChatModification): ModificationReadiness {

        val attachments = modification
            .getAttachments()
            .loadingAttachments()

        // Failed outranks Loading: one failed and one uploading attachment give Failed, and no
        // loading attachments at all give Ready.
        return when {
            attachments.any { it.status.value is AttachmentUploadFailed } -> ModificationReadiness.Failed
            attachments.any { it.status.value is AttachmentIsUploading } -> ModificationReadiness.Loading
            else -> ModificationReadiness.Ready
        }
    }
}
