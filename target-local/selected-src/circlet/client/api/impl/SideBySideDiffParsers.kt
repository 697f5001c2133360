@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.SideBySideDiff
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.unwrap

// Reading and writing SideBySideDiff as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_SideBySideDiff(context: CallContext): SideBySideDiff =
    SideBySideDiff(
        type = asObject()["type"]!!.parse_GitFileType(context),
        left = asObject()["left"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_FileContent(context) },
        right = asObject()["right"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_FileContent(context) },
        fragments = asObject()["fragments"]!!.parse_List_SideBySideDiffFragment(context)
    )
