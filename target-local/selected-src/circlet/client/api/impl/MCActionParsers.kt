@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MCAction
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing MCAction as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MCAction(context: CallContext): MCAction =
    MCAction(
        id = asObject()["id"]!!.asValue().stringValue(),
        payload = asObject()["payload"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        clientSideAction = asObject()["clientSideAction"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MCClientSideAction(context) }
    )
