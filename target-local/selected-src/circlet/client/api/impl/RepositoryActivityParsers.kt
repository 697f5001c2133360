@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.RepositoryActivity
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing RepositoryActivity as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_RepositoryActivity(context: CallContext): RepositoryActivity =
    RepositoryActivity(
        lastActivity = asObject()["lastActivity"]!!.parse_List_Pair_ADate_Int(context)
    )
