package circlet.code.api.impl.tombstones

import circlet.client.api.ChannelVisibility
import circlet.client.api.TD_MemberProfile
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

/**
 * Registers, for each arena, a tombstone selector and a factory that builds a placeholder record
 * from only the arena id, the record id and the registry context. Every selector is registered
 * before any factory, so factories that build refs through tombstoneSelector for another record
 * type can look those selectors up.
 */
fun registerArenaTombstones(registry: ClientArenaRegistry) {
    // Several record types have both a V2 and a plain arena, and both are registered, so
    // tombstones resolve whichever arena a record came from.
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
    registry.registerTombstone(CodeDiscussionArena) { arenaId, id, context -> CodeDiscussionRecord.tombstone(id, arenaId) }
    // The V2 and plain counter arenas share one factory shape; keep the two in step when the
    // counter's constructor changes.
    registry.registerTombstone(CodeReviewDiscussionCounterArenaV2) { arenaId, id, context ->
        CodeReviewDiscussionCounter(
            id, null, emptyList(), arenaId, true
        )
    }
    registry.registerTombstone(CodeReviewDiscussionCounterArena) { arenaId, id, context ->
        CodeReviewDiscussionCounter(
            id, null, emptyList(), arenaId, true
        )
    }
    // A tombstoned discussion takes ChannelVisibility.Secret, the most restrictive visibility, so
    // a placeholder never shows as open to others.
    registry.registerTombstone(CodeReviewDiscussionArena) { arenaId, id, context ->
        CodeReviewDiscussionRecord(id, null, null, emptyList(), emptyList(), null, emptyList(), null, ChannelVisibility.Secret, arenaId, true)
    }
    registry.registerTombstone(CodeReviewUnboundDiscussionCounterArena) { arenaId, id, context -> CodeReviewUnboundDiscussionCounter.tombstone(id, arenaId) }
    registry.registerTombstone(CodeReviewArenaV2) { arenaId, id, context -> CodeReviewRecord.tombstone(id, arenaId) }
    registry.registerTombstone(CodeReviewArena) { arenaId, id, context -> CodeReviewRecord.tombstone(id, arenaId) }
    registry.registerTombstone(CommitMessageUnfurlsArena) { arenaId, id, context -> CommitMessageUnfurlsRecord.tombstone(id, arenaId) }
    // Unlike most factories here, this one does not pass the record id and passes no trailing
    // tombstone flag; only the arena id links the placeholder to its arena.
    registry.registerTombstone(CodeReviewCommitsArena) { arenaId, id, context ->
        CodeReviewCommits(
            null,
            "",
            emptyList(),
            arenaId
        )
    }
    registry.registerTombstone(CodeReviewDescriptionArena) { arenaId, id, context -> CodeReviewDescriptionRecord(id, null, emptyList(), null, arenaId, true) }
    registry.registerTombstone(CodeReviewSafeMergeArena) { arenaId, id, context -> SafeMergeRecord(arenaId, id, null, true, null) }
    // The three nested refs point at tombstone selectors for the review, participants and
    // pending-message counter, so readers of this placeholder find tombstones rather than null
    // refs. Those selectors are registered above, so this only works after that block has run.
    registry.registerTombstone(MeCodeReviewParticipantArena) { arenaId, id, context ->
        MeCodeReviewParticipantRecord(
            arenaId,
            id,
            null,
            null,
            null,
            null,
            null,
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(CodeReviewRecord::class)),
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(CodeReviewParticipants::class)),
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(CodeReviewPendingMessageCounter::class)),
            true,
            null
        )
    }
    // No arena id and no tombstone flag are passed here, so this placeholder carries only its id
    // and empty lists.
    registry.registerTombstone(CodeReviewIssuesArena) { arenaId, id, context ->
        CodeReviewIssues(
            id,
            emptyList(),
            null
        )
    }
    // The role is just the first enum constant, there only because the field cannot be null; the
    // profile ref resolves through a TD_MemberProfile selector that is not registered in this
    // function, so it must exist in the registry before this factory runs.
    registry.registerTombstone(CodeReviewParticipantArena) { arenaId, id, context ->
        CodeReviewParticipantRecord(
            id, "", CodeReviewParticipantRole.values().first(),
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(TD_MemberProfile::class)),
            null, null, true, null, arenaId
        )
    }
    // V2 and plain participants arenas build identical placeholders with empty lists, so a deleted
    // review shows no reviewers or authors.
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
    // Both pending-message counter arenas produce the same placeholder; the leading null fills the
    // slot ahead of the id.
    registry.registerTombstone(ReviewPendingMessageCounterArenaV2) { arenaId, id, context ->
        CodeReviewPendingMessageCounter(
            null,
            id,
            null,
            emptyList(),
            arenaId,
            true
        )
    }
    registry.registerTombstone(ReviewPendingMessageCounterArena) { arenaId, id, context ->
        CodeReviewPendingMessageCounter(
            null,
            id,
            null,
            emptyList(),
            arenaId,
            true
        )
    }
    // The message holds refs to tombstone discussions of both the bound and unbound kinds, so it
    // resolves whichever kind it was attached to.
    registry.registerTombstone(ReviewPendingMessageArena) { arenaId, id, context ->
        CodeReviewPendingMessage(
            null,
            id,
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(CodeReviewDiscussionRecord::class)),
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(CodeReviewUnboundDiscussionRecord::class)),
            emptyList(),
            true,
            null,
            arenaId
        )
    }
    // This factory passes no trailing tombstone flag; as with bound discussions, the placeholder
    // takes Secret visibility.
    registry.registerTombstone(CodeReviewUnboundDiscussionArena) { arenaId, id, context ->
        CodeReviewUnboundDiscussionRecord(
            null,
            id,
            null,
            null,
            null,
            null,
            ChannelVisibility.Secret,
            arenaId
        )
    }
}
