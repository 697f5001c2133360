@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitFileChange
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map
import runtime.json.unwrap

// Reading and writing GitFileChange as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_GitFileChange(context: CallContext): GitFileChange =
    GitFileChange(
        changeType = asObject()["changeType"]!!.parse_GitCommitChangeType(context),
        old = asObject()["old"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitFile(context) },
        new = asObject()["new"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitFile(context) }
    )

suspend fun JsonElement.parse_List_GitFileChange(context: CallContext): List<GitFileChange> =
    asArray().map { it.parse_GitFileChange(context) }
