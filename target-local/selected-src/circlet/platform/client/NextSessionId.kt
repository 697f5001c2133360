package circlet.platform.client

import java.util.UUID

/**
 * A new id for a client session, unique per call.
 */
fun nextSessionId(): String = UUID.randomUUID().toString()
