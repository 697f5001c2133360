package circlet.platform.client.pagedListImpl

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val log: KLogger = KLoggers.logger("PagedList")
