package platform.db.annotations

/**
 * Marks a class whose instances may be stored to a database as JSON.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class DbSerializable
