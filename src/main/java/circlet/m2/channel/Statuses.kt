/*
 * Gathers the upload status properties of the loading attachments of every given modification into
 * one flat list, in modification order.
 */
package circlet.m2.channel

import circlet.client.api.ChatModification
import circlet.m2.attachments.AttachmentUploadStatus
import circlet.m2.attachments.loadingAttachments
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * Collects the upload statuses of the loading attachments of all given modifications.
 */
object Statuses : (Lifetimed, List<ChatModification>) -> List<Property<AttachmentUploadStatus>> {

    override fun invoke(
        lifetimed: Lifetimed,
        modifications: List<ChatModification>
    ): List<Property<AttachmentUploadStatus>> {

        // The properties themselves are returned, not their current values, so callers can follow
        // later changes; a modification with no loading attachments adds nothing.
        return modifications
            .flatMap { modification ->

                modification
                    .getAttachments()
                    .loadingAttachments()
                    .map { it.status }
            }
    }
}
