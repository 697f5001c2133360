package circlet.client.api.packages

/** Settings of a remote package repository connection, per package type (its kinds come through the class registry by "className"). */
interface PackageRepositoryConnectionSettings
