@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GlobalPermissionContextIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing GlobalPermissionContextIdentifier as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

// an object: the registry would send its className back here
suspend fun JsonElement.parse_GlobalPermissionContextIdentifier(context: CallContext): GlobalPermissionContextIdentifier = GlobalPermissionContextIdentifier
