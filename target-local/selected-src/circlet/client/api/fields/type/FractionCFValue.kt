package circlet.client.api.fields.type

import circlet.client.api.fields.CFFilter
import circlet.client.api.fields.CFTag
import circlet.client.api.fields.CFValue
import circlet.client.api.td.Fraction
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class FractionCFValue(val value: Fraction?) : CFValue {
    override val tag: CFTag get() = fractionCFTag

    override fun isEmpty(): Boolean = value == null
}

@ApiSerializable
data class FractionCFFilter(val values: List<Fraction?>) : CFFilter
