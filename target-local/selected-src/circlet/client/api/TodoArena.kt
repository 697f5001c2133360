package circlet.client.api

import circlet.platform.api.Arena

object TodoArena : Arena<TodoItemRecord> {
    override val prefix: String = "todo"
}
