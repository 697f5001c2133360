@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MCDivider
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Reading and writing MCDivider as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MCDivider(context: CallContext): MCDivider =
    MCDivider(

    )
