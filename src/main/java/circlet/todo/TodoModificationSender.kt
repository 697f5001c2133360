/*
 * Tracks which modifications the editor must still lay over the list it shows. The init block
 * watches the queue's state and moves a batch into answered when it leaves transit without new
 * failures. Each read of current prunes answered against the temporary or real ids found in the
 * list, then appends what is still in transit and pending. Reading current therefore changes
 * state, and only send puts work into the queue.
 */
package circlet.todo

import circlet.client.api.TodoListRecord
import circlet.client.api.TodoModification
import circlet.platform.client.modifications.ModificationQueue
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

/** Sends the editor's modifications; [current] are those the editor's list does not hold yet, in order. */
interface TodoModificationSender {
    val current: List<TodoModification>
    fun send(modification: TodoModification)
}

/**
 * The server's answer and the changed [list] arrive in either order, and a list pushed for an earlier modification may come
 * after the answer, so an answered modification stays in [current] until the list holds its effect: an added item is in it,
 * a deleted one is not (an answered delete also ends the add of its item); the others show through the arena's records.
 */
class TodoModificationSenderImpl(
    val lifetime: Lifetime,
    val queue: ModificationQueue<TodoModification>,
    private val list: Property<TodoListRecord>
) : TodoModificationSender {
    /**
     * Modifications the server accepted whose effect the list may not show yet; only the current
     * getter removes entries.
     */
    private var answered = emptyList<TodoModification>()

    init {
        // Holds the previous state, so each new state can be compared with the one before it.
        var before = queue.state.value
        queue.state.forEach(lifetime) { state ->
            // sent without failing: the batch left transit and did not go to failed
            if (before.inTransit.isNotEmpty() && state.inTransit.isEmpty() && state.failed == before.failed) {
                // Appends the whole batch in its original order, ahead of anything answered later.
                answered = answered + before.inTransit
            }
            before = state
        }
    }

    /**
     * True once the list shows the modification's effect. Any kind other than add and delete
     * counts as held, so it leaves answered on the first read of current after its answer.
     */
    private fun held(modification: TodoModification, tempIds: Set<String>): Boolean = when (modification) {
        is TodoModification.AddNewItem ->
            modification.tempId in tempIds || answered.any { it is TodoModification.DeleteItem && it.id.tempId == modification.tempId }
        is TodoModification.DeleteItem -> modification.id.tempId !in tempIds
        else -> true
    }

    override val current: List<TodoModification>
        get() {
            // Refs that do not resolve are skipped. An item is matched by its temporary id when it
            // has one, otherwise by its id. Example: once an item with temporary id t1 shows up,
            // an answered add of t1 is held and dropped.
            val tempIds = list.value.list.mapNotNullTo(HashSet()) { ref -> ref.resolveOrNull()?.let { it.temporaryId ?: it.id } }
            answered = answered.filterNot { held(it, tempIds) }
            // The order is answered, then in transit, then pending, which follows the order the
            // modifications were sent.
            return answered + queue.state.value.let { it.inTransit + it.pending }
        }

    override fun send(modification: TodoModification) {
        queue.add(modification)
    }
}
