@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_RequestSnapshot
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing HA_RequestSnapshot as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_HA_RequestSnapshot(context: CallContext): HA_RequestSnapshot =
    HA_RequestSnapshot(
        method = asObject()["method"]!!.asValue().stringValue(),
        path = asObject()["path"]!!.asValue().stringValue(),
        body = asObject()["body"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
