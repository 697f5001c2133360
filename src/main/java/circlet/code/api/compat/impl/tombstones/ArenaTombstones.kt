/*
 * Lets a ClientArenaRegistry stand in a placeholder record for a removed code-review record.
 * registerArenaTombstones works in two passes over the same twenty arenas. First it binds each
 * arena to its record class as a tombstone selector. Then it gives each arena a factory object
 * that takes an arena id, a record id and a CallContext and returns the placeholder. Some
 * factories look up selectors by record class when they are invoked, so those selectors must
 * already be in the registry.
 */
package circlet.code.api.compat.impl.tombstones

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
import circlet.platform.api.ClientArenaRegistry

/**
 * Each arena gets exactly one selector line and one factory line, so adding an arena means adding
 * a line to both blocks.
 */
fun registerArenaTombstones(registry: ClientArenaRegistry) {
    // The type argument is the record class that later serves as a lookup key, as in
    // tombstoneSelector(CodeReviewRecord::class) inside MeCodeReviewParticipantTombstone.
    registry.registerTombstoneSelector<CodeDiscussionRecord>(CodeDiscussionArena)
    // CodeReviewDiscussionCounter is bound to two arenas, V2 first. The same pairing recurs for
    // CodeReviewRecord, CodeReviewParticipants and CodeReviewPendingMessageCounter. The registry
    // decides which arena a lookup by class returns for such a pair, so keep both lines and their
    // order when editing.
    registry.registerTombstoneSelector<CodeReviewDiscussionCounter>(CodeReviewDiscussionCounterArenaV2)
    registry.registerTombstoneSelector<CodeReviewDiscussionCounter>(CodeReviewDiscussionCounterArena)
    registry.registerTombstoneSelector<CodeReviewDiscussionRecord>(CodeReviewDiscussionArena)
    registry.registerTombstoneSelector<CodeReviewUnboundDiscussionCounter>(CodeReviewUnboundDiscussionCounterArena)
    // The CodeReviewRecord selectors, together with those for CodeReviewParticipants and
    // CodeReviewPendingMessageCounter below, back the three refs that
    // MeCodeReviewParticipantTombstone builds.
    registry.registerTombstoneSelector<CodeReviewRecord>(CodeReviewArenaV2)
    registry.registerTombstoneSelector<CodeReviewRecord>(CodeReviewArena)
    registry.registerTombstoneSelector<CommitMessageUnfurlsRecord>(CommitMessageUnfurlsArena)
    registry.registerTombstoneSelector<CodeReviewCommits>(CodeReviewCommitsArena)
    registry.registerTombstoneSelector<CodeReviewDescriptionRecord>(CodeReviewDescriptionArena)
    registry.registerTombstoneSelector<SafeMergeRecord>(CodeReviewSafeMergeArena)
    registry.registerTombstoneSelector<MeCodeReviewParticipantRecord>(MeCodeReviewParticipantArena)
    registry.registerTombstoneSelector<CodeReviewIssues>(CodeReviewIssuesArena)
    registry.registerTombstoneSelector<CodeReviewParticipantRecord>(CodeReviewParticipantArena)
    registry.registerTombstoneSelector<CodeReviewParticipants>(CodeReviewParticipantsArenaV2)
    registry.registerTombstoneSelector<CodeReviewParticipants>(CodeReviewParticipantsArena)
    registry.registerTombstoneSelector<CodeReviewPendingMessageCounter>(ReviewPendingMessageCounterArenaV2)
    registry.registerTombstoneSelector<CodeReviewPendingMessageCounter>(ReviewPendingMessageCounterArena)
    registry.registerTombstoneSelector<CodeReviewPendingMessage>(ReviewPendingMessageArena)
    registry.registerTombstoneSelector<CodeReviewUnboundDiscussionRecord>(CodeReviewUnboundDiscussionArena)

    // Second pass: each factory is later called with the arenaId it is paired with here, and the
    // record's own id.
    registry.registerTombstone(CodeDiscussionArena, CodeDiscussionTombstone)
    registry.registerTombstone(CodeReviewDiscussionCounterArenaV2, CodeReviewDiscussionCounterV2Tombstone)
    registry.registerTombstone(CodeReviewDiscussionCounterArena, CodeReviewDiscussionCounterTombstone)
    registry.registerTombstone(CodeReviewDiscussionArena, CodeReviewDiscussionTombstone)
    registry.registerTombstone(CodeReviewUnboundDiscussionCounterArena, CodeReviewUnboundDiscussionCounterTombstone)
    // The V2 and V1 arenas of one record type get separate factory objects, even though their
    // selectors share a record class.
    registry.registerTombstone(CodeReviewArenaV2, CodeReviewV2Tombstone)
    registry.registerTombstone(CodeReviewArena, CodeReviewTombstone)
    registry.registerTombstone(CommitMessageUnfurlsArena, CommitMessageUnfurlsTombstone)
    registry.registerTombstone(CodeReviewCommitsArena, CodeReviewCommitsTombstone)
    // Builds an archived description with a null description and an empty unfurls list.
    registry.registerTombstone(CodeReviewDescriptionArena, CodeReviewDescriptionTombstone)
    // Builds an archived record whose safeMerge is null.
    registry.registerTombstone(CodeReviewSafeMergeArena, SafeMergeTombstone)
    registry.registerTombstone(MeCodeReviewParticipantArena, MeCodeReviewParticipantTombstone)
    // The issues record has no archived flag, so this factory returns empty issueIds and null
    // externalIssueIds instead.
    registry.registerTombstone(CodeReviewIssuesArena, CodeReviewIssuesTombstone)
    // When invoked, this factory needs a TD_MemberProfile tombstone selector in the registry, and
    // none is registered in this function.
    registry.registerTombstone(CodeReviewParticipantArena, CodeReviewParticipantTombstone)
    // The V2 participants factory marks removal with an empty projectId and empty participant
    // lists, not a flag.
    registry.registerTombstone(CodeReviewParticipantsArenaV2, CodeReviewParticipantsV2Tombstone)
    registry.registerTombstone(CodeReviewParticipantsArena, CodeReviewParticipantsTombstone)
    registry.registerTombstone(ReviewPendingMessageCounterArenaV2, ReviewPendingMessageCounterV2Tombstone)
    registry.registerTombstone(ReviewPendingMessageCounterArena, ReviewPendingMessageCounterTombstone)
    registry.registerTombstone(ReviewPendingMessageArena, ReviewPendingMessageTombstone)
    // The last factory matches the last selector line, so both blocks list the arenas in the same
    // order.
    registry.registerTombstone(CodeReviewUnboundDiscussionArena, CodeReviewUnboundDiscussionTombstone)
}
