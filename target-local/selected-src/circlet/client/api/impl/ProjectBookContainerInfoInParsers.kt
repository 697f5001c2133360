@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProjectBookContainerInfoIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing ProjectBookContainerInfoIn as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ProjectBookContainerInfoIn(context: CallContext): ProjectBookContainerInfoIn =
    ProjectBookContainerInfoIn(
        project = asObject()["project"]!!.parse_ProjectIdentifier(context)
    )
