/*
 * Builds a modification-queue persistence for one contact, stored in a substorage named after the
 * contact key and converted through the client's API registry.
 */
package circlet.m2

import circlet.client.api.ChatModification
import circlet.m2.attachments.LoadingAttachment
import circlet.m2.channel.withCompletedAttachments
import circlet.platform.client.KCircletClient
import circlet.platform.client.modifications.ModificationQueue
import circlet.platform.client.modifications.ModificationQueuePersistence
import runtime.persistence.substorage

/**
 * Keeps the queued chat modifications of one contact ([contactKey]) in the client's persistence, written through
 * the API registry. Attachments still uploading are not written (they do not outlive the session): they stay in
 * [loadingAttachments] of the caller.
 */
object ChatModificationSerializer {
    /**
     * Each contact gets its own substorage, e.g. key "c1" is stored under "m2_modifications_c1".
     * On write, the attachments are first reduced to completed ones, and reading also passes the
     * client's arena.
     */
    suspend fun createPersistence(
        client: KCircletClient,
        contactKey: String,
        loadingAttachments: MutableMap<String, LoadingAttachment> = mutableMapOf()
    ): ModificationQueuePersistence<ChatModification> =
        ModificationQueue.createPersistence(
            client.persistence.substorage("m2_modifications_$contactKey"),
            { serialize(it.withCompletedAttachments, client.registry) },
            { deserialize(it, client.registry, client.arena) }
        )
}
