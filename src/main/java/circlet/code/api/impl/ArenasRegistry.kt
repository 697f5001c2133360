/*
 * Registers the code-discussion and merge-related arenas with a client arena registry, pairing
 * each arena object with the record class its entries are read as. Several arenas exist in a V2
 * form and an older form that share one record class, so both forms resolve to the same Kotlin
 * type. Tombstone registration is handed to registerArenaTombstones and runs last, after every
 * arena here has been registered, unless the caller switches it off.
 */
package circlet.code.api.impl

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
import circlet.code.api.impl.tombstones.registerArenaTombstones
import circlet.platform.api.ClientArenaRegistry

/**
 * Makes twenty registerArena calls in a fixed order, then at most one tombstone pass.
 * registerTombstones defaults to true, so a bare registerArenas(registry) does both, while passing
 * false registers the arenas alone. Calling it twice on one registry repeats every registration,
 * with whatever effect ClientArenaRegistry gives to duplicates.
 */
fun registerArenas(registry: ClientArenaRegistry, registerTombstones: Boolean = true) {
    registry.registerArena(CodeDiscussionArena, CodeDiscussionRecord::class)
    // The V2 and older discussion-counter arenas both map to CodeReviewDiscussionCounter. The same
    // pairing recurs for CodeReviewRecord, CodeReviewParticipants and
    // CodeReviewPendingMessageCounter, so changing one of those four record classes affects both
    // arena versions.
    registry.registerArena(CodeReviewDiscussionCounterArenaV2, CodeReviewDiscussionCounter::class)
    registry.registerArena(CodeReviewDiscussionCounterArena, CodeReviewDiscussionCounter::class)
    registry.registerArena(CodeReviewDiscussionArena, CodeReviewDiscussionRecord::class)
    registry.registerArena(CodeReviewUnboundDiscussionCounterArena, CodeReviewUnboundDiscussionCounter::class)
    registry.registerArena(CodeReviewArenaV2, CodeReviewRecord::class)
    registry.registerArena(CodeReviewArena, CodeReviewRecord::class)
    registry.registerArena(CommitMessageUnfurlsArena, CommitMessageUnfurlsRecord::class)
    registry.registerArena(CodeReviewCommitsArena, CodeReviewCommits::class)
    registry.registerArena(CodeReviewDescriptionArena, CodeReviewDescriptionRecord::class)
    registry.registerArena(CodeReviewSafeMergeArena, SafeMergeRecord::class)
    registry.registerArena(MeCodeReviewParticipantArena, MeCodeReviewParticipantRecord::class)
    registry.registerArena(CodeReviewIssuesArena, CodeReviewIssues::class)
    registry.registerArena(CodeReviewParticipantArena, CodeReviewParticipantRecord::class)
    registry.registerArena(CodeReviewParticipantsArenaV2, CodeReviewParticipants::class)
    registry.registerArena(CodeReviewParticipantsArena, CodeReviewParticipants::class)
    registry.registerArena(ReviewPendingMessageCounterArenaV2, CodeReviewPendingMessageCounter::class)
    registry.registerArena(ReviewPendingMessageCounterArena, CodeReviewPendingMessageCounter::class)
    registry.registerArena(ReviewPendingMessageArena, CodeReviewPendingMessage::class)
    registry.registerArena(CodeReviewUnboundDiscussionArena, CodeReviewUnboundDiscussionRecord::class)
    // Runs after all the registrations above, so registerArenaTombstones sees a registry that
    // already holds every arena in this function.
    if (registerTombstones) {
        registerArenaTombstones(registry)
    }
}
