package runtime.ios

/**
 * Marks a member that the iOS client calls, so it keeps its form for that client.
 */
@Retention(AnnotationRetention.BINARY)
annotation class IosApi
