package circlet.platform.api.annotations

/**
 * Marks an API method as an HTTP endpoint, by method.
 */
annotation class Http {
    annotation class Get(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")
    annotation class Post(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")
    annotation class Put(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")
    annotation class Patch(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")
    annotation class Delete(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")
}
