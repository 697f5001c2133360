package circlet.m2.channel

import circlet.client.api.ChatModification
import circlet.client.api.MessagesRangePosition
import circlet.platform.client.modifications.ModificationQueueState
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.lastLoadedValue
import runtime.reactive.load
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.toProperty
import runtime.reactive.unsafeGetOrNull

class M2MessageListHolderImpl(
    private val scrollController: ChatScrollableController,
    allMessages: Property<M2MessageListVm>,
    override val lifetime: Lifetime,
    initialProvider: FilteredMessageListProvider? = null
) : Lifetimed, M2MessageListHolder {
    private data class SetProviderCommand(
        val provider: FilteredMessageListProvider?,
        val scrollTo: ScrollToMessage?
    )

    override val allMessages: Property<M2MessageListVm> = allMessages
    private val setProviderCommand: MutableProperty<SetProviderCommand> =
        mutableProperty(SetProviderCommand(initialProvider, null))

    override val currentMessagesAsync: LifetimedLoadingProperty<M2MessageListVm> =
        load(this.allMessages, setProviderCommand, CoroutineStart.UNDISPATCHED) { _, allMessagesVal, command ->
            when (val provider = command.provider) {
                null -> {
                    doResetProvider(allMessagesVal, command.scrollTo)
                }
                else -> {
                    doSetProvider(allMessagesVal, provider, command.scrollTo)
                }
            }
        }

    override val currentMessages: Property<M2MessageListVm> = currentMessagesAsync.lastLoadedValue().toProperty(
        lifetime,
        currentMessagesAsync.value.unsafeGetOrNull() ?: this.allMessages.value
    )

    override val filteredMessages: Property<M2MessageListVm> = map(currentMessages) { it }

    override fun setProvider(provider: FilteredMessageListProvider?, scrollTo: ScrollToMessage?) {
        if (setProviderCommand.value.provider == provider) return

        setProviderCommand.value = SetProviderCommand(provider, scrollTo)
    }

    private suspend fun doResetProvider(allMessagesVal: M2MessageListVm, scrollTo: ScrollToMessage?): M2MessageListVm {

        if (scrollTo != null) {
            handleScroll(scrollTo, allMessagesVal)
        }

        return allMessagesVal
    }

    private suspend fun doSetProvider(
        allMessagesVal: M2MessageListVm,
        provider: FilteredMessageListProvider,
        scrollTo: ScrollToMessage?
    ): M2MessageListVm {
        val listInitializer: M2MessageListInitializer? = if (scrollTo is ScrollToMessage.FirstMessage) {
            MessageLinkAnchor(scrollTo.id, true)
        } else {
            null
        }

        // Reads go through the filtered list, modifications go to the unfiltered one
        val nextMessagesVal: M2MessageListVm = object : M2MessageListVm,
            M2MessageListReadonlyVm by allMessagesVal.applyProvider(provider, listInitializer) {
            override fun applyModification(modification: ChatModification, applyOnServer: Boolean) {
                allMessagesVal.applyModification(modification, applyOnServer)
            }

            override val modificationsProcessing: Property<Boolean>
                get() = allMessagesVal.modificationsProcessing

            override val modifications: Property<ModificationQueueState<ChatModification>>
                get() = allMessagesVal.modifications

            override suspend fun calmDown() {
                allMessagesVal.calmDown()
            }
        }

        if (scrollTo != null) {
            handleScroll(scrollTo, nextMessagesVal)
        }
        return nextMessagesVal
    }

    private suspend fun handleScroll(
        scrollTo: ScrollToMessage,
        nextMessagesVal: M2MessageListVm
    ) {
        if (scrollTo == ScrollToMessage.FirstUnread) {
            jumpToFirstUnread(nextMessagesVal, scrollController)
        } else if (scrollTo is ScrollToMessage.FirstMessage) {
            val pred = { message: ChannelItemModel -> message.id == scrollTo.id }

            nextMessagesVal.jumpTo(
                pred,
                MessagesRangePosition.MessageLink(scrollTo.id)
            ) { message ->
                if (message != null) {
                    scrollController.setMode(ChatScrollableMode.FocusMessage(message.id), "Jump to ${message.id}")
                }
            }
        }
    }
}
