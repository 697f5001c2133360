package circlet.code.chat

import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.platform.client.ClientArena
import circlet.platform.client.recordsLive
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed

/**
 * The review's discussions outside the code, kept up to date for the current run once [arena] has loaded; null
 * before.
 */
fun XTrackableLifetimed.reviewDiscussionRecordsLoader(arena: Property<LoadingValue<ClientArena>>): Property<List<CodeReviewUnboundDiscussionRecord>>? =
    (arena.live as? LoadingValue.Loaded<ClientArena>)?.value?.recordsLive(lifetime)
