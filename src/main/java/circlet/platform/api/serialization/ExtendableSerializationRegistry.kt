package circlet.platform.api.serialization

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Logger for this file, tagged with the ExtendableSerializationRegistry class as its category.
 */
private val log: KLogger = KLoggers.logger(ExtendableSerializationRegistry::class)
