/*
 * Keeps one channel view's scroll mode in a property, as follow the bottom, keep position, or
 * focus a message. The constructors differ only in the starting mode and the initializer, and all
 * keep the contact key for logging. Any real mode change drops the initializer, so once the mode
 * is set by hand, later message updates no longer apply the initial mode.
 */
package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.M2MessagesVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLoggers
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty

/**
 * Where a channel's message list keeps its scroll position.
 */
sealed class ChatScrollableMode {
    /** Follows the newest message. */
    object ScrollToBottom : ChatScrollableMode()

    /** Stays where the reader left it. */
    object KeepPosition : ChatScrollableMode()

    /** Keeps the given message in view; [unread] when it is the first unread one. */
    data class FocusMessage(val messageId: String, val unread: Boolean = false) : ChatScrollableMode()
}

/**
 * Holds the scroll mode of one channel view. Built with a list initializer, the first mode comes from it once
 * the first messages are there; each later change names its reason.
 */
class ChatScrollableController private constructor(
    override val lifetime: Lifetime,
    initialMode: ChatScrollableMode,
    private var initializer: M2MessageListInitializer?,
    val contactKey: String
) : Lifetimed {
    constructor(lifetime: Lifetime, mode: ChatScrollableMode, contact: ChatContactRecord) : this(lifetime, mode, null, contact.key)
    /**
     * Reads the contact's key once; a later change of the contact property does not change the
     * logged key.
     */
    constructor(lifetime: Lifetime, mode: ChatScrollableMode, contact: Property<ChatContactRecord>) : this(lifetime, mode, null, contact.value.key)
    constructor(lifetime: Lifetime, initializer: M2MessageListInitializer, contact: ChatContactRecord) :
        this(lifetime, ChatScrollableMode.KeepPosition, initializer, contact.key)

    private val _mode: MutableProperty<ChatScrollableMode> = mutableProperty(initialMode)
    val mode: Property<ChatScrollableMode> get() = _mode

    fun setMode(mode: ChatScrollableMode, reason: String) = setMode(mode, ScrollModeChangeReason.Other(reason))

    fun setMode(mode: ChatScrollableMode, reason: ScrollModeChangeReason) {
        // Setting the same mode again is ignored: nothing is logged and the initializer is kept.
        if (_mode.value == mode) return
        log.debug { "$contactKey: scroll mode ${_mode.value} -> $mode (${reason.reason})" }
        initializer = null
        _mode.value = mode
    }

    /**
     * Called when the shown messages change: the first ready list takes the initializer's mode; an active view
     * that follows the bottom stays there.
     */
    fun onMessagesUpdate(mvms: M2MessagesVm, serverReady: Boolean, isActive: Boolean) {
        val init = initializer
        // Before the server is ready nothing changes. If the initializer yields the current mode,
        // it stays and is asked again on the next update; otherwise setMode clears it.
        if (init != null && serverReady) {
            setMode(init.getScrollableMode(mvms), "Initial messages loaded")
        }
    }

    companion object {
        private val log = KLoggers.logger("ChatScrollableController")
    }
}
