package circlet.platform.features

/**
 * Marks what only the team server product (not other products on the platform) has.
 */
annotation class Space
