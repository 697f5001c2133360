@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitCommitInfoWithChange
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.unwrap

// Reading and writing GitCommitInfoWithChange as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_GitCommitInfoWithChange(context: CallContext): GitCommitInfoWithChange =
    GitCommitInfoWithChange(
        commit = asObject()["commit"]!!.parse_GitCommitInfo(context),
        change = asObject()["change"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitCommitChange(context) }
    )
