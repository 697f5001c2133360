/*
 * Defines a container of channel item models, with a readiness property, a live string-keyed view
 * and hooks for optimistic updates and initialization. The extensions around it turn record
 * references into models through the container, convert records into ChannelItemModel values, and
 * raise a boolean flag while an action runs.
 */
package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import runtime.reactive.ObservableMap
import runtime.reactive.Property
import runtime.reactive.Source
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import kotlin.reflect.KMutableProperty0

interface ChatMessagesContainer {
    val ready: Property<Boolean>
    val channelId: String?
    val tombstoneReceived: Source<Unit>

    val view: ObservableMap<String, ChannelItemModel>

    fun applyOptimisticUpdate(item: ChannelItemModel)

    fun model(message: ChannelItemRecord): ChannelItemModel

    suspend fun ensureArenaConnected()

    suspend fun initialize(channelId: String)
}

fun Ref<ChannelItemRecord>.resolveModel(facade: ChatMessagesContainer): ChannelItemModel = facade.model(resolve())

fun List<Ref<ChannelItemRecord>>.resolveModel(facade: ChatMessagesContainer): List<ChannelItemModel> = map { facade.model(it.resolve()) }

/**
 * Null pending and pinned become false, and null suggested participants and mentions become empty
 * lists; a projected item reference is wrapped only when present.
 */
internal fun ChannelItemRecord.convertToModel(failedToSend : Boolean = false,
                                              projectedItemProperty: (Ref<ChannelItemRecord>) -> Property<ChannelItemModel>) =
    ChannelItemModel(
        id,
        text,
        channelId,
        archived,
        details,
        created,
        author,
        time,
        reactions,
        thread,
        projectedItem?.let { projectedItemProperty(it) },
        attachments,
        pending ?: false,
        temporaryId,
        edited,
        pinned ?: false,
        suggestedParticipants ?: emptyList(),
        mentions ?: emptyList(),
        importerAppId,
        failedToSend
    )

/**
 * The flag is reset to false in finally, even if the action throws, so an earlier true value is
 * not restored.
 */
inline fun <T> withFlag(property: KMutableProperty0<Boolean>, action: () -> T): T {
    try {
        property.set(true)
        return action()
    }
    finally {
        property.set(false)
    }
}

/**
 * Uses the ModelProjection constructor to build the projected item property.
 */
val ChannelItemRecord.model: ChannelItemModel get() =
        convertToModel(projectedItemProperty = ::ModelProjection)
