@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.RepoAdminFeatures
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get

// Reading and writing RepoAdminFeatures as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_RepoAdminFeatures(context: CallContext): RepoAdminFeatures =
    RepoAdminFeatures(
        canDelete = asObject()["canDelete"]!!.asValue().boolValue(),
        canRunGc = asObject()["canRunGc"]!!.asValue().boolValue()
    )
