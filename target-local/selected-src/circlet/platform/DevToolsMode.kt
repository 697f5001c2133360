package circlet.platform

/**
 * What the dev tools list: arenas, user timings, or arena updates.
 */
enum class DevToolsMode { ARENA, TIMING, ARENA_UPDATES }
