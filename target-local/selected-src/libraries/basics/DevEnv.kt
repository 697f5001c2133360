package libraries.basics

/**
 * True when the program runs as a developer build (system property `circlet.dev.env=true`).
 */
val IS_DEV_ENV: Boolean = System.getProperty("circlet.dev.env") == "true"

/**
 * Developer-build hooks: a [DevTool] set here is told how derived values track and recompute.
 */
object DevEnv {
    @Volatile
    var devTool: DevTool? = null
}

interface DevTool {
    fun onTrackDependenciesDerived(derived: Any, dependencies: Any)
    fun onRecomputeDerived(derived: Any, dependency: Any)
}
