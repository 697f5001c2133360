package circlet.client.api

/**
 * How a profile list is sorted.
 */
enum class ProfileOrder { FULL_NAME, JOINED, LAST_ACTIVITY }
