package circlet.documents

import circlet.client.api.DocumentFolder
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient

/**
 * Finds the client arena that holds the folder, passing false as the second lookup argument.
 */
suspend fun lookupFolderArena(client: KCircletClient, folder: DocumentFolder): ClientArena {
    return client.arena.lookupArena(folder.arenaId, false)
}
