/*
 * Binds each code-review arena to the record class its entries are read as, then optionally adds
 * tombstone registrations through registerArenaTombstones. Several record classes are bound twice,
 * once to an arena and once to its V2 counterpart, so both arena versions resolve to the same
 * Kotlin class. All registrations go into the ClientArenaRegistry passed in; the function keeps no
 * state of its own.
 */
package circlet.code.api.compat.impl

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
import circlet.code.api.compat.impl.tombstones.registerArenaTombstones
import circlet.platform.api.ClientArenaRegistry

/**
 * registerTombstones defaults to true, so a caller that passes only the registry also gets the
 * tombstone registrations. Pass false to register just the arenas listed in this function.
 */
public fun registerArenas(registry: ClientArenaRegistry, registerTombstones: Boolean = true) {
    registry.registerArena(CodeDiscussionArena, CodeDiscussionRecord::class)
    // The V2 and original discussion-counter arenas share CodeReviewDiscussionCounter. The same
    // pairing recurs below for CodeReviewRecord, CodeReviewParticipants and
    // CodeReviewPendingMessageCounter, each time with the V2 arena registered first.
    registry.registerArena(CodeReviewDiscussionCounterArenaV2, CodeReviewDiscussionCounter::class)
    registry.registerArena(CodeReviewDiscussionCounterArena, CodeReviewDiscussionCounter::class)
    registry.registerArena(CodeReviewDiscussionArena, CodeReviewDiscussionRecord::class)
    registry.registerArena(CodeReviewUnboundDiscussionCounterArena, CodeReviewUnboundDiscussionCounter::class)
    registry.registerArena(CodeReviewArenaV2, CodeReviewRecord::class)
    registry.registerArena(CodeReviewArena, CodeReviewRecord::class)
    registry.registerArena(CommitMessageUnfurlsArena, CommitMessageUnfurlsRecord::class)
    registry.registerArena(CodeReviewCommitsArena, CodeReviewCommits::class)
    registry.registerArena(CodeReviewDescriptionArena, CodeReviewDescriptionRecord::class)
    // The safe-merge arena is bound to SafeMergeRecord, which has no V2 counterpart here.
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

    // Tombstones are added after every plain arena, through an extension call on the same registry
    // object.
    if (registerTombstones) {
        registry.registerArenaTombstones()
    }
}
