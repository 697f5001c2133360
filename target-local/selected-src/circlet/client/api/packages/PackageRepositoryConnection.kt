package circlet.client.api.packages

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Either Remote, which holds a url and credentials, or Space, which holds a Ref to a
 * ProjectPackageRepository; a when over it needs only these two cases.
 */
@ApiSerializable
sealed class PackageRepositoryConnection {
    abstract val id: String
    abstract val description: String?
    abstract val enabled: Boolean
    abstract val rememberDownloaded: Boolean
    abstract val packageNameFilters: List<String>?

    data class Remote(
        override val id: String,
        override val description: String? = null,
        override val enabled: Boolean,
        override val rememberDownloaded: Boolean,
        override val packageNameFilters: List<String>? = null,
        val url: String,
        override val credentials: PackageRepositoryCredentials,
        override val secretId: String? = null,
        val secretValue: String? = null,
        val settings: PackageRepositoryConnectionSettings? = null
    ): PackageRepositoryConnection(), RemotePackageRepositoryConnection

    /**
     * Has no url, credentials or secret, only the Ref to the repository.
     */
    data class Space(
        override val id: String,
        override val description: String? = null,
        override val enabled: Boolean,
        override val rememberDownloaded: Boolean,
        override val packageNameFilters: List<String>? = null,
        val repository: Ref<ProjectPackageRepository>
    ): PackageRepositoryConnection()
}
