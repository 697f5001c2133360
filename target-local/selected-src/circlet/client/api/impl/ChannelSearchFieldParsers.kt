@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.search.ChannelSearchField
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing ChannelSearchField as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelSearchField(context: CallContext): ChannelSearchField =
    ChannelSearchField(
        entity = asObject()["entity"]!!.asValue().stringValue(),
        key = asObject()["key"]!!.asValue().stringValue()
    )
