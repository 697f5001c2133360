package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.LoadArenaRequest
import kotlinx.coroutines.CancellableContinuation

/**
 * A request of one arena waiting in a batch, with the caller to resume.
 */
internal class LoadArenaRequestWr(val request: LoadArenaRequest, val continuation: CancellableContinuation<ArenaResponse>)
