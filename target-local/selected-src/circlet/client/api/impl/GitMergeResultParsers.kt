@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitMergeResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing GitMergeResult as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_GitMergeResult(context: CallContext): GitMergeResult =
    GitMergeResult(
        commits = asObject()["commits"]!!.parse_List_GitCommitInfo(context),
        conflicts = asObject()["conflicts"]!!.parse_List_String(context)
    )
