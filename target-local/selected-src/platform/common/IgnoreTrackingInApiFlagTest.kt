package platform.common

/**
 * Marks an API class the API-flag tracking leaves out.
 */
annotation class IgnoreTrackingInApiFlagTest
