@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.Annotation
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing Annotation as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Annotation(context: CallContext): Annotation =
    Annotation(
        commits = asObject()["commits"]!!.parse_List_GitCommitInfo(context),
        lineCommits = asObject()["lineCommits"]!!.parse_List_Int(context)
    )
