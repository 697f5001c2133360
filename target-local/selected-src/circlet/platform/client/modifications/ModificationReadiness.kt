package circlet.platform.client.modifications

/**
 * Whether a modification can be sent: [Loading] waits (e.g. for an upload), [Failed] can't be.
 */
enum class ModificationReadiness(val ready: Boolean, val failed: Boolean) {
    Ready(true, false),
    Loading(false, false),
    Failed(false, true)
}
