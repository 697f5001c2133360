/*
 * Defines the events a channel reader produces and the contract of the strategy that turns them
 * into read state. process takes each event, unread and totalUnread expose the result, and
 * handleClick reacts to the unread indicator. Events are a read up to a time, a contact update
 * from the server, a change of the shown list, or a manual mark-unread that carries the call
 * telling the server.
 */
package circlet.m2.channel.reading

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2ChannelVm
import circlet.platform.api.KotlinXDateTime
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * What a reader of a channel did or saw; a reading strategy turns these into read marks.
 */
sealed class ReaderEvent

/** Messages up to [lastMessageTime] were seen. */
class Read(val lastMessageTime: KotlinXDateTime) : ReaderEvent()

/** The contact changed on the server. */
class Reload(val contact: ChatContactRecord) : ReaderEvent()

/** The shown messages changed. */
object MessageListChanged : ReaderEvent()

/** The reader marked [message] unread; [action] tells the server. */
class MarkedAsUnread(val message: ChannelItemModel, val action: suspend () -> Unit) : ReaderEvent()

/**
 * Told after an event has been processed.
 */
interface EventProcessingListener {
    fun onProcessCompleted(event: ReaderEvent)
}

/**
 * How a channel's read state follows its reader.
 */
abstract class ReadingStrategy(override val lifetime: Lifetime) : Lifetimed {
    abstract val unread: Property<Boolean>
    abstract val totalUnread: Property<Int>

    /** The reader clicked the unread indicator. */
    abstract suspend fun handleClick(vm: M2ChannelVm)

    /**
     * In this package's reader view model, it is launched on the UI dispatcher for each Reload and
     * Read.
     */
    abstract suspend fun process(event: ReaderEvent)
}

/**
 * Logger shared by the reading package.
 */
internal val log = libraries.klogging.KLoggers.logger("circlet.m2.channel.reading")
