/*
 * Exposes an arena message record as a property of its model. The current value and each change
 * are mapped from record to model, on every read and every change.
 */
package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.Ref
import circlet.platform.client.property
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.map

/**
 * The message a message projects (quotes or forwards) as a model, following its record in the arena.
 */
class ModelProjection(ref: Ref<ChannelItemRecord>) : Property<ChannelItemModel> {
    /**
     * The record property is taken once from the ref and followed from then on.
     */
    private val record: Property<ChannelItemRecord> = ref.property()

    /**
     * Computed on each read and not cached.
     */
    override val value: ChannelItemModel get() = record.value.model

    override val changes: Source<ChannelItemModel> = record.changes.map { it.model }
}
