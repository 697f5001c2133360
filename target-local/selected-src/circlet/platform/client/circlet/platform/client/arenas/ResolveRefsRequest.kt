package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.client.ResolvedRecord

import kotlin.coroutines.Continuation

/**
 * One pending resolve call; the continuation is resumed once the batch containing these refs
 * completes or fails.
 */
internal data class ResolveRefsRequest(
    val refs: List<Ref<ARecord>>,
    val continuation: Continuation<List<OptionalRecord<ResolvedRecord>>>,
    val acceptUnresolved: Boolean
)
