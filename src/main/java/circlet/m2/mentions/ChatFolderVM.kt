/*
 * Shows the messages that mention the user, loaded page by page from the server. The raw source
 * list feeds two consumers. One is the tags VM, which gets the models of every loaded message. The
 * other is a mapped list in which each message gets an adapter. An adapter resolves the message's
 * contact and model, decides whether a day line goes above the message by looking at the adapter
 * before it, and builds the row's view model. The adapters live on per-item lifetimes, so their
 * state ends when the message leaves the list.
 */
package circlet.m2.mentions

import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.model
import circlet.m2.contacts2.XFilteredListMapped
import circlet.m2.contacts2.XListItemAdapter
import circlet.m2.message.M2MessageVMBase
import circlet.m2.message.MessageTagsVM
import circlet.platform.client.resolve
import circlet.platform.client.xFilteredListStateOnFluxBatch
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.computed
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.x.XFilteredListState

/**
 * The folder of the messages that mention the user, newest first, a page at a time ([messages]): each shown in its
 * channel's context, with the user's contact of the channel and the contact's name. [selectedMessage] is the id of the
 * message selected in the folder.
 */
class ChatFolderVM(override val lifetime: Lifetime, val workspace: Workspace) : Lifetimed {
    /**
     * Each batch request goes to the m2 mentions API. Loaded items are identified by message id.
     */
    private val source: XFilteredListState<MessageInContextDTO> =
        xFilteredListStateOnFluxBatch(lifetime, workspace.client, batchOperations = { it.message.id }) { _, batch ->
            workspace.client.api.m2().mentions(batch)
        }

    /**
     * Starts as null, which means no message is selected.
     */
    val selectedMessage: MutableProperty<String?> = mutableProperty(null)

    /**
     * Follows every change to the loaded elements; items whose model is null are dropped.
     */
    val messageTags: MessageTagsVM =
        MessageTagsVM(lifetime, workspace, null, map(source.elements) { ChatFolderMessageModels(this, it).filterNotNull() })

    /**
     * Wraps each source item in an adapter, keyed by message id. The adapter is given the per-item
     * lifetime.
     */
    val messages: XFilteredListState<MessageInContextVM> =
        XFilteredListMapped(lifetime, source, { it.message.id }) { lt, item -> ChatFolderListItemAdapter(lt.lifetime, item) }

    /** A message of the folder in the list: its record and contact, and the day line above it. */
    inner class ChatFolderListItemAdapter(override val lifetime: Lifetime, item: MessageInContextDTO) :
        XListItemAdapter<MessageInContextDTO, MessageInContextVM>, Lifetimed {
        /**
         * Holds the source item this adapter was created with.
         */
        override val inputItem: MutableProperty<MessageInContextDTO> = mutableProperty(item)
        /**
         * Starts as null and is linked by the list mapping.
         */
        override val previousItem: MutableProperty<XListItemAdapter<MessageInContextDTO, MessageInContextVM>?> = mutableProperty(null)
        /**
         * Starts as null and is linked by the list mapping.
         */
        override val nextItem: MutableProperty<XListItemAdapter<MessageInContextDTO, MessageInContextVM>?> = mutableProperty(null)

        /**
         * Read-only view of inputItem.
         */
        val messageInContextDto: Property<MessageInContextDTO> get() = inputItem
        /**
         * The contact reference is resolved again every time the input item is replaced.
         */
        val contact: Property<ChatContactRecord> = map(inputItem) { it.contact.resolve() }
        /**
         * Resolved again from the current input item each time it changes.
         */
        val message: Property<ChannelItemModel> = map(inputItem) { it.message.resolve().model }

        // a day line above the message where its day differs from the message above it (or, at the top, from today)
        val newDay: Property<Boolean> = derived {
            // The previous item's message, or null at the top or when the previous item is not a
            // folder adapter, is compared with this one. The comparison is redone when the
            // neighbour or the message changes.
            M2MessageVMBase.newDay(true, (previousItem.live as? ChatFolderListItemAdapter)?.message?.live, message.live)
        }

        /** The message's view model as last built, whose reactions and thread the next build takes over. */
        var previousMessage: MentionFolderMessageVm? = null

        /**
         * Built on the item's lifetime, so it ends when the item leaves the list.
         */
        val threadLifetimes: SequentialLifetimes = SequentialLifetimes(lifetime)

        /**
         * Recomputed from this adapter's reactive state through ChatFolderOutputItemLambda.
         */
        override val outputItem: Property<MessageInContextVM> = computed(ChatFolderOutputItemLambda(this@ChatFolderVM, this))
    }
}
