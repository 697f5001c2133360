package runtime.utils

/**
 * The region the application is deployed in, from the system property "application.region" or the
 * environment variable APPLICATION_REGION; null when neither is set.
 */
val application_region: String? = System.getProperty("application.region") ?: System.getenv("APPLICATION_REGION")
