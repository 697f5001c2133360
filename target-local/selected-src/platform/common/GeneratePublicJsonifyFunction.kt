package platform.common

/**
 * Marks an API class whose jsonify function is public, for callers outside the generated API code.
 */
@Target(AnnotationTarget.CLASS)
annotation class GeneratePublicJsonifyFunction
