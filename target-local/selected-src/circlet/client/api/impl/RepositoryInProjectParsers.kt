@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.RepositoryInProject
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing RepositoryInProject as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_RepositoryInProject(context: CallContext): RepositoryInProject =
    RepositoryInProject(
        name = asObject()["name"]!!.asValue().stringValue(),
        isDeleted = asObject()["isDeleted"]!!.asValue().boolValue()
    )
