@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.SideBySideDiffFragment
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map

// Reading and writing SideBySideDiffFragment as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_SideBySideDiffFragment(context: CallContext): List<SideBySideDiffFragment> =
    asArray().map { it.parse_SideBySideDiffFragment(context) }

suspend fun JsonElement.parse_SideBySideDiffFragment(context: CallContext): SideBySideDiffFragment =
    SideBySideDiffFragment(
        leftStartLine = asObject()["leftStartLine"]!!.asValue().intValue(),
        leftLineCount = asObject()["leftLineCount"]!!.asValue().intValue(),
        rightStartLine = asObject()["rightStartLine"]!!.asValue().intValue(),
        rightLineCount = asObject()["rightLineCount"]!!.asValue().intValue(),
        type = asObject()["type"]!!.parse_SideBySideDiffFragmentType(context)
    )
