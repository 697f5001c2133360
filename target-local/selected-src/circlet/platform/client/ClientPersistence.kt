package circlet.platform.client

import runtime.persistence.InMemoryPersistence
import runtime.persistence.Persistence
import runtime.persistence.PersistenceKey
import runtime.persistence.substorage

/**
 * A view model's own storage, [name] within the client's: kept when the client's persistence
 * configuration enables [key], in memory otherwise.
 */
fun KCircletClient.persistence(name: String, key: PersistenceKey): Persistence =
    if (persistenceConfiguration.enabled(key)) persistence.substorage(name) else InMemoryPersistence()
