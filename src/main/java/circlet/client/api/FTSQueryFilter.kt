/*
 * Filters a search to hits whose field has one of the listed values; equality also compares the
 * runtime class.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Limits a search to the hits whose [field] has one of [values]. The filters by one entity ([ChannelFilter],
 * [P2PChannelFilter], [ProjectFilter]) are such filters on the entity's id.
 */
@ApiSerializable
open class FTSQueryFilter(
    val field: String,
    val values: List<String>
) {
    /**
     * A subclass instance never equals a plain FTSQueryFilter that has the same field and values,
     * because the classes must match.
     */
    override fun equals(other: Any?): Boolean =
        other is FTSQueryFilter && other::class == this::class && other.field == field && other.values == values

    /**
     * Uses only field and values, so subclasses with equal data share a hash; this is still
     * consistent with equals.
     */
    override fun hashCode(): Int = 31 * field.hashCode() + values.hashCode()

    override fun toString(): String = "${this::class.simpleName}(field=$field, values=$values)"
}
