package runtime.utils

/**
 * The region the application runs in: the APPLICATION_REGION environment variable, or null.
 */
val application_region: String? = System.getenv("APPLICATION_REGION")
