package circlet.platform.client.arenas

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val log: KLogger = KLoggers.logger("ClientArena")

/**
 * Where this client runs, for messages about saved arenas.
 */
internal fun platformMeta(): String = ", platform = ${System.getProperty("os.name")}, java ${System.getProperty("java.version")}"
