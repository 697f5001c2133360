package circlet.code.api

import circlet.client.api.M2ChannelRecord
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl

sealed class CodeReviewRecord : ARecord {
    abstract override val id: String
    abstract val project: ProjectKey
    abstract val projectId: String
    abstract val number: Int
    abstract val title: String
    abstract val titleUnfurls: List<Unfurl>?
    abstract val state: CodeReviewState
    abstract val canBeReopened: Boolean?
    abstract val createdAt: Long
    abstract val createdBy: Ref<TD_MemberProfile>?
    abstract val timestamp: Long?
    abstract val turnBased: Boolean?
    abstract val participants: List<CodeReviewParticipant>
    abstract val feedChannel: Ref<M2ChannelRecord>?
    abstract val feedChannelId: String?
    abstract val descriptionFeedChannelItemId: String?
    abstract val key: String
    abstract val externalLink: ExternalCodeReviewLink?
}
