package circlet.code.api

import circlet.client.api.M2ChannelRecord
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import circlet.platform.api.id
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

/**
 * Review record built over a set of commits; arenaId defaults from projectId, so records of one
 * project share one review arena unless a value is passed.
 */
@ApiSerializable
data class CommitSetReviewRecord(override val id: String,
                                 override val project: ProjectKey,
                                 override val projectId: String,
                                 override val number: Int,
                                 override val title: String,
                                 @NotHttpApi
                                 override val titleUnfurls: List<Unfurl>?,
                                 override val state: CodeReviewState,
                                 override val canBeReopened: Boolean?,
                                 override val createdAt: Long,
                                 override val createdBy: Ref<TD_MemberProfile>?,

                                 @Suppress("DEPRECATION")
                                 @ApiFlagAnnotation(cls = CommonFlags.obsolete_v2023_1::class)
                                 override val timestamp: Long?,
                                 override val turnBased: Boolean?,
                                 @NotHttpApi
                                 @Deprecated(message = "Use [ReviewParticipants] arena extension instead")
                                 override val participants: List<CodeReviewParticipant>,
                                 @Suppress("DEPRECATION")
                                 @Deprecated(message = "Use m2.getChannel(ChannelIdentifier.Id(feedChannelId))")
                                 override val feedChannel: Ref<M2ChannelRecord>?,
                                 @ApiFlagAnnotation(cls = CommonFlags.obsolete_v2023_1::class)
                                 override val feedChannelId: String?,
                                 @NotHttpApi
                                 @ApiFlagAnnotation(cls = CodeReviewService.Flags.ReviewDescription::class)
                                 override val descriptionFeedChannelItemId: String?,
                                 override val temporaryId: String? = null,
                                 override val arenaId: String = CodeReviewArena.id(projectId)) : CodeReviewRecord(), ARecord {
    // Derived from project and number, so it stays stable for the record and must not be changed
    // independently of those two fields.
    override val key: String = project.toReviewId(number)

    // Typed Nothing?, so this record kind can never carry an external link.
    override val externalLink: Nothing? = null
}
