/*
 * Keeps a cache of the emoji names the server recognizes, plus the picker metadata (category
 * counts and variation sets), and uses both to decorate text. Names passed to check are queued,
 * and a signal then starts fetch. fetch drains the queue, asks the server in batches of batchSize
 * which names don't exist, and adds the rest to existingEmojis, bumping state. Picker info is
 * loaded lazily through pickerInfo and fetched again whenever the custom emoji version arena's
 * records emit. The version property is restored from persistence and written back on each change.
 * decorate asks the server about uncached names first, while decorateSync uses only the cache.
 */
package circlet.completion.emojis

import circlet.client.api.CustomEmojiVersionArena
import circlet.client.api.EmojiSearchMatchData
import circlet.client.api.Emojis
import circlet.client.api.impl.emojis
import circlet.platform.api.ARecord
import circlet.platform.api.ClientType
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.workspaces.ApiVersionsVm
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext
import libraries.basics.Sync
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.async
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.unlimitedChannel
import libraries.klogging.KLoggers
import platform.common.EmojiCommon
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.persistence.substorage
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.awaitLoaded
import runtime.reactive.load
import runtime.reactive.mutableProperty
import runtime.reactive.filterNotNull
import runtime.reactive.fire
import runtime.reactive.getOrNull
import runtime.reactive.throttle
import runtime.ui

private val log = KLoggers.logger("app-state/EmojisCache.kt")

