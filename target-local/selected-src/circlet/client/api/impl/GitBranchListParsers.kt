@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitBranchList
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map

// Reading and writing GitBranchList as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_GitBranchList(context: CallContext): GitBranchList =
    GitBranchList(
        heads = asObject()["heads"]!!.parse_List_BranchInfo(context)
    )

suspend fun JsonElement.parse_List_GitBranchList(context: CallContext): List<GitBranchList> =
    asArray().map { it.parse_GitBranchList(context) }
