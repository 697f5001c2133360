package circlet.client.api

/** An access level of a share; a level grants the levels below it. */
interface SharingAccessType {
    fun grants(other: SharingAccessType): Boolean
}
