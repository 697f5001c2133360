/*
 * Registers tombstone records for the code-review arenas with a ClientArenaRegistry: placeholders
 * built from an arena id and a record id, filled with empty strings, zero counters, nulls and
 * empty lists. First each record class is mapped to the arena whose tombstone stands for it. Then
 * each arena gets a factory lambda that builds its placeholder. Factories that must point at
 * another record build a Ref from the tombstone selector for that record's class, so placeholders
 * link to other placeholders. Review records from either review arena come from one shared private
 * builder.
 */
package circlet.code.api.impl.tombstones

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionArena
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeReviewArena
import circlet.code.api.CodeReviewArenaV2
import circlet.code.api.CodeReviewCommits
import circlet.code.api.CodeReviewCommitsArena
import circlet.code.api.CodeReviewDescriptionArena
import circlet.code.api.CodeReviewDescriptionRecord
import circlet.code.api.CodeReviewDiscussionArena
import circlet.code.api.CodeReviewDiscussionCounter
import circlet.code.api.CodeReviewDiscussionCounterArena
import circlet.code.api.CodeReviewDiscussionCounterArenaV2
import circlet.code.api.CodeReviewDiscussionRecord
import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewIssuesArena
import circlet.code.api.CodeReviewParticipantArena
import circlet.code.api.CodeReviewParticipantRecord
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewParticipantsArena
import circlet.code.api.CodeReviewParticipantsArenaV2
import circlet.code.api.CodeReviewPendingMessage
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewState
import circlet.code.api.DiscussionCounter
import circlet.code.api.MergeRequestRecord
import circlet.code.api.CodeReviewSafeMergeArena
import circlet.code.api.CodeReviewUnboundDiscussionArena
import circlet.code.api.CodeReviewUnboundDiscussionCounter
import circlet.code.api.CodeReviewUnboundDiscussionCounterArena
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.api.CommitMessageUnfurlsArena
import circlet.code.api.CommitMessageUnfurlsRecord
import circlet.code.api.MeCodeReviewParticipantArena
import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.code.api.ReviewPendingMessageArena
import circlet.code.api.ReviewPendingMessageCounterArena
import circlet.code.api.ReviewPendingMessageCounterArenaV2
import circlet.code.api.SafeMergeRecord
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.aDateTime

/**
 * Covers the casts of createRefFromSelector results to Ref of a record type; the type argument is
 * erased, so at runtime the cast checks only that the value is a Ref.
 */
