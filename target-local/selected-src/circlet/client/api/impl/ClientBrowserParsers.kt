@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.ClientBrowser
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

// Reading and writing ClientBrowser as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ClientBrowser(context: CallContext): ClientBrowser =
    ClientBrowser.valueOf(asValue().stringValue())
