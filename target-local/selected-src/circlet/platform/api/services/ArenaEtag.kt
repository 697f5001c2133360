package circlet.platform.api.services

data class ArenaEtag(val arenaId: String, val currentEtag: String) {
    companion object {
        val empty = ArenaEtag("", "")
    }
}
