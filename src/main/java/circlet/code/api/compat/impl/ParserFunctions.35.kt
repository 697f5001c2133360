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

internal suspend fun JsonElement.parse_List_Ref_CodeReviewRecord(context: CallContext): List<Ref<out CodeReviewRecord>> { val element = this
    // Entries that parse to null are dropped, so the result can be shorter than the JSON array and
    // positions may not line up.
    return element.asArray().mapNotNull {
        it.parse_RefNullable_CodeReviewRecord(context)
    }
}

internal suspend fun JsonElement.parse_GenericIssueId(context: CallContext): GenericIssueId { val element = this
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

internal suspend fun JsonElement.parse_ListNullable_GenericIssueId(context: CallContext): List<GenericIssueId>? { val element = this
    // Any non-array value, such as JSON null, gives a null list instead of an error, but every
    // element of a real array must parse.
    return (if (element.isArray()) element.asArray() else null)?.map {
        it.parse_GenericIssueId(context)
    }
}

internal suspend fun JsonElement.parse_Pair_String_StringNullable(context: CallContext): Pair<String, String?> { val element = this
    // "first" is required, while a missing "second" becomes null.
    return Pair(
        element.asObject()["first"]!!.asValue().stringValue(),
        element.asObject()["second"]?.asValue()?.stringValue(),
    )
}

internal suspend fun JsonElement.parse_List_Pair_String_StringNullable(context: CallContext): List<Pair<String, String?>> { val element = this
    return element.asArray().map {
        it.parse_Pair_String_StringNullable(context)
    }
}

internal suspend fun JsonElement.parse_GitGraphLayoutNode(context: CallContext): GitGraphLayoutNode { val element = this
    return GitGraphLayoutNode(
        element.asObject()["pos"]!!.asValue().intValue(),
        element.asObject()["color"]!!.asValue().intValue(),
    )
}

internal suspend fun JsonElement.parse_List_GitGraphLayoutNode(context: CallContext): List<GitGraphLayoutNode> { val element = this
    return element.asArray().map {
        it.parse_GitGraphLayoutNode(context)
    }
}

internal fun JsonElement.parse_GitGraphEdgeType(context: CallContext): GitGraphEdgeType { val element = this
    // valueOf matches the exact, case-sensitive constant name and throws IllegalArgumentException
    // for any other string.
    return GitGraphEdgeType.valueOf(element.asValue().stringValue())
}

internal fun JsonElement.parse_GitGraphEdgeLineStyle(context: CallContext): GitGraphEdgeLineStyle { val element = this
    return GitGraphEdgeLineStyle.valueOf(element.asValue().stringValue())
}

internal suspend fun JsonElement.parse_GitGraphLayoutEdge(context: CallContext): GitGraphLayoutEdge { val element = this
    // Arguments are positional, so their order must follow the constructor.
    return GitGraphLayoutEdge(
        element.asObject()["from"]!!.asValue().intValue(),
        element.asObject()["to"]!!.asValue().intValue(),
        (element.asObject()["type"]!!).parse_GitGraphEdgeType(context),
        (element.asObject()["style"]!!).parse_GitGraphEdgeLineStyle(context),
        element.asObject()["hasArrow"]!!.asValue().boolValue(),
        element.asObject()["color"]!!.asValue().intValue(),
    )
}
