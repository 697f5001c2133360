package circlet.client.api.packages

/** A kind of package repository (its implementations come through the class registry by "className"). */
interface PackageType {
    val id: String
}
