package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.FailedRef
import circlet.platform.client.ResolvedRecord

/**
 * Marks a strategy adds to its responses.
 */
interface ResolveRefsResponseMeta

/**
 * The records fetched for one chunk of refs, and the refs the server could not give.
 */
class ResolveRefsResponse(val records: List<ResolvedRecord>, val meta: ResolveRefsResponseMeta? = null, val failed: List<FailedRef>?)