@Suppress("UNCHECKED_CAST")
fun registerArenaTombstones(registry: ClientArenaRegistry) {
    // Selectors come first, as the class-to-arena map that the factories below query through
    // tombstoneSelector. Four classes get two arenas each, the V2 arena first: discussion counter,
    // review, participants and pending-message counter. Each such pair gets factories that build
    // the same placeholder, whichever arena is selected.
    registry.registerTombstoneSelector(CodeDiscussionRecord::class, CodeDiscussionArena)
    registry.registerTombstoneSelector(CodeReviewDiscussionCounter::class, CodeReviewDiscussionCounterArenaV2)
    registry.registerTombstoneSelector(CodeReviewDiscussionCounter::class, CodeReviewDiscussionCounterArena)
    registry.registerTombstoneSelector(CodeReviewDiscussionRecord::class, CodeReviewDiscussionArena)
    registry.registerTombstoneSelector(CodeReviewUnboundDiscussionCounter::class, CodeReviewUnboundDiscussionCounterArena)
    registry.registerTombstoneSelector(CodeReviewRecord::class, CodeReviewArenaV2)
    registry.registerTombstoneSelector(CodeReviewRecord::class, CodeReviewArena)
    registry.registerTombstoneSelector(CommitMessageUnfurlsRecord::class, CommitMessageUnfurlsArena)
    registry.registerTombstoneSelector(CodeReviewCommits::class, CodeReviewCommitsArena)
    registry.registerTombstoneSelector(CodeReviewDescriptionRecord::class, CodeReviewDescriptionArena)
    registry.registerTombstoneSelector(SafeMergeRecord::class, CodeReviewSafeMergeArena)
    registry.registerTombstoneSelector(MeCodeReviewParticipantRecord::class, MeCodeReviewParticipantArena)
    registry.registerTombstoneSelector(CodeReviewIssues::class, CodeReviewIssuesArena)
    registry.registerTombstoneSelector(CodeReviewParticipantRecord::class, CodeReviewParticipantArena)
    registry.registerTombstoneSelector(CodeReviewParticipants::class, CodeReviewParticipantsArenaV2)
    registry.registerTombstoneSelector(CodeReviewParticipants::class, CodeReviewParticipantsArena)
    registry.registerTombstoneSelector(CodeReviewPendingMessageCounter::class, ReviewPendingMessageCounterArenaV2)
    registry.registerTombstoneSelector(CodeReviewPendingMessageCounter::class, ReviewPendingMessageCounterArena)
    registry.registerTombstoneSelector(CodeReviewPendingMessage::class, ReviewPendingMessageArena)
    registry.registerTombstoneSelector(CodeReviewUnboundDiscussionRecord::class, CodeReviewUnboundDiscussionArena)
    // The anchor holds a blank project key and blank strings, and the date is KDateTime of an
    // empty string. The channel Ref leads to whatever tombstone the M2ChannelRecord selector
    // names; archived is set to true by name.
    registry.registerTombstone(CodeDiscussionArena) { arenaId, id, context ->
        CodeDiscussionRecord(
            id, "", null, CodeDiscussionAnchor(ProjectKey(""), "", "", null, null, null, null), null, KDateTime(""),
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(M2ChannelRecord::class)) as Ref<M2ChannelRecord>, null, false, null, null, review = null, archived = true, arenaId = arenaId
        )
    }
    // A review discussion counter with a blank string field and DiscussionCounter.ZERO as its
    // count.
    registry.registerTombstone(CodeReviewDiscussionCounterArenaV2) { arenaId, id, context ->
        CodeReviewDiscussionCounter(
            id, "", DiscussionCounter.ZERO, null, arenaId
        )
    }
    // The older counter arena builds exactly what the V2 factory above builds.
    registry.registerTombstone(CodeReviewDiscussionCounterArena) { arenaId, id, context ->
        CodeReviewDiscussionCounter(
            id, "", DiscussionCounter.ZERO, null, arenaId
        )
    }
    // The review Ref leads to the CodeReviewRecord tombstone, which is a mergeRequestTombstone
    // from one of the two review arenas.
    registry.registerTombstone(CodeReviewDiscussionArena) { arenaId, id, context ->
        CodeReviewDiscussionRecord(id, context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(CodeReviewRecord::class)) as Ref<CodeReviewRecord>, KDateTime(""), null, null, null, arenaId, true)
    }
    // Unlike the bound counter, this constructor takes no string field: only id, the ZERO counter,
    // null and the arena id.
    registry.registerTombstone(CodeReviewUnboundDiscussionCounterArena) { arenaId, id, context -> CodeReviewUnboundDiscussionCounter(id, DiscussionCounter.ZERO, null, arenaId) }
    // Both review arenas delegate to mergeRequestTombstone, so a review tombstone is always a
    // MergeRequestRecord, whichever arena is asked.
    registry.registerTombstone(CodeReviewArenaV2) { arenaId, id, context -> mergeRequestTombstone(id, arenaId) }
    registry.registerTombstone(CodeReviewArena) { arenaId, id, context -> mergeRequestTombstone(id, arenaId) }
    // Only the id and an empty unfurl list are passed; this record is not given the arena id.
    registry.registerTombstone(CommitMessageUnfurlsArena) { arenaId, id, context -> CommitMessageUnfurlsRecord(id, emptyList()) }
    // A review's commit set with no commits, followed by null, the arena id and true.
    registry.registerTombstone(CodeReviewCommitsArena) { arenaId, id, context ->
        CodeReviewCommits(
            id,
            emptyList(),
            null,
            arenaId,
            true
        )
    }
    // A null value, an empty list and another null come before the arena id and true.
    registry.registerTombstone(CodeReviewDescriptionArena) { arenaId, id, context -> CodeReviewDescriptionRecord(id, null, emptyList(), null, arenaId, true) }
    // SafeMergeRecord takes arenaId before id, the reverse of most constructors here, so keep that
    // order when editing this call.
    registry.registerTombstone(CodeReviewSafeMergeArena) { arenaId, id, context -> SafeMergeRecord(arenaId, id, null, true, null) }
    // This constructor also takes arenaId first. Its three Refs lead to the review, participants
    // and pending-message counter tombstones. Each of those classes has a selector registered
    // above, so the lookups resolve to arenas this function also gives factories.
    registry.registerTombstone(MeCodeReviewParticipantArena) { arenaId, id, context ->
        MeCodeReviewParticipantRecord(
            arenaId,
            id,
            null,
            null,
            null,
            null,
            null,
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(CodeReviewRecord::class)) as Ref<CodeReviewRecord>,
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(CodeReviewParticipants::class)) as Ref<CodeReviewParticipants>,
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(CodeReviewPendingMessageCounter::class)) as Ref<CodeReviewPendingMessageCounter>,
            true,
            null
        )
    }
    // The record has no tombstone flag: its id and empty lists stand for it.
    registry.registerTombstone(CodeReviewIssuesArena) { arenaId, id, context ->
        CodeReviewIssues(
            id,
            emptyList(),
            null
        )
    }
    // The role is whichever constant CodeReviewParticipantRole declares first, so reordering that
    // enum changes this placeholder's role. The member Ref leads to the TD_MemberProfile
    // tombstone.
    registry.registerTombstone(CodeReviewParticipantArena) { arenaId, id, context ->
        CodeReviewParticipantRecord(
            id, "", CodeReviewParticipantRole.values().first(),
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(TD_MemberProfile::class)) as Ref<TD_MemberProfile>,
            null, null, true, null, arenaId
        )
    }
    // Participants of a review with a blank string, a null and three empty lists; the factory for
    // the older arena below builds the same record.
    registry.registerTombstone(CodeReviewParticipantsArenaV2) { arenaId, id, context ->
        CodeReviewParticipants(
            id,
            "",
            null,
            emptyList(),
            emptyList(),
            emptyList(),
            arenaId
        )
    }
    // Same record as the V2 participants factory above, so selecting either arena gives an equal
    // placeholder.
    registry.registerTombstone(CodeReviewParticipantsArena) { arenaId, id, context ->
        CodeReviewParticipants(
            id,
            "",
            null,
            emptyList(),
            emptyList(),
            emptyList(),
            arenaId
        )
    }
    // Both pending-message counter arenas produce the same placeholder: no messages pending.
    registry.registerTombstone(ReviewPendingMessageCounterArenaV2) { arenaId, id, context ->
        CodeReviewPendingMessageCounter(
            id,
            "",
            0,
            true,
            null,
            arenaId
        )
    }
    registry.registerTombstone(ReviewPendingMessageCounterArena) { arenaId, id, context ->
        CodeReviewPendingMessageCounter(
            id,
            "",
            0,
            true,
            null,
            arenaId
        )
    }
    // The message names no review, feed item or discussion; it is dated at the epoch.
    registry.registerTombstone(ReviewPendingMessageArena) { arenaId, id, context ->
        CodeReviewPendingMessage(
            id,
            "",
            "",
            aDateTime(0L),
            null,
            true,
            null,
            arenaId
        )
    }
    // The review and the channel item are tombstones as well.
    registry.registerTombstone(CodeReviewUnboundDiscussionArena) { arenaId, id, context ->
        CodeReviewUnboundDiscussionRecord(
            id,
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(CodeReviewRecord::class)) as Ref<CodeReviewRecord>,
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(ChannelItemRecord::class)) as Ref<ChannelItemRecord>,
            null,
            false,
            null,
            arenaId,
            true
        )
    }
}

// A merge request with no title, branches or participants, in the first state.
private fun mergeRequestTombstone(id: String, arenaId: String) =
    MergeRequestRecord(id, ProjectKey(""), "", 0, "", null, CodeReviewState.values().first(), null, 0L, null, null, null, emptyList(), null, null, null, emptyList(), null, null, null, null, arenaId, null)
