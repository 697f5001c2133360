package circlet.todo

import circlet.client.api.TodoModification
import circlet.platform.client.modifications.ModificationQueue
import libraries.coroutines.extra.Lifetime

/** Sends the editor's modifications; [current] are those the server has not confirmed yet, in order. */
interface TodoModificationSender {
    val current: List<TodoModification>
    fun send(modification: TodoModification)
}

class TodoModificationSenderImpl(val lifetime: Lifetime, val queue: ModificationQueue<TodoModification>) : TodoModificationSender {
    override val current: List<TodoModification>
        get() = queue.state.value.let { it.inTransit + it.pending }

    override fun send(modification: TodoModification) {
        queue.add(modification)
    }
}
