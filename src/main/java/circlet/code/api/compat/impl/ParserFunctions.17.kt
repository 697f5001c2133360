package circlet.code.api.compat.impl

import circlet.code.api.MergeRequestRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue

/**
 * Builds a MergeRequestRecord from a JSON object. Keys read with !! are required: if id, project,
 * projectId, number, title, state, createdAt, participants, branchPairs or arenaId is absent, a
 * NullPointerException is thrown and no record is built. Every other key may be absent and then
 * yields null. Keys not named here are never read. The context is passed unchanged to each nested
 * parser.
 */
suspend fun JsonElement.parse_MergeRequestRecord(context: CallContext): MergeRequestRecord =
    MergeRequestRecord(
        id = this.asObject()["id"]!!.asValue().stringValue(),
        project = this.asObject()["project"]!!.parse_ProjectKey(context),
        projectId = this.asObject()["projectId"]!!.asValue().stringValue(),
        number = this.asObject()["number"]!!.asValue().intValue(),
        title = this.asObject()["title"]!!.asValue().stringValue(),
        titleUnfurls = this.asObject()["titleUnfurls"]?.let { it.parse_ListNullable_Unfurl(context) },
        state = this.asObject()["state"]!!.parse_CodeReviewState(context),
        canBeReopened = this.asObject()["canBeReopened"]?.asValue()?.boolValue(),
        createdAt = this.asObject()["createdAt"]!!.asValue().longValue(),
        createdBy = this.asObject()["createdBy"]?.let { it.parse_RefNullable_TD_MemberProfile(context) },
        timestamp = this.asObject()["timestamp"]?.asValue()?.longValue(),
        turnBased = this.asObject()["turnBased"]?.asValue()?.boolValue(),
        participants = this.asObject()["participants"]!!.parse_List_CodeReviewParticipant(context),
        feedChannel = this.asObject()["feedChannel"]?.let { it.parse_RefNullable_M2ChannelRecord(context) },
        feedChannelId = this.asObject()["feedChannelId"]?.asValue()?.stringValue(),
        descriptionFeedChannelItemId = this.asObject()["descriptionFeedChannelItemId"]?.asValue()?.stringValue(),
        branchPairs = this.asObject()["branchPairs"]!!.parse_List_MergeRequestBranchPair(context),
        projectRepos = this.asObject()["projectRepos"]?.let { it.parse_RefNullable_ProjectReposRecord(context) },
        safeMergeInProgress = this.asObject()["safeMergeInProgress"]?.asValue()?.boolValue(),
        hasOwnedFiles = this.asObject()["hasOwnedFiles"]?.asValue()?.boolValue(),
        temporaryId = this.asObject()["temporaryId"]?.asValue()?.stringValue(),
        arenaId = this.asObject()["arenaId"]!!.asValue().stringValue(),
        externalLink = this.asObject()["externalLink"]?.let { it.parse_ExternalCodeReviewLink(context) }
    )
