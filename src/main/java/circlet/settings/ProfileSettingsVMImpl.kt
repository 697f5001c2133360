/*
 * Keeps the current member's profile settings in an observable map keyed by selector. The map is
 * filled first from a local cache and then from a fully loaded server arena, and arena changes are
 * written back to the cache through an unbounded channel. Defaults are read from a separate local
 * store, which a background call refreshes from the server. Each setting field gets a mutable
 * property that reads the map and falls back to defaults. A write applies the value to the map at
 * once, sends it to the server, and restores the previous value if the call fails.
 */
package circlet.settings

import circlet.client.api.ASkinTone
import circlet.client.api.BooleanSettingDTO
import circlet.client.api.IntSettingDTO
import circlet.client.api.ObsoleteSetting
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileSetting
import circlet.client.api.SBoolean
import circlet.client.api.SInt
import circlet.client.api.Setting
import circlet.client.api.SettingField
import circlet.client.api.SettingGeneric
import circlet.client.api.Settings
import circlet.client.api.SkinToneSettingDTO
import circlet.client.api.impl.notificationSettings
import circlet.client.api.profileSettingsArena
import circlet.client.api.impl.parse_ProfileSetting
import circlet.client.api.impl.settings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.CallContext
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.batchRecordsView
import circlet.workspaces.Workspace
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.forEach
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import libraries.klogging.KLoggers
import libraries.klogging.catch
import runtime.async.backoff
import runtime.json.asObject
import runtime.json.isObject
import runtime.persistence.Persistence
import runtime.persistence.getAllJson
import runtime.persistence.substorage
import runtime.reactive.DevCellTrackerChecks
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMap
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.VMBase
import runtime.reactive.mapNotNull
import runtime.reactive.mutableProperty
import runtime.reactive.view
import runtime.ui

private val log = KLoggers.logger("ProfileSettingsVMImpl")

