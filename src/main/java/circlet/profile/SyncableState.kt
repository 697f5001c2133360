package circlet.profile

/**
 * How far a cached list has come: nothing yet, restored from the local cache, or loaded from the server and saved.
 */
enum class SyncableState { NONE, RESTORED, DONE }
