/*
 * Drives SearchVm against search areas registered with SearchStub, switching feature flags by hand
 * through the Flags class. SearchVm keeps the server's areas whose enabledBy flag is on and whose
 * disabledBy flag is off. It keeps following those flags, so an area appears when its flag turns
 * on while the vm lives. getQueryFilter turns a SearchQuery's areas into FTS filters unless the
 * query carries its own. Each test connects the stubs, builds the vm inside onUi, and terminates
 * its LifetimeSource afterwards.
 */
package circlet.gotoEverything

import circlet.client.api.ApiStubs
import circlet.client.api.FTSQueryFilter
import circlet.client.api.PeopleArena
import circlet.client.api.TD_MemberProfile
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.Ref
import circlet.platform.client.onUi
import libraries.coroutines.extra.LifetimeSource
import runtime.featureFlags.FeatureFlag
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.awaitValue
import runtime.reactive.mutableProperty
import runtime.reactive.property
import teamserver.SearchStub
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class SearchVmTest {
    /** The user's feature flags as the workspace holds them, switched here by hand. */
    private class Flags(vararg on: String) : FeatureFlagsVm {
        /**
         * Holds one property per flag name, created on first lookup and shared from then on, so
         * the test and SearchVm set and watch the same property.
         */
        private val flags = mutableMapOf<String, MutableProperty<Boolean>>()
        /**
         * The names given to the constructor start on, and every other flag starts off when first
         * asked for.
         */
        init { on.forEach { flag(it).value = true } }
        fun flag(name: String) = flags.getOrPut(name) { mutableProperty(false) }
        /**
         * hasFeatureFlags, state and enabledFeatureFlags are fixed values, so only the isEnabled
         * answers vary.
         */
        override val hasFeatureFlags: Property<Boolean> = property(true)
        override val state: Property<FeatureFlagsVm.State?> = property(null)
        override val enabledFeatureFlags: Property<List<String>> = property(emptyList())
        /**
         * Both isEnabled overloads go through flag, so a FeatureFlag and its name map to one
         * property.
         */
        override fun isEnabled(featureFlag: FeatureFlag): Property<Boolean> = flag(featureFlag.name)
        override fun isEnabled(featureFlag: String): Property<Boolean> = flag(featureFlag)
        /**
         * Nothing to sync: flags change only when the test sets them.
         */
        override suspend fun forceSync() {}
    }

    /**
     * Resolves the member profile whose id the ApiStubs profiles give as me. It then builds
     * SearchVm with that profile, the language en and the given flags. It must run after
     * stubs.connected(), as both tests do.
     */
    private suspend fun searchVm(stubs: ApiStubs, flags: Flags, lifetime: LifetimeSource): SearchVm {
        val client = stubs.sc.client
        val me = Ref<TD_MemberProfile>(stubs.profiles.me["id"].asText(), PeopleArena.prefix, client.arena).resolveOrFetch()
        return SearchVm(lifetime, client, mutableProperty(me), "en", flags)
    }

    @Test
    fun `the server's search areas become the areas a query narrows by, and their filters the query's filters`() {
        ApiStubs().use { stubs ->
            SearchStub(stubs.sc.server).also { it.register() }.apply {
                addArea("global", "Everywhere")
                addArea("messages", "Messages", filter = "type" to listOf("message"))
                // issues shows only while fts-issues is on, and articles only while no-articles is
                // off.
                addArea("issues", "Issues", filter = "type" to listOf("issue"), enabledBy = "fts-issues")
                addArea("articles", "Articles", filter = "type" to listOf("article"), disabledBy = "no-articles")
            }
            val lifetime = LifetimeSource()
            onUi {
                stubs.connected()
                // Flags("no-articles") turns that flag on and leaves fts-issues off.
                val vm = searchVm(stubs, Flags("no-articles"), lifetime)
                val areas = vm.searchAreas.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() }
                // an area behind a flag that is off, or hidden by one that is on, is left out
                assertEquals(setOf("global", "messages"), areas.keys)
                // globalArea is awaited until it carries the server's display name, because its
                // value can first be the default area.
                assertEquals("Everywhere", vm.globalArea.awaitValue(timeoutMillis = 15_000) { it.displayName == "Everywhere" }.displayName)

                // a filter area narrows by its filter; an area without one stands for its entity key
                val messages = areas.getValue("messages")
                assertEquals(false, messages.entityKey)
                assertEquals(true, areas.getValue("global").entityKey)
                // The messages area's filter pair becomes one FTSQueryFilter with the same field
                // and values.
                assertEquals(listOf(FTSQueryFilter("type", listOf("message"))), vm.getQueryFilter(SearchQuery(listOf(messages))))
                // the query's own filters win over its areas'
                val own = listOf(FTSQueryFilter("author", listOf("me")))
                assertEquals(own, vm.getQueryFilter(SearchQuery(listOf(messages), own)))
                // A null query gives null rather than an empty list.
                assertNull(vm.getQueryFilter(null))
            }
            // Ends the lifetime SearchVm was built with, after the UI block has returned.
            lifetime.terminate()
        }
    }

    @Test
    fun `an area follows its feature flag while the search is open`() {
        ApiStubs().use { stubs ->
            SearchStub(stubs.sc.server).also { it.register() }.apply {
                addArea("messages", "Messages", filter = "type" to listOf("message"))
                addArea("issues", "Issues", filter = "type" to listOf("issue"), enabledBy = "fts-issues")
            }
            val flags = Flags()
            val lifetime = LifetimeSource()
            onUi {
                stubs.connected()
                val vm = searchVm(stubs, flags, lifetime)
                // fts-issues starts off, so only messages is listed.
                assertEquals(setOf("messages"), vm.searchAreas.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() }.keys)
                // no "global" area on this server: the default one stands
                assertEquals("global", vm.globalArea.value.key)
                // Switching the flag on while the vm lives adds issues, with no new call from the
                // test.
                flags.flag("fts-issues").value = true
                assertEquals(setOf("messages", "issues"), vm.searchAreas.awaitValue(timeoutMillis = 15_000) { "issues" in it }.keys)
            }
            lifetime.terminate()
        }
    }
}
