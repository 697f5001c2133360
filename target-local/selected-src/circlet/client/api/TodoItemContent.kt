package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a to-do item says; [display] is the text shown for it.
 */
interface TodoItemContent {
    fun display(): String
}

@ApiSerializable
data class TodoItemContentText(val text: String) : TodoItemContent {
    override fun display(): String = text
}

@ApiSerializable
data class TodoItemContentMdText(val mdText: String) : TodoItemContent {
    override fun display(): String = mdText
}
