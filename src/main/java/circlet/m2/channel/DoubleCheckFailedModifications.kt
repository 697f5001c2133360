/*
 * Re-checks failed chat modifications with the server through vm.m2.checkDelivered, removes those
 * found delivered or unrecoverable from vm.queue, re-applies the remaining non-NewMessage failures
 * to the message view, and clears the failedToSend flag on messages whose NewMessage was in fact
 * delivered.
 */
package circlet.m2.channel

import circlet.client.api.ChatModification
import circlet.client.api.EditMessage
import circlet.client.api.NewMessage

class DoubleCheckFailedModifications(
    private val vm: M2ChannelMessagesVm
) {
    /**
     * Asks the server which of the failed modifications were actually delivered,
     * then drops delivered or unrecoverable ones from the queue and updates the message list.
     */
    suspend fun invoke() {
        val failedModifications = vm.queue.failedModifications.value
        if (failedModifications.isEmpty()) return

        val currentFailedIds = failedModifications
            .map { it.clientId() }
            .toSet()

        // Ids go out in batches of at most 30, so 65 ids make calls of 30, 30 and 5; the flattened
        // Booleans line up by index with the set's insertion order, which filterIndexed relies on.
        val response = currentFailedIds
            .chunked(30)
            .flatMap { batch ->
                vm.m2.checkDelivered(batch)
            }

        val actuallyDelivered = currentFailedIds
            .filterIndexed { index, _ -> response[index] }

        val deliveredNewMessages = failedModifications.filter {
            it is NewMessage && actuallyDelivered.contains(it.temporaryId)
        }
        // Modifications other than NewMessage and EditMessage whose client id is a temporary
        // message id not confirmed delivered are removed without retry.
        val unrecoverableModifications = failedModifications.filter {
            it !is NewMessage && it !is EditMessage && it.clientId().isMessageTemporaryId() && !actuallyDelivered.contains(it.clientId())
        }

        vm.queue.removeFailed(deliveredNewMessages + unrecoverableModifications)

        vm.queue.failedModifications.value
            .filter { it !is NewMessage }
            .forEach { vm.applyModification(it) }

        // The view entry with the matching temporaryId is updated only if it is still marked
        // failedToSend.
        deliveredNewMessages.forEach { modification ->
            vm.messages.view.entries
                .firstOrNull { it.value.temporaryId == modification.clientId() }
                ?.value
                ?.takeIf { it.failedToSend }
                ?.let { vm.applyOptimisticUpdate(it.copy(failedToSend = false)) }
        }
    }
}
