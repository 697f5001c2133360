@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.NavBarMenuItem
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing NavBarMenuItem as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun NavBarMenuItem.jsonify_NavBarMenuItem(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("item", item)
    __builder.put("enabled", enabled)
}

suspend fun JsonElement.parse_List_NavBarMenuItem(context: CallContext): List<NavBarMenuItem> =
    asArray().map { it.parse_NavBarMenuItem(context) }

suspend fun JsonElement.parse_NavBarMenuItem(context: CallContext): NavBarMenuItem =
    NavBarMenuItem(
        item = asObject()["item"]!!.asValue().stringValue(),
        enabled = asObject()["enabled"]!!.asValue().boolValue()
    )
