package circlet.features

/**
 * Marks what belongs to the chats feature.
 */
annotation class Chats
