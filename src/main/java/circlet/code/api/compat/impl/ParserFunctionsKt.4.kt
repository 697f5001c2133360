package circlet.code.api.compat.impl

import circlet.client.api.GitCommitInfo
import circlet.client.api.GitGraphLayoutEdge
import circlet.client.api.GitGraphLayoutLine
import circlet.code.api.GitCommitWithGraph
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Parsers for git graph layout lines and edges, and for commits with their graph.
internal suspend fun JsonElement.`parse_List_GitGraphLayoutEdge`(context: CallContext): List<GitGraphLayoutEdge> {
    return asArray().map {
        it.`parse_GitGraphLayoutEdge`(context)
    }
}

internal suspend fun JsonElement.`parse_GitGraphLayoutLine`(context: CallContext): GitGraphLayoutLine {
    // Both keys are required. A missing nodes or edges key throws rather than defaulting to an
    // empty list.
    return GitGraphLayoutLine(
        nodes = asObject()["nodes"]!!.`parse_List_GitGraphLayoutNode`(context),
        edges = asObject()["edges"]!!.`parse_List_GitGraphLayoutEdge`(context)
    )
}

/**
 * Every key read with !! is required, and a missing one throws NullPointerException. Only
 * linkedIssues and layout may be absent from the object; they then become null instead of failing.
 */
internal suspend fun JsonElement.`parse_GitCommitWithGraph`(context: CallContext): GitCommitWithGraph {
    return GitCommitWithGraph(
        repositoryName = asObject()["repositoryName"]!!.asValue().stringValue(),
        commit = asObject()["commit"]!!.`parse_GitCommitInfo`(context),
        commitMessageUnfurls = asObject()["commitMessageUnfurls"]!!.`parse_List_Unfurl`(context),
        reviews = asObject()["reviews"]!!.`parse_List_Ref_CodeReviewRecord`(context),
        issueIds = asObject()["issueIds"]!!.`parse_List_String`(context),
        linkedIssues = asObject()["linkedIssues"]?.let { it.`parse_ListNullable_GenericIssueId`(context) },
        deployments = asObject()["deployments"]!!.`parse_List_Pair_String_StringNullable`(context),
        layout = asObject()["layout"]?.let { it.`parse_GitGraphLayoutLine`(context) },
        unreachable = asObject()["unreachable"]!!.asValue().boolValue()
    )
}
