@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.RecentLocation
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

// Reading and writing RecentLocation as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun RecentLocation.jsonify_RecentLocation(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("key", key)
    __builder.put("etag", etag)
    details.let { details ->
        __builder.putValue("details") {
            value {
                put("className", details::class.simpleName!!)
                __registry.serialize(details, details::class, this)
            }
        }
    }
}

suspend fun JsonElement.parse_RecentLocation(context: CallContext): RecentLocation =
    RecentLocation(
        key = asObject()["key"]!!.asValue().stringValue(),
        etag = asObject()["etag"]!!.asValue().longValue(),
        details = asObject()["details"]!!.parse_GoToEverythingItemDetails(context)
    )
