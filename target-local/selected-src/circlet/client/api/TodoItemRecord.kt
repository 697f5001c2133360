package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TodoItemRecord(
    override val id: String,
    override val temporaryId: String?,
    override val archived: Boolean,
    val created: KotlinXDateTime,
    val updated: KotlinXDateTime,
    val content: TodoItemContent,
    val _status: String,
    val dueDate: KotlinXDate?,
    val dueTime: KotlinXDateTime? = null,
    val notificationRequired: Boolean? = null,
    override val arenaId: String = TodoArena.prefix
) : ARecord {
    val status: TodoStatus get() = TodoStatus.valueOf(_status)
}
