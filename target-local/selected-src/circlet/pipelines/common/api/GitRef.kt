package circlet.pipelines.common.api

/**
 * A git ref by its full name, e.g. `refs/heads/main`.
 */
data class GitRef(val fullRef: String)
