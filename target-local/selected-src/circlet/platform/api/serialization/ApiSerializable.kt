package circlet.platform.api.serialization

/**
 * Marks a class that the API sends and receives as JSON.
 */
annotation class ApiSerializable
