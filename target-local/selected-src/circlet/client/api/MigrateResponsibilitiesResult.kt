package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How many topics' responsibilities a migration moved.
 */
@ApiSerializable
data class MigrateResponsibilitiesResult(val migratedTopics: Int)
