package circlet.client.api.packages

/** Settings of a package repository, per package type (its kinds come through the class registry by "className"). */
interface ES_PackageRepositorySettings
