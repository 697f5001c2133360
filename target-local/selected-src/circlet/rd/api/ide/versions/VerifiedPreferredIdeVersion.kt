package circlet.rd.api.ide.versions

/**
 * The preferred version and whether a build of it exists.
 */
data class VerifiedPreferredIdeVersion(val preferredVersion: PreferredIdeVersion, val valid: Boolean)
