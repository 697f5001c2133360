/*
 * Adds chat modifications to the read-only message list view model, applied on the server by
 * default, with observable queue state and a processing flag.
 */
package circlet.m2.channel

import circlet.client.api.ChatModification
import circlet.platform.client.modifications.ModificationQueueState
import runtime.reactive.Property

@Suppress("EXPERIMENTAL_API_USAGE")
interface M2MessageListVm : M2MessageListReadonlyVm {
    fun applyModification(modification: ChatModification, applyOnServer: Boolean = true)
    val modifications: Property<ModificationQueueState<ChatModification>>
    val modificationsProcessing: Property<Boolean>
    suspend fun calmDown()
}