class EmojisCache(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    internal val apiVersionsVm: ApiVersionsVm,
    private val batchSize: Int = 100,
    private val updateContext: CoroutineContext = ui,
    delay: Long = 200
) : Lifetimed {
    // Incremented on ui each time putExisting actually grows the known set, so observers can
    // re-render when new names become known.
    private val _state: MutableProperty<Int> = mutableProperty(0)
    val state: Property<Int> get() = _state
    private val _existingEmojis: MutableSet<String> = mutableSetOf()
    val existingEmojis: Set<String> get() = _existingEmojis

    // Names waiting for a server check; check and fetch touch it only inside Sync.exec(queue).
    private val queue = mutableSetOf<String>()
    private val enqueueSignal = Signal.create<Unit>()

    internal val versionPersistence = client.persistence.substorage("emoji_version")

    internal val _version = mutableProperty<Long?>(null)

    fun getVersion(): Long? {
        return _version.value
    }

    val versionProperty: Property<Long?> get() = _version

    init {
        // With a positive delay the signal is throttled on ui, so a burst of check calls can be
        // served by one fetch; a delay of zero or less fetches on every call.
        val emitSignal =
            if (delay > 0) enqueueSignal.throttle(ui, delay) else enqueueSignal
        emitSignal.forEach(lifetime) {
            launch(lifetime, updateContext) {
                fetch()
            }
        }
        // UNDISPATCHED makes this block start running at once in the constructor's thread, up to
        // its first suspension.
        launch(lifetime, ui, start = CoroutineStart.UNDISPATCHED) {
            // persistence writes are run one after another through this channel
            val persistChannel = unlimitedChannel<suspend () -> Unit>()
            persistChannel.launchForEach(lifetime, ui) {
                it()
            }

            // A missing key leaves the version null.
            _version.value = versionPersistence.get("version")?.toLong()

            // Null versions are never written; each write goes through persistChannel, so writes
            // run one at a time in the order of the changes.
            _version.changes.filterNotNull().forEach(lifetime) { version ->
                persistChannel.trySend {
                    versionPersistence.put("version", version.toString())
                }
            }

            // Each emission of the live records triggers a fresh fetchEmojisMeta, which replaces
            // loadedPickerInfo.
            client.arena
                .lookupArena(CustomEmojiVersionArena.prefix, true)
                .recordsLive<ARecord>(lifetime)
                .forEach(lifetime) {
                    launch(lifetime, ui) {
                        fetchEmojisMeta()
                    }
                }

        }
    }

    // loadingPickerInfo is an in-flight fetch shared by concurrent callers; loadedPickerInfo is
    // the result once known.
    private var loadingPickerInfo: Deferred<EmojiPickerInfo>? = null
    private var loadedPickerInfo: EmojiPickerInfo? = null

    @Suppress("UnnecessaryParentheses")
    suspend fun pickerInfo(): EmojiPickerInfo {
        // For the listed client types, when the server lacks the EmojisMeta flag, bundled 13.0
        // data is used instead; its list of variation sets is flattened to emoji-to-set-index, so
        // [[a,b],[c]] becomes {a:0, b:0, c:1}.
        val noPickerInfo = loadedPickerInfo == null
        // these clients may talk to a server without emoji meta support
        when (client.clientType) {
            ClientType.Android, ClientType.iOS, ClientType.IDE, ClientType.Http ->
                if (noPickerInfo) {
                    val meta = apiVersionsVm.isFeatureEnabled(Emojis.Flags.EmojisMeta)
                    if (!meta) {
                        if (log.isInfoEnabled) {
                            log.info("Emojis.Flags.EmojisMeta is not supported. Using 13.0 picker data.")
                        }
                        loadedPickerInfo =
                            EmojiData13.run {
                                EmojiPickerInfo(
                                    "13.0",
                                    emojiCategoryCount,
                                    emojiVariationSet.flatMapIndexed { index, data ->
                                        data.map { it to index }
                                    }.toMap(),
                                    variationSets,
                                    variationShortNames
                                )
                            }
                    }
                }
            else -> {
            }
        }
        // Three cases: cached info is returned; an in-flight fetch is awaited and then cleared;
        // otherwise a fetch is started and the recursive call awaits it.
        val target = loadingPickerInfo
        val pickerInfo = loadedPickerInfo
        return if (pickerInfo != null)
            pickerInfo
        else if (target != null) {
            target.await().also {
                loadingPickerInfo = null
            }
        } else {
            loadingPickerInfo = async(lifetime, ui) {
                fetchEmojisMeta()
            }
            pickerInfo()
        }
    }

    // Lets decorate suspend until the first load while decorateSync reads the current value
    // without suspending.
    private val pickerInfo: LifetimedLoadingProperty<EmojiPickerInfo> =
        load { pickerInfo() }

    // Turns the server's list-based meta into maps, category to count and emoji to set index, and
    // caches the result as loadedPickerInfo.
    internal suspend fun fetchEmojisMeta(): EmojiPickerInfo {
        val meta = client.api.emojis().emojisMeta()

        return EmojiPickerInfo(
            meta.version,
            meta.emojiCategoryCount.associate { it.category to it.count },
            meta.emojiVariationSet.associate { it.emoji to it.setIndex },
            meta.variationSets,
            meta.variationShortNames
        ).also {
            loadedPickerInfo = it
        }
    }

    // The queue is swapped out under its lock, so names added during the network calls wait for
    // the next fetch.
    internal suspend fun fetch() {
        val check = Sync.exec(queue) {
            val res = queue.toMutableList()
            queue.clear()
            res
        }
        val remaining = check.toMutableSet()
        val batches = check.chunked(batchSize)
        for (batch in batches) {
            // returnNonExisting answers with indices into the batch sent; for batch [x, y, z] an
            // answer of [1] drops y and keeps x and z, and getOrNull skips indices outside the
            // batch.
            val nonExisting = client.api.emojis().returnNonExisting(batch)
            for (ne in nonExisting) {
                batch.getOrNull(ne)?.let { remaining.remove(it) }
            }
        }
        putExisting(remaining)
    }

    // Only names not already known are queued, taking the queue lock before the known-set lock;
    // the signal fires even when nothing was added.
    fun check(emojis: List<String>) {
        Sync.exec(queue) {
            Sync.exec(_existingEmojis) {
                queue.addAll(emojis.filter { it !in existingEmojis })
            }
        }
        enqueueSignal.fire()
    }

    // Returns the input unchanged if every name is cached; otherwise it removes the names at the
    // indices the server returns for toCheck and records the remainder as existing.
    private suspend fun filterExisting(emojis: List<String>): List<String> {
        val toCheck = emojis.filter { it !in existingEmojis }.toMutableList()
        if (toCheck.isEmpty()) return emojis
        val result = emojis.toMutableList()
        val nonExisting = client.api.emojis().returnNonExisting(toCheck)
        nonExisting.forEach {
            toCheck.getOrNull(it)?.let { item ->
                result.remove(item)
            }
        }
        putExisting(result)
        return result
    }

    // Suspends until picker info is loaded, then keeps only the matches whose names the server
    // confirms.
    suspend fun decorate(text: String): String {
        val pickerInfo = pickerInfo.awaitLoaded(lifetime)
        val variations = pickerInfo.variationsOf()

        val matches = EmojiCommon.findMatches(text).toMutableList()
        doDecorate(matches)

        return EmojiCommon.doDecorate(text, matches, variations)
    }

    // Builds a lookup from an emoji to the members of its variation set, or an empty list when the
    // emoji has no set.
    private suspend fun EmojiPickerInfo.variationsOf(): (String) -> List<String> {
        return fun(emoji: String): List<String> {
            val index = variationSet[emoji]
            return if (index != null) {
                variationSets[index]
            } else {
                emptyList()
            }
        }
    }

    private fun EmojiPickerInfo.syncVariationsOf(): (String) -> List<String> {
        return fun(emoji: String): List<String> {
            val index = variationSet[emoji]
            return if (index != null) {
                variationSets[index]
            } else {
                emptyList()
            }
        }
    }

    // drops matches whose emoji is not known to the server
    private suspend fun doDecorate(
        matches: MutableList<Pair<String, IntRange>>
    ) {

        val names = matches.map { it.first }
        val seen = filterExisting(names).toSet()
        matches.removeAll { it.first !in seen }
    }

    // Returns the text unchanged until picker info has loaded; uncached names are left undecorated
    // until check, decorate or a search adds them.
    fun decorateSync(text: String): String {
        val pickerInfo = pickerInfo.value.getOrNull() ?: return text
        val variations = pickerInfo.syncVariationsOf()
        val matches = EmojiCommon.findMatches(text).toMutableList()

        val names = matches.map { it.first }
        val seen = names.filter { it in existingEmojis }.toSet()
        matches.removeAll { it.first !in seen }

        return EmojiCommon.doDecorate(text, matches, variations)
    }

    // Sends the loaded picker version, or null if none is loaded, and records every returned emoji
    // as existing.
    suspend fun proxySearch(info: BatchInfo, query: String): Batch<EmojiSearchMatchData> {
        val result = client.api.emojis().search2(info, query, loadedPickerInfo?.version)
        putExisting(result.data.map { it.emoji })
        return result
    }

    private suspend fun putExisting(emojis: Collection<String>) {
        // addAll returns true only when at least one name is new, so state changes only then, and
        // always on ui.
        val affected = Sync.exec(_existingEmojis) {
            _existingEmojis.addAll(emojis)
        }
        if (affected) {
            withContext(ui) {
                _state.value++
            }
        }
    }
}
