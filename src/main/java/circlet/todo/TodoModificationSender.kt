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
 * The server answers a modification before the changed [list] arrives, so an answered one stays in [current] until the
 * list is no longer the one it was answered on.
 */
class TodoModificationSenderImpl(
    val lifetime: Lifetime,
    val queue: ModificationQueue<TodoModification>,
    private val list: Property<TodoListRecord>
) : TodoModificationSender {
    private var answered = emptyList<TodoModification>()
    private var answeredOn: TodoListRecord? = null

    init {
        var before = queue.state.value
        queue.state.forEach(lifetime) { state ->
            // sent without failing: the batch left transit and did not go to failed
            if (before.inTransit.isNotEmpty() && state.inTransit.isEmpty() && state.failed == before.failed) {
                answered = answeredSince() + before.inTransit
                answeredOn = list.value
            }
            before = state
        }
    }

    private fun answeredSince() = if (answeredOn === list.value) answered else emptyList()

    override val current: List<TodoModification>
        get() = answeredSince() + queue.state.value.let { it.inTransit + it.pending }

    override fun send(modification: TodoModification) {
        queue.add(modification)
    }
}