public class ProfileSettingsVMImpl(
    override val lifetime: Lifetime,
    override val client: KCircletClient,
    internal val workspace: Workspace
) : Lifetimed, ProfileSettingsVM {
    // Local cache of ProfileSetting records, keyed by record id; it is read once at startup and
    // written by the channel consumer below.
    internal val persistence: Persistence = client.persistence.substorage("profile_settings")

    // Values are held in the non-obsolete form, because store converts them; optimistic writes and
    // rollbacks also change this map.
    private val profileSettings = ObservableMap.mutable<String, Setting>(emptyMap())

    // Default settings keyed by selector, loaded by updateSettingDefaults from their own local
    // store.
    internal val defaults: MutableProperty<Map<String, Setting>> = mutableProperty(emptyMap())

    internal val mReady = mutableProperty(false)

    override val ready: Property<Boolean> = mReady

    // Holds at most one pending server write per selector; a newer write to the same selector
    // terminates the older lifetime that its send was launched on.
    internal val updatesInProgress = mutableMapOf<String, LifetimeSource>()

    // The channel is unbounded, so trySend in the arena change handler does not fail for lack of
    // capacity.
    internal val storeInPersistence = Channel<ProfileSetting>(Channel.UNLIMITED)

    init {
        launch(lifetime, ui) {
            storeInPersistence.forEach { record ->
                persistence.putJson(record.id, ExtendableSerializationRegistry.global.serialize(record))
            }
        }

        // Started undispatched, so reading the cache begins right away on the calling thread
        // instead of being queued.
        launch(lifetime, ui, start = CoroutineStart.UNDISPATCHED) {
            readSettingsPersistence()
            // Arena setup and defaults are retried with backoff; ready turns true only after both
            // succeed. The arena is loaded fully: every setting of the member is read from it.
            backoff {
                val arena = client.arena.lookupArena(profileSettingsArena(workspace.meID), loadFully = true)
                initializeArena(arena)
                updateSettingDefaults()
                mReady.value = true
            }
        }
    }

    // Obsolete types carry their own selector and are turned into selector-less DTOs, for example
    // SInt(sel, 5) becomes IntSettingDTO(5); any other type passes through unchanged.
    private fun convertFromObsolete(x: Setting): Setting {
        return when (x) {
            is SInt -> IntSettingDTO(x.value)
            is SBoolean -> BooleanSettingDTO(x.value)
            is ASkinTone -> SkinToneSettingDTO(x.value)
            else -> x
        }
    }

    // This is the reverse of convertFromObsolete, and the selector is needed because obsolete
    // types store it.
    private fun convertToObsolete(selector: String, x: Setting): Setting {
        return when (x) {
            is IntSettingDTO -> SInt(selector, x.value)
            is BooleanSettingDTO -> SBoolean(selector, x.value)
            is SkinToneSettingDTO -> ASkinTone(selector, x.value)
            else -> x
        }
    }

    internal fun store(x: ProfileSetting) {
        val s = x.setting
        if (s != null) {
            // The record's own selector is used first, then the one inside an obsolete setting;
            // records with no setting or no selector are dropped.
            val selector = x.selector ?: (s as? ObsoleteSetting)?.selector
            if (selector != null) {
                profileSettings[selector] = convertFromObsolete(s)
            }
        }
    }

    internal fun initializeArena(arena: ClientArena) {
        val records = arena.batchRecordsView<ProfileSetting>(lifetime)

        profileSettings.bulk {
            // Clearing inside bulk replaces the cached values read at startup with the server's.
            profileSettings.clear()
            // The change subscription is made before existing records are replayed, so later
            // changes are not missed. Only these later changes are queued for the local cache.
            records.change.forEach(lifetime) { change ->
                change.newValue?.let {
                    store(it)
                    storeInPersistence.trySend(it)
                }
            }
            records.forEach { (_, record) -> store(record) }
        }
    }

    internal suspend fun updateSettingDefaults() {
        // This local shadows the persistence field and points at a different store.
        val persistence = client.persistence.substorage("profile-settings-defaults/")
        val defaults = this.defaults
        // Keys whose JSON is missing, is not an object or fails to deserialize are skipped.
        defaults.value = persistence.getAllKeys().mapNotNull { key ->
            val value = persistence.getJson(key)?.takeIf { it.isObject() }
                ?.let {
                    ExtendableSerializationRegistry.global.tryDeserialize<Setting>(it.asObject(), CallContext(client.api))
                        as Setting?
                }
            value?.let { key to convertFromObsolete(it) }
        }.toMap()
        if (log.isDebugEnabled) {
            log.debug("Loaded default settings:\n${defaults.value.entries.sortedBy { it.key }.joinToString(",\n  ", "{ ", " }") {
                    "${it.key} = ${it.value::class.simpleName}(${(it.value as? SettingGeneric<*>)?.value})"
                }}"
            )
        }
        // The server defaults fetched here are only written to storage; defaults.value keeps what
        // was read above.
        launch(lifetime, ui) {
            client.api.settings().profileSettingsDefaults().forEach { (selector, setting) ->
                persistence.putJson(selector, ExtendableSerializationRegistry.global.serialize(setting))
            }
        }
    }

    private suspend fun readSettingsPersistence() {
        // an unreadable cache is dropped
        val userSettings = log.catch {
            // A single unparsable entry makes the whole read fail, so every cache entry is
            // cleared.
            persistence.getAllJson().map {
                it.parse_ProfileSetting(CallContext(client.api))
            }
        } ?: run {
            persistence.clear()
            emptyList()
        }

        userSettings.forEach(::store)
    }

    override fun <T : Any?> getMutableProperty(
        settingField: SettingField<T>,
        vmBase: VMBase?
    ): MutableProperty<T> = DevCellTrackerChecks.suspendRenderInProcessChecks {
        object : MutableProperty<T> {
            /**
             * The delegate starts from the map or the default and is updated from changes on the
             * view model's lifetime if one is given. It serves only forEachWithPrevious and
             * forceNotify.
             */
            private val delegate = mutableProperty(
                profileSettings[settingField.selector]?.let {
                    getFrom(settingField, it)
                } ?: default(settingField)
            )
            /**
             * Emits only for this selector; a removed entry or a value of the wrong type yields
             * the default.
             */
            override val changes: Source<T> = profileSettings.change.mapNotNull { change ->
                if (change.key == settingField.selector) {
                    getFrom(settingField, change.newValue) ?: default(settingField)
                } else {
                    null
                }
            }

            init {
                changes.forEach(vmBase?.lifetime ?: lifetime) { delegate.value = it }
            }

            override fun forEachWithPrevious(lifetime: Lifetime, consume: (T, T) -> Unit) =
                delegate.forEachWithPrevious(lifetime, consume)

            override fun forceNotify() = delegate.forceNotify()

            override var value: T
                get() = profileSettings[settingField.selector]?.let {
                    getFrom(
                        settingField,
                        it
                    )
                } ?: default(
                    settingField
                )
                set(value) {
                    // An equal value triggers neither a map change nor a server call.
                    if (value == this.value) {
                        return
                    }
                    val update = settingField.packValue(value) as SettingGeneric<T>
                    val previous = optimisticUpdate(settingField, update)

                    // Any older pending send for this selector is ended before the new one starts.
                    updatesInProgress[settingField.selector]?.terminate()
                    val atomicValueUpdate = lifetime.nested()
                    updatesInProgress[settingField.selector] = atomicValueUpdate

                    launch(atomicValueUpdate, ui) {
                        updateOrRollbackOptimisticUpdate(settingField, update, previous)
                        // The two-argument remove clears the entry only if it still belongs to
                        // this write, so a newer write's entry survives.
                        updatesInProgress.remove(settingField.selector, atomicValueUpdate)
                    }
                }

            override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
                // When the map has no entry the sink gets the current value, normally the default,
                // once up front; view then reports the entry whenever one is present.
                if (!profileSettings.containsKey(settingField.selector)) {
                    sink(value)
                }
                profileSettings.view(lifetime) { (key, setting) ->
                    if (key == settingField.selector) {
                        sink(getFrom(settingField, setting) ?: default(settingField))
                    }
                }
            }

        }
    }

    override fun <T : Any?> getProperty(settingField: SettingField<T>): Property<T> =
        getMutableProperty(settingField)

    override fun <T> getDefaults(settingField: SettingField<T>) = default(settingField)

    // A stored default is used only if it is a SettingGeneric that getFrom accepts; for example,
    // an IntSettingDTO stored for a boolean field falls back to settingField.default.
    internal fun <T> default(settingField: SettingField<T>): T {
        return defaults.value[settingField.selector]?.let {
            it.takeIf { it is SettingGeneric<*> && getFrom(settingField, it) != null }
        }?.let { (it as? SettingGeneric<*>)?.value as T? }
            ?: settingField.default.value
    }

    internal fun <T> getFrom(settingField: SettingField<T>, setting: Setting?): T? {
        return if (setting == null) {
            null
        } else {
            // The classes must match exactly, so a subclass of the default's class is rejected.
            if (setting.javaClass == settingField.default.javaClass && setting is SettingGeneric<*>) {
                setting.value as T?
            } else {
                null
            }
        }
    }

    private val propertyMap = mutableMapOf<SettingField<*>, MutableProperty<*>>()

    // Returns the value that was replaced, so a failed send can restore it; a null update removes
    // the entry.
    private fun <T> optimisticUpdate(settingField: SettingField<T>, update: SettingGeneric<T>?): Setting? {
        // NB: optimistic update
        val previous = profileSettings[settingField.selector]
        if (log.isDebugEnabled) {
            log.debug("Alter setting ${settingField.selector}=${update?.value}")
        }
        if (update != null) {
            profileSettings[settingField.selector] = update
        } else {
            profileSettings.remove(settingField.selector)
        }
        return previous
    }

    internal suspend fun <T> updateOrRollbackOptimisticUpdate(
        settingField: SettingField<T>,
        update: SettingGeneric<T>,
        rollback: Setting?,
        handleException: (throwable: Throwable) -> Unit = { log.error(it) }
    ) {
        try {
            log.info { "Update ${settingField.selector} = ${update.value}" }
            // The first block sends the setting through updateProfileSetting. The second block
            // sends it through the notification-settings API in obsolete form and skips types that
            // have no obsolete form.
            workspace.apiVersionsVm.ifApiFlagGranted(Settings.Flags.ProfileSettings, {
                client.api.settings().updateProfileSetting(ProfileIdentifier.Me, settingField.selector, update)
            }) {
                val obsolete = convertToObsolete(settingField.selector, update)
                if (obsolete !is ObsoleteSetting) {
                    return@ifApiFlagGranted
                }
                if (log.isDebugEnabled) {
                    log.debug("Using obsolete setting update ${settingField.selector}=${update.value}")
                }

                client.api.notificationSettings().alterSetting(workspace.meID, obsolete)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // On failure the previous value comes back, or the entry is removed if there was none,
            // and then the handler receives the error.
            if (rollback != null) {
                profileSettings[settingField.selector] = rollback
            } else {
                profileSettings.remove(settingField.selector)
            }
            handleException(e)
        }
    }

    // Unlike the property setter, this has no equality check and no per-selector tracking, and it
    // runs in the caller's coroutine.
    override suspend fun <T> alterSetting(settingField: SettingField<T>, update: T) {
        val previous = optimisticUpdate(settingField, settingField.packValue(update) as SettingGeneric<T>)
        updateOrRollbackOptimisticUpdate(settingField, settingField.packValue(update) as SettingGeneric<T>, previous)
    }
}
