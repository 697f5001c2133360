package circlet.m2.contacts2

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/** The log of the chat contacts (moved here from ContactPresentationAdapter.kt, which not all of them need). */
internal val log: KLogger = KLoggers.logger()
