package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** A user's to-do list: its items in order. */
@ApiSerializable
data class TodoListRecord(
    override val id: String,
    override val arenaId: String,
    val list: List<Ref<TodoItemRecord>>,
    override val archived: Boolean = false,
    override val temporaryId: String? = null
) : ARecord
