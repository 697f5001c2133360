package circlet.code.api.compat.impl

import circlet.client.api.ExternalIssueId
import circlet.client.api.GenericIssueId
import circlet.client.api.GitGraphEdgeLineStyle
import circlet.client.api.GitGraphEdgeType
import circlet.client.api.GitGraphLayoutEdge
import circlet.client.api.GitGraphLayoutNode
import circlet.client.api.SpaceIssueId
import circlet.code.api.CodeReviewRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isArray
import runtime.json.map
import runtime.json.mapNotNull
import runtime.json.stringValue

private suspend fun parse_List_Ref_CodeReviewRecord(element: JsonElement, context: CallContext): List<Ref<out CodeReviewRecord>> {
    // Entries that parse to null are dropped, so the result can be shorter than the JSON array and
    // positions may not line up.
    return element.asArray().mapNotNull {
        parse_RefNullable_CodeReviewRecord(it, context)
    }
}

private suspend fun parse_GenericIssueId(element: JsonElement, context: CallContext): GenericIssueId {
  // The "className" field picks the subtype, and a missing field throws before any other field is
  // read.
  return when (element.asObject()["className"]?.asValue()?.stringValue() ?: error("Class name is not found")) {
    "ExternalIssueId" -> ExternalIssueId(
        element.asObject()["id"]!!.asValue().stringValue(),
        element.asObject()["externalTrackerProjectId"]!!.asValue().stringValue(),
    )
    "SpaceIssueId" -> SpaceIssueId(
        element.asObject()["id"]!!.asValue().stringValue(),
    )
    else -> {
      // An unknown subtype fails the whole parse instead of being skipped.
      error("Class name is not recognized")
    }
  }
}

private suspend fun parse_ListNullable_GenericIssueId(element: JsonElement, context: CallContext): List<GenericIssueId>? {
    // Any non-array value, such as JSON null, gives a null list instead of an error, but every
    // element of a real array must parse.
    return (if (element.isArray()) element.asArray() else null)?.map {
        parse_GenericIssueId(it, context)
    }
}

private suspend fun parse_Pair_String_StringNullable(element: JsonElement, context: CallContext): Pair<String, String?> {
    // "first" is required, while a missing "second" becomes null.
    return Pair(
        element.asObject()["first"]!!.asValue().stringValue(),
        element.asObject()["second"]?.asValue()?.stringValue(),
    )
}

private suspend fun parse_List_Pair_String_StringNullable(element: JsonElement, context: CallContext): List<Pair<String, String?>> {
    return element.asArray().map {
        parse_Pair_String_StringNullable(it, context)
    }
}

private suspend fun parse_GitGraphLayoutNode(element: JsonElement, context: CallContext): GitGraphLayoutNode {
    return GitGraphLayoutNode(
        element.asObject()["pos"]!!.asValue().intValue(),
        element.asObject()["color"]!!.asValue().intValue(),
    )
}

private suspend fun parse_List_GitGraphLayoutNode(element: JsonElement, context: CallContext): List<GitGraphLayoutNode> {
    return element.asArray().map {
        parse_GitGraphLayoutNode(it, context)
    }
}

private fun parse_GitGraphEdgeType(element: JsonElement, context: CallContext): GitGraphEdgeType {
    // valueOf matches the exact, case-sensitive constant name and throws IllegalArgumentException
    // for any other string.
    return GitGraphEdgeType.valueOf(element.asValue().stringValue())
}

private fun parse_GitGraphEdgeLineStyle(element: JsonElement, context: CallContext): GitGraphEdgeLineStyle {
    return GitGraphEdgeLineStyle.valueOf(element.asValue().stringValue())
}

private suspend fun parse_GitGraphLayoutEdge(element: JsonElement, context: CallContext): GitGraphLayoutEdge {
    // Arguments are positional, so their order must follow the constructor.
    return GitGraphLayoutEdge(
        element.asObject()["from"]!!.asValue().intValue(),
        element.asObject()["to"]!!.asValue().intValue(),
        parse_GitGraphEdgeType(element.asObject()["type"]!!, context),
        parse_GitGraphEdgeLineStyle(element.asObject()["style"]!!, context),
        element.asObject()["hasArrow"]!!.asValue().boolValue(),
        element.asObject()["color"]!!.asValue().intValue(),
    )
}
