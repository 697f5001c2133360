package circlet.platform.api

interface RefResolver {
    fun getArenasRegistry(): ClientArenaRegistry

    fun <T : ARecord> optResolveRef(ref: Ref<T>, trace: String? = null): OptionalRecord<T>

    suspend fun <T : ARecord> optResolveRefOrFetch(ref: Ref<T>, acceptUnresolved: Boolean = false, trace: String? = null): OptionalRecord<T>

    suspend fun <T : ARecord> resolveRefsOrFetch(refs: List<Ref<T>>, acceptUnresolved: Boolean = false, trace: String = "")
}
