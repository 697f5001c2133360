@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.AppConnectionError
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing AppConnectionError as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AppConnectionError(context: CallContext): AppConnectionError =
    AppConnectionError(
        statusCode = asObject()["statusCode"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        message = asObject()["message"]!!.asValue().stringValue()
    )
