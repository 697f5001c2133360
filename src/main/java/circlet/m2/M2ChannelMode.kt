/*
 * Describes how a chat channel view loads and shows its items: first page size, further page size,
 * unread-first order, input box, date separators, counts, scrolling, typing, the thread panel and
 * read marking. Each nested subclass fixes one preset through the base constructor, and callers
 * tell presets apart by type checks. Feed is the only preset that overrides parameterKey, so it is
 * the only one whose key depends on its sizes.
 */
package circlet.m2

import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.ChatScrollableMode
import circlet.m2.threads.M2ThreadPreviewVm

abstract class M2ChannelMode(
    var initialListSize: Int,
    var loadMoreSize: Int,
    val unreadFirst: Boolean,
    val autoFocus: Boolean,
    val inputMode: InputMode,
    val withDateSeparators: Boolean,
    val withCount: Boolean,
    val hasScroll: Boolean,
    val forceShowSender: (ChannelItemModel) -> Boolean,
    val threadPanel: Boolean = false,
    val showTyping: Boolean = false,
    val showContent: Boolean = true,
    val externalScrollEnable: Boolean = false,
    val initialScrollMode: ChatScrollableMode? = null,
    val autoRead: Boolean = true,
    val showPostponeAction: Boolean = true
) {
    /**
     * Empty unless overridden, so every preset except Feed gets the same key.
     */
    open val parameterKey: String = ""

    /**
     * Page sizes default to 10 for the first load and 20 after that. The positional arguments turn
     * on unread-first, auto focus, normal input, date separators and scrolling, and turn off
     * counts. The sender is never forced to show, while typing and the thread panel are on.
     */
    class Messenger(
        initialListSize: Int = INITIAL_CHAT_PAGE_SIZE,
        loadMoreSize: Int = CHAT_PAGE_SIZE,
        showContent: Boolean = true,
        autoRead: Boolean = true,
        showPostponeAction: Boolean = true
    ) : M2ChannelMode(
        initialListSize,
        loadMoreSize,
        true,
        true,
        InputMode.NORMAL,
        true,
        false,
        true,
        { false },
        showContent = showContent,
        showTyping = true,
        threadPanel = true,
        autoRead = autoRead,
        showPostponeAction = showPostponeAction
    )

    class CodeDiscussion : M2ChannelMode(30, 30, false, false, InputMode.EMBEDDED, false, false, false, { false })

    class Feed(initial: Int, loadMoreSize: Int = initial, unreadFirst: Boolean = true) :
        M2ChannelMode(initial, loadMoreSize, unreadFirst = unreadFirst, autoFocus = false, inputMode = InputMode.EMBEDDED, withDateSeparators = false, withCount = true, hasScroll = false, forceShowSender = { false }) {

        // Built once at construction, so Feed(5) yields "{initial=5,loadMoreSize=5}" even if the
        // var sizes are reassigned later.
        override val parameterKey: String = "{initial=$initialListSize,loadMoreSize=$loadMoreSize}"
    }

    class ThreadPanel(val preview: M2ThreadPreviewVm, autoFocus: Boolean = true, autoRead: Boolean = true) :
        M2ChannelMode(CHAT_PAGE_SIZE, CHAT_PAGE_SIZE, true, autoFocus, InputMode.NORMAL, false, false, true, { false }, showTyping = true, autoRead = autoRead)

    /**
     * Loads one item and never more (loadMoreSize 0), has no input, and forces the sender to show
     * on every item.
     */
    class ThreadFullScreenParent : M2ChannelMode(1, 0, false, false, InputMode.NONE, false, false, false, { true })
}
