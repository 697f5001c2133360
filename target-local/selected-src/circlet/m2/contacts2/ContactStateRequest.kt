package circlet.m2.contacts2

import runtime.reactive.Maybe

/**
 * What the user asked to open in the chat panel: the contact's key, a message in it, the full-screen web view
 * of a thread, and the info popup's tab.
 */
interface ContactStateRequest {
    val key: NonBlankString?
    val messageId: String?
    val webFullscreen: Boolean
    val tab: String?

    fun isSameContact(other: ContactStateRequest): Boolean = key == other.key

    /** The same request with the tab replaced when [tab] is given. */
    fun copy(tab: Maybe<String?>): ContactStateRequest
}

data class ContactStateRequestImpl(
    override val key: NonBlankString?,
    override val messageId: String? = null,
    override val webFullscreen: Boolean = false,
    override val tab: String? = null
) : ContactStateRequest {
    override fun copy(tab: Maybe<String?>): ContactStateRequest =
        ContactStateRequestImpl(key, messageId, webFullscreen, if (tab is Maybe.Just) tab.value else this.tab)

    companion object {
        fun none(): ContactStateRequestImpl = ContactStateRequestImpl(null)
    }
}
