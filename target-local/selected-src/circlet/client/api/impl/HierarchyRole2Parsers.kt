@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HierarchyRole2
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

// Reading and writing HierarchyRole2 as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_HierarchyRole2(context: CallContext): HierarchyRole2 =
    HierarchyRole2.valueOf(asValue().stringValue())
