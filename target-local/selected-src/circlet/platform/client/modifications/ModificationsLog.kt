package circlet.platform.client.modifications

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val log: KLogger = KLoggers.logger("ModificationQueue")
