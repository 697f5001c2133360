package circlet.code.api

import circlet.client.api.CPrincipal
import circlet.client.api.M2ChannelRecord
import circlet.client.api.PR_Project
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * arenaId defaults to the arena prefix plus the project ref's id, falling back to projectId when
 * project is null.
 */
@ApiSerializable
data class CodeDiscussionRecord(
    override val id: String,
    @Deprecated("Use [project], it will become non-nullable soon!")
    @HttpApiDeprecated(message = "Use project instead", since = "2020-01-18", forRemoval = false)
    val projectId: String,
    val project: Ref<PR_Project>?,

    val anchor: CodeDiscussionAnchor,
    val endAnchor: CodeDiscussionAnchor?,
    val created: KDateTime,
    val channel: Ref<M2ChannelRecord>,
    val resolvable: Boolean?,
    val resolved: Boolean,
    val snippet: CodeDiscussionSnippet?,
    val suggestedEdit: CodeDiscussionSuggestedEdit?,

    val resolvedBy: CPrincipal? = null,
    val pending: Boolean? = null,
    val review: Ref<CodeReviewRecord>?,
    val feedItemId: String? = null,

    @ApiFlagAnnotation(CodeReviewService.Flags.ProperHandlingForDeletedDiscussions::class)
    @NotHttpApi
    val rootMessageDeleted: Boolean? = null,

    @Deprecated("Use review instead")
    val reviews: List<Ref<CodeReviewRecord>>? = null,
    override val archived: Boolean,
    override val temporaryId: String? = null,

    override val arenaId: String = CodeDiscussionArena.prefix + (project?.id ?: projectId)
) : ARecord
