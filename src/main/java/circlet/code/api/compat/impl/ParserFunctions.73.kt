package circlet.code.api.compat.impl

import circlet.code.api.NewMergeRequestFromIssueActionContext
import circlet.code.api.RepoCommitsSubscriptionFilter
import circlet.code.api.RepoCommitsSubscriptionFilterSpec
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue

/**
 * Every key is required here. A missing key throws a NullPointerException at its `!!` rather than
 * taking a default.
 */
suspend fun JsonElement.parse_NewMergeRequestFromIssueActionContext(context: CallContext): NewMergeRequestFromIssueActionContext {
    return NewMergeRequestFromIssueActionContext(
        projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        commitId = asObject()["commitId"]!!.asValue().stringValue(),
        issueNumber = asObject()["issueNumber"]!!.asValue().intValue(),
        projectRepos = asObject()["projectRepos"]!!.parse_Ref_ProjectReposRecord(context),
        issueCommitsRef = asObject()["issueCommitsRef"]!!.parse_Ref_CommitLinksContainer(context)
    )
}

fun NewMergeRequestFromIssueActionContext.jsonify_NewMergeRequestFromIssueActionContext(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("actionId", actionId)
    __builder.put("commitId", commitId)
    // References are written only as their selector, not as the referenced record.
    __builder.put("issueCommitsRef", issueCommitsRef.selector())
    __builder.put("issueNumber", issueNumber)
    // The project key is written as a nested object; it stays empty when the key is null.
    __builder.putContext("projectKey").value {
        val internalValue = projectKey
        internalValue?.jsonify_ProjectKey(this, __registry)
    }
    __builder.put("projectRepos", projectRepos.selector())
    __builder.put("repository", repository)
}

/**
 * All five keys must be present, or parsing fails at `!!`. Empty lists and empty strings still
 * parse.
 */
suspend fun JsonElement.parse_RepoCommitsSubscriptionFilterSpec(context: CallContext): RepoCommitsSubscriptionFilterSpec {
    return RepoCommitsSubscriptionFilterSpec(
        authors = asObject()["authors"]!!.parse_List_String(context),
        committers = asObject()["committers"]!!.parse_List_String(context),
        branchSpec = asObject()["branchSpec"]!!.parse_List_String(context),
        pathSpec = asObject()["pathSpec"]!!.asValue().stringValue(),
        messageRegex = asObject()["messageRegex"]!!.asValue().stringValue()
    )
}

/**
 * Only "project" may be absent, and a missing one becomes null. A missing "repository" or "spec"
 * throws. The nested spec fails the same way if any of its keys is missing.
 */
suspend fun JsonElement.parse_RepoCommitsSubscriptionFilter(context: CallContext): RepoCommitsSubscriptionFilter {
    return RepoCommitsSubscriptionFilter(
        project = asObject()["project"]?.parse_RefNullable_PR_Project(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        spec = asObject()["spec"]!!.parse_RepoCommitsSubscriptionFilterSpec(context)
    )
}
