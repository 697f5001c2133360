package circlet.client.api.apps

import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiDoc("Todo list item")
data class TodoItemUnfurlContext(val userId: String, val todoItemId: String) : ApplicationUnfurlContext
