package circlet.client.api.search

import circlet.client.api.ChannelIdentifier
import circlet.platform.api.serialization.ApiSerializable

interface SearchFilter

interface SearchFilterValue

@ApiSerializable
data class AnyOfFilter(val values: List<SearchFilterValue>) : SearchFilter

@ApiSerializable
data class BooleanFilter(val value: BooleanFilterValue) : SearchFilter

@ApiSerializable
data class BooleanFilterValue(val value: Boolean) : SearchFilterValue

@ApiSerializable
data class ChannelFilterValue(val channel: ChannelIdentifier) : SearchFilterValue

@ApiSerializable
data class TableIdFilterValue(val id: String) : SearchFilterValue
