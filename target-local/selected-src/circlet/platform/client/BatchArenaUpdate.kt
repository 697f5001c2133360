package circlet.platform.client

import circlet.platform.api.ARecord

/**
 * The records of an arena that changed together.
 */
class BatchArenaUpdate(val updated: List<ARecord>, val kind: UpdateKind)
