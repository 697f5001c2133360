package circlet.platform.api.annotations

/**
 * Marks an API method as a REST operation of its resource.
 */
annotation class Rest {
    annotation class Get(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")
    annotation class Query(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")
    annotation class Create(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")
    annotation class Update(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")
    annotation class Delete(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")
}
