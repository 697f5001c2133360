package circlet.client.api

import runtime.routing.LocationParameterBuilder

/** Query parameters of a review's timeline: the chat location inside it and whether the chat panel is open. */
fun reviewTimelineBuilder(chatLocationParameters: ChatLocationParameters?, chatPanelActive: Boolean): LocationParameterBuilder.() -> Unit = {
    chatLocationParameters?.let { putChatLocationParameters(it) }
    put("chat-panel-active", if (chatPanelActive) "true" else null)
}
