package circlet.code.api

import circlet.client.api.M2ChannelRecord
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectReposRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.id
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

@ApiSerializable
data class MergeRequestRecord(
    override val id: String,
    override val project: ProjectKey,
    override val projectId: String,
    override val number: Int,
    override val title: String,
    @NotHttpApi override val titleUnfurls: List<Unfurl>?,
    override val state: CodeReviewState,
    override val canBeReopened: Boolean?,
    override val createdAt: Long,
    override val createdBy: Ref<TD_MemberProfile>?,
    @property:ApiFlagAnnotation(CommonFlags.obsolete_v2023_1::class) override val timestamp: Long?,
    override val turnBased: Boolean?,
    @NotHttpApi @Deprecated("Use [ReviewParticipants] arena extension instead") override val participants: List<CodeReviewParticipant>,
    @Deprecated("Use m2.getChannel(ChannelIdentifier.Id(feedChannelId))") override val feedChannel: Ref<M2ChannelRecord>?,
    @property:ApiFlagAnnotation(CommonFlags.obsolete_v2023_1::class) override val feedChannelId: String?,
    @NotHttpApi @property:ApiFlagAnnotation(CodeReviewService.Flags.ReviewDescription::class) override val descriptionFeedChannelItemId: String?,
    val branchPairs: List<MergeRequestBranchPair>,
    @NotHttpApi @Deprecated("Deprecated since 2022-09-13, always null") val projectRepos: Ref<ProjectReposRecord>?,
    @NotHttpApi @Deprecated("Deprecated since 2022-03-21. Use extension SafeMergeRecord") val safeMergeInProgress: Boolean? = false,
    @NotHttpApi @property:ApiFlagAnnotation(CodeReviewService.Flags.FilterReviewChangesOwnedByMe::class) val hasOwnedFiles: Boolean? = null,
    override val temporaryId: String? = null,
    override val arenaId: String = id(CodeReviewArena, projectId),
    override val externalLink: ExternalCodeReviewLink?
) : CodeReviewRecord(),
    ARecord {
    // The key is derived from the project key and the per-project number rather than from id, so
    // it stays readable and unique within the project. It is computed once, at construction, and
    // only from those two fields.
    override val key: String = project.toMergeRequestId(number)
}
