package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag
import circlet.client.api.fields.CFValue
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class StringCFValue(val value: String?) : CFValue {
    override val tag: CFTag get() = stringCFTag

    override fun isEmpty(): Boolean = value.isNullOrEmpty()
}

@ApiSerializable
data class StringListCFValue(val values: List<String>) : CFValue {
    override val tag: CFTag get() = stringCFTag

    override fun isEmpty(): Boolean = values.isEmpty()
}
