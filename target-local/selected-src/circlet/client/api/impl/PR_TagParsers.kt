@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PR_Tag
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing PR_Tag as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_PR_Tag(context: CallContext): List<PR_Tag> =
    asArray().map { it.parse_PR_Tag(context) }

suspend fun JsonElement.parse_PR_Tag(context: CallContext): PR_Tag =
    PR_Tag(
        tag = asObject()["tag"]!!.asValue().stringValue(),
        projectsCount = asObject()["projectsCount"]!!.asValue().intValue()
    )
