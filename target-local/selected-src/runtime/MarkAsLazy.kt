package runtime

/**
 * Marks a value as created lazily, on first use; returns what [create] gives.
 */
inline fun <T> markAsLazy(create: () -> T): T = create()
