@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceAppDeveloper
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing MarketplaceAppDeveloper as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_MarketplaceAppDeveloper(context: CallContext): List<MarketplaceAppDeveloper> =
    asArray().map { it.parse_MarketplaceAppDeveloper(context) }

suspend fun JsonElement.parse_MarketplaceAppDeveloper(context: CallContext): MarketplaceAppDeveloper =
    MarketplaceAppDeveloper(
        name = asObject()["name"]!!.asValue().stringValue(),
        email = asObject()["email"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
