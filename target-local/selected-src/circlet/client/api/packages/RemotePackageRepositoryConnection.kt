package circlet.client.api.packages

/** A connection to a package repository outside the server, with the credentials it signs in with. */
interface RemotePackageRepositoryConnection {
    val credentials: PackageRepositoryCredentials
    val secretId: String?
}
