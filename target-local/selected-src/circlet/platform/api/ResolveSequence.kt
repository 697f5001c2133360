package circlet.platform.api

data class ResolveSequence(val start: Long, val duration: Long, val refs: List<String>)
