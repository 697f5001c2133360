/*
 * Builds a placeholder unbound discussion record for an arena from the given ids. Unlike the other
 * placeholders, it reads the call context: the context creates the review and channel item refs
 * from selectors, and an unchecked cast then gives each ref its typed Ref form.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.client.api.ChannelItemRecord
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref

// References point at the arenas registry's tombstone selectors for the review and channel item.
object ArenaUnboundDiscussionTombstone : Function3<String, String, CallContext, ARecord> {
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord = CodeReviewUnboundDiscussionRecord(id, context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(CodeReviewRecord::class)) as Ref<CodeReviewRecord>, context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(ChannelItemRecord::class)) as Ref<ChannelItemRecord>, null, false, null, arenaId, true)
}
