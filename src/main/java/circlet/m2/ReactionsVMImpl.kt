/*
 * Maintains the emoji reactions shown for one item by merging the server's reaction records with
 * local toggles that the server has not yet reflected. At construction it seeds from any record
 * already resolved, then subscribes to the fetched record and rebuilds the list on every change.
 * toggleReaction updates the local add and remove sets, recomputes the list, and only then calls
 * the add or remove API. The per-emoji reactor map loads only while emojisToReactors has
 * subscribers, and reloads when permissions change or after each recomputation.
 */
package circlet.m2

import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.CPrincipal
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.EmojiReactionRecord
import circlet.client.api.ReactionsGroup
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.reactionsV2
import circlet.m2.extensions.ReactionsPermissions
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.propertyFetch
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import circlet.platform.client.property
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.combineLatest
import runtime.reactive.effect
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.property.map
import runtime.reactive.view

internal class ReactionsVMImpl(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    private val ref: Ref<AllReactionsToItemRecord>?,
    private val group: ReactionsGroup,
    initialState: List<EmojiReactionVM> = emptyList(),
    override val permissions: Property<ReactionsPermissions> = property(ReactionsPermissions(true, true)),
) : ReactionsVM {

    /**
     * Unfiltered merged list, written by recalculateEmojiReactions; permission filtering happens
     * only in emojiReactions.
     */
    private val emojiReactionsInternal: MutableProperty<List<EmojiReactionVM>> =
        mutableProperty(initialState)

    /**
     * Without view permission observers get an empty list, but the merged list is kept and
     * reappears if permission returns.
     */
    override val emojiReactions: Property<List<EmojiReactionVM>> = emojiReactionsInternal.map(permissions) { reactions, perms ->
        if (perms.canViewReactions) reactions else emptyList()
    }

    /**
     * Emojis added locally that the arena list does not yet show as meReacted; cleared whenever
     * arena data arrives.
     */
    private var localReactions: Set<String> = emptySet()

    /**
     * Emojis removed locally while the arena list still shows meReacted; cleared whenever arena
     * data arrives.
     */
    private var localReactionsRemovals: Set<String> = emptySet()

    /**
     * Null means no arena data yet, and recalculation then shows only local additions.
     */
    private var reactionsFromArenaVm : List<EmojiReactionVM>? = null

    /**
     * Incremented by every recalculation so that the reactor-loading effect below runs again.
     */
    private val arenaState = mutableProperty(0)

    init {
        // Only records already resolved locally are used; unresolved reaction refs are dropped.
        reactionsFromArenaVm = ref?.resolveOrNull()?.emojiReactions?.mapNotNull { it.resolveOrNull() }?.let { toEmojiVm(it) }
        if(reactionsFromArenaVm != null) recalculateEmojiReactions()
        launch(lifetime, Ui) {
            ref?.let {
                it.propertyFetch()?.view(lifetime) { lt, record -> assignVms(record, lt) }
            }
        }
    }

    private val _emojisToReactors = mutableProperty<Map<String, List<TD_MemberProfile>>?>(null)

    override val emojisToReactors: ViewerTrackingProperty<Map<String, List<TD_MemberProfile>>?> = ViewerTrackingProperty(_emojisToReactors)
    init {
        effect {
            // Reading these live values registers them as dependencies, but only while someone is
            // observing the reactor map.
            if (emojisToReactors.hasSubscribers.live) {
                permissions.live
                arenaState.live
                launch(lifetime, Ui) {
                    _emojisToReactors.value = associateEmojisToReactors()
                }
            }
        }
    }

    override suspend fun toggleReaction(emoji: String) {
        if (!permissions.value.canAddReactions) return

        // Example: the arena shows "x" with count 2 and meReacted true. The first toggle puts "x"
        // in the removals, so remove is true and the count shown is 1. A second toggle takes it
        // out of the removals, so remove is false and the count is 2 again.
        val remove = if (localReactions.contains(emoji)) {
            localReactions = localReactions.minus(emoji)
            true
        } else if (localReactionsRemovals.contains(emoji)) {
            localReactionsRemovals = localReactionsRemovals.minus(emoji)
            false
        } else {
            val arenaHas = reactionsFromArenaVm?.any { it.emoji == emoji && it.meReacted } == true
            if (arenaHas) {
                localReactionsRemovals = localReactionsRemovals.plus(emoji)
                true
            } else {
                localReactions = localReactions.plus(emoji)
                false
            }
        }

        // The list is recomputed before the suspending API call, so the change shows at once; with
        // a null ref nothing is sent.
        recalculateEmojiReactions()

        ref?.let {
            if (remove) {
                client.api.reactionsV2().removeReactionFromItem(it.id, emoji, group)
            } else {
                client.api.reactionsV2().addReactionToItem(it.id, emoji, group)
            }
        }
    }

    internal fun assignVms(allReactionsToItem: AllReactionsToItemRecord, lifetime: Lifetime) {
        allReactionsToItem.emojiReactions?.let { emojiReactionsRefs ->
            emojiReactionsRefs.map { ref -> ref.property() }.combineLatest { reactions -> toEmojiVm(reactions) }?.forEach(lifetime) { newEmojiReactions ->
                reactionsFromArenaVm = newEmojiReactions
                // Server data supersedes every pending local toggle, including ones whose request
                // has not completed.
                localReactions = emptySet()
                localReactionsRemovals = emptySet()
                recalculateEmojiReactions()
            }
        }
    }

    /**
     * Records with a count of zero or less are left out entirely.
     */
    private fun toEmojiVm(record: List<EmojiReactionRecord>): List<EmojiReactionVM> =
        record.mapNotNull { rec ->
            if (rec.count > 0) EmojiReactionVM(rec.emoji, rec.count, rec.order, rec.meReacted) else null
        }

    // Merges the arena reactions with pending local additions and removals
    private fun recalculateEmojiReactions() {
        val res = mutableListOf<EmojiReactionVM>()
        reactionsFromArenaVm?.let { arenaEmojis ->
            for (emoji in arenaEmojis) {
                if (localReactions.contains(emoji.emoji) && !emoji.meReacted) {
                    res.add(emoji.copy(count = emoji.count + 1, meReacted = true))
                } else if (localReactionsRemovals.contains(emoji.emoji) && emoji.meReacted) {
                    // With a count of 1 the removal hides the emoji completely.
                    if (emoji.count > 1) res.add(emoji.copy(count = emoji.count - 1, meReacted = false))
                } else {
                    res.add(emoji)
                }
            }
        }
        for (emoji in localReactions) {
            // When no arena list has loaded yet, absent is true, so local additions are shown
            // right away.
            val absent = reactionsFromArenaVm?.none { it.emoji == emoji } != false
            if (absent) {
                // Example: with orders 3 and 5 already present, the new emoji gets order 5 and
                // stays after the existing 5 because sortBy is stable. With an empty list it gets
                // 0.
                val order = res.maxByOrNull { it.order }?.order ?: 0L
                res.add(EmojiReactionVM(emoji, 1, order, true))
            }
        }
        arenaState.value = arenaState.value + 1
        res.sortBy { it.order }
        emojiReactionsInternal.value = res
    }

    internal suspend fun associateEmojisToReactors(): Map<String, List<TD_MemberProfile>> {
        if (!permissions.value.canViewReactions) return emptyMap()

        val res = mutableMapOf<String, List<TD_MemberProfile>>()
        // Uses the permission-filtered list and makes one sequential request per emoji.
        emojiReactions.value.forEach { emoji ->
            val res1 = getReactedPrincipals(emoji.emoji)
                .mapNotNull { (it.details as? CUserPrincipalDetails)?.user?.resolve() }
            res[emoji.emoji] = res1
        }
        return res
    }

    private suspend fun getReactedPrincipals(emoji: String): List<CPrincipal> {
        // Without a ref there is no item to query, so the result is empty.
        return ref?.let { client.api.reactionsV2().getReactedPrincipals(it.id, emoji, group) } ?: emptyList()
    }
}
