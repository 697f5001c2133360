@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ide.ConnectedIde
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing ConnectedIde as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ConnectedIde(context: CallContext): ConnectedIde =
    ConnectedIde(
        connectionId = asObject()["connectionId"]!!.asValue().stringValue(),
        ide = asObject()["ide"]!!.parse_ConnectedIdeIn(context)
    )
