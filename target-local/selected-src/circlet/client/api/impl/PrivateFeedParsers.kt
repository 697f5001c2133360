@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PrivateFeed
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing PrivateFeed as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_PrivateFeed(context: CallContext): List<PrivateFeed> =
    asArray().map { it.parse_PrivateFeed(context) }

suspend fun JsonElement.parse_PrivateFeed(context: CallContext): PrivateFeed =
    PrivateFeed(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        icon = asObject()["icon"]!!.asValue().stringValue(),
        color = asObject()["color"]!!.parse_PrivateFeedColor(context)
    )
