/*
 * The ways to name a document folder: by id, or as the fixed root folder or the shared-with-me
 * folder.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class FolderIdentifier {
    @ApiSerializable
    data class Id(val id: String) : FolderIdentifier()

    @ApiSerializable
    object Root : FolderIdentifier()

    @ApiSerializable
    object SharedWithMe : FolderIdentifier()
}

/**
 * Any DocumentFolder maps to the Id case, never to Root or SharedWithMe.
 */
val DocumentFolder.identifier: FolderIdentifier get() = FolderIdentifier.Id(id)
