package circlet.client.api

/**
 * How to sign in to a repository hosted elsewhere.
 */
sealed class RemoteRepositoryAuth {
    data class Password(val username: String, val password: String) : RemoteRepositoryAuth()
    data class SshKey(val privateKey: String) : RemoteRepositoryAuth()
}
