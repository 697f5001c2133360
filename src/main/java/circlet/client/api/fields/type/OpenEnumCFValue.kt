/*
 * Single-value and multi-value forms of an open enum value. They carry enumCFTag like the
 * fixed-list values, so the tag alone does not tell open from fixed.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.EnumValueData
import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of an open enum field, whose values anyone may add and which the server keeps apart from the field.
 */
@ApiSerializable
data class OpenEnumCFValue(val value: EnumValueData?) : CFValue {
    override val tag: CFTag get() = enumCFTag

    override fun isEmpty(): Boolean = value == null
}

@ApiSerializable
data class OpenEnumListCFValue(val values: List<EnumValueData>) : CFValue {
    override val tag: CFTag get() = enumCFTag

    /**
     * An empty list means nothing is chosen.
     */
    override fun isEmpty(): Boolean = values.isEmpty()
}
