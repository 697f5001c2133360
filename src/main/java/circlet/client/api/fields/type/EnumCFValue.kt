/*
 * Holds the single-choice and multi-choice values of enum fields plus the id filter. Both value
 * classes share enumCFTag with the open enum values.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFFilter
import circlet.client.api.fields.CFTag
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.EnumValueData
import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a fixed-list (enum) field: one of the field's values, or none.
 */
@ApiSerializable
data class EnumCFValue(val value: EnumValueData?) : CFValue {
    override val tag: CFTag get() = enumCFTag

    /**
     * Empty only when no value is chosen.
     */
    override fun isEmpty(): Boolean = value == null
}

@ApiSerializable
data class EnumListCFValue(val values: List<EnumValueData>) : CFValue {
    override val tag: CFTag get() = enumCFTag

    /**
     * An empty list is the multi-value empty state, which is what EnumListCFType.emptyValue
     * returns.
     */
    override fun isEmpty(): Boolean = values.isEmpty()
}

/** Matches the values with any of the given value ids. */
@ApiSerializable
data class EnumCFFilter(val values: List<String>) : CFFilter
