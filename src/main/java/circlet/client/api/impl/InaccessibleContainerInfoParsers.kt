@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.InaccessibleContainerInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing InaccessibleContainerInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

// the object has no fields: it is read as itself (the registry would hand its className back here)
suspend fun JsonElement.parse_InaccessibleContainerInfo(context: CallContext): InaccessibleContainerInfo = InaccessibleContainerInfo
