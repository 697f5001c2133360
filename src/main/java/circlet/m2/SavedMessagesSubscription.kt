/*
 * Fills the view model's saved-message and details maps from the current user's arenas, then keeps
 * them in step with later arena updates for the given lifetime. The change listeners are attached
 * before the bulk fill, so the fill itself and every later update batch wake the matching loader.
 */
package circlet.m2

import circlet.client.api.savedMessages.SavedMessageArena
import circlet.client.api.savedMessages.SavedMessageDetailsArena
import circlet.client.api.savedMessages.SavedMessage
import circlet.client.api.savedMessages.SavedMessageDetails
import circlet.platform.api.arenaIdForExtRecord
import circlet.platform.api.id
import circlet.platform.client.batchPutArenaUpdates
import libraries.coroutines.extra.Lifetime

internal suspend fun SavedMessagesVm.subscribeSavedMessages(lt: Lifetime) {
    val savedMessagesArena =
        workspace.client.arena.lookupArena(SavedMessageArena.id(workspace.meID), loadFully = true)
    // The details arena is the extension-record arena keyed by the saved-message arena id, so both
    // arenas belong to the same user.
    val savedMessagesDetailsArena =
        workspace.client.arena.lookupArena(SavedMessageDetailsArena.arenaIdForExtRecord(SavedMessageArena.id(workspace.meID)), loadFully = true)

    savedMessages.batchChange.forEach(lt) {
        savedMessagesLoader.ping()
    }
    savedMessageDetails.batchChange.forEach(lt) {
        savedMessageDetailsLoader.ping()
    }
    savedMessages.bulk {
        savedMessagesArena.allRecordsList<SavedMessage>().forEach { put(it.id, it) }
    }
    savedMessageDetails.bulk {
        savedMessagesDetailsArena.allRecordsList<SavedMessageDetails>().forEach { put(it.id, it) }
    }

    savedMessages.batchPutArenaUpdates(lt, savedMessagesArena.batchUpdates, null)
    savedMessageDetails.batchPutArenaUpdates(lt, savedMessagesDetailsArena.batchUpdates, null)

    // Both loaders are also pinged here once after the initial fill.
    savedMessagesLoader.ping()
    savedMessageDetailsLoader.ping()
}
