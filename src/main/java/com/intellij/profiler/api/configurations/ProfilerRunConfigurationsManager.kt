/*
 * Keeps the list of profiler run configurations and saves it as XML in a settings file that does
 * not roam between machines. On load, saved items are split by whether a registered configuration
 * type has their type id. Matching items are parsed, and the rest are kept as raw elements so that
 * saving writes them back unchanged. Types never seen before add their template state, and all
 * configurations then pass through the migrator. A listener, registered once, moves items between
 * parsed and raw form as configuration types are added or removed.
 */
package com.intellij.profiler.api.configurations

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.RoamingType
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointListener
import com.intellij.openapi.extensions.PluginDescriptor
import com.intellij.openapi.util.JDOMUtil
import org.jdom.Element
import org.jetbrains.annotations.TestOnly
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.Delegates

@State(name = "ProfilerRunConfigurations", storages = [Storage(value = "profilerRunConfigurations.xml", roamingType = RoamingType.DISABLED)])
class ProfilerRunConfigurationsManager: PersistentStateComponent<Element>, Disposable {
  /**
   * Always reassigned as a whole list (loading, migration and the listener use `=` or `+=`), never
   * mutated in place.
   */
  var configurations by Delegates.observable(emptyList<ProfilerConfigurationState>()) { _, _, _ -> }
  /**
   * Raw "item" elements whose type id matched no registered type, or whose type was removed later;
   * getState writes copies of them back so their settings survive.
   */
  @get:TestOnly
  var unknownConfigurations: List<Element> = emptyList()
    private set
  /**
   * Every type id seen so far. A type gets its template added only while its id is missing from
   * this set, so a template the user deleted is not added again on the next load.
   */
  @get:TestOnly
  var knownConfigurationTypeIds: Set<String> = emptySet()
    private set
  @Deprecated("")
  var selectedConfigurationName: String? = null
  /**
   * compareAndSet ensures only the first call of loadState or noStateLoaded registers the
   * extension point listener.
   */
  private val isFirstLoadState = AtomicBoolean(true)
  /**
   * Set by doMigrateConfigurations; while it is null, getState writes no migration element.
   */
  private var newMigrationStatus: MigrationStatus? = null

  override fun getState(): Element {
    val state = Element("state")
    // Items that fail to serialize are logged and left out of the saved file.
    val configurationsElements = configurations.mapNotNull { writeConfigurationSafely(it) }

    // The originals are still attached to the loaded document, and JDOM rejects adding an element
    // that already has a parent.
    val actuallyNewUnknownConfigurations = unknownConfigurations.map { it.clone() } // clones have no parent

    (configurationsElements + actuallyNewUnknownConfigurations)
      .let { Element(CONFIGURATIONS).addContent(it) }
      .also { root -> selectedConfigurationName?.let { root.setAttribute(SELECTED_CONFIGURATION_NAME, it) } }
      .also { state.addContent(it) }

    // Each id becomes an "id" child element, which readKnownConfigurationTypeIds reads back in the
    // same order.
    Element(KNOWN_CONFIGURATION_TYPES).addContent(knownConfigurationTypeIds.map { Element("id").addContent(it) }).also { state.addContent(it) }

    writeMigrationStatus(state)

    return state
  }

  override fun loadState(state: Element) {
    // The local copy shadows the field; it is true only for the first load call.
    val isFirstLoadState = isFirstLoadState.compareAndSet(true, false)
    val data = state.getChild(CONFIGURATIONS)
    // With no configurations element, the file is treated as a fresh start: templates of all
    // registered types.
    if (data == null) {
      doLoadInitialState()

      if (isFirstLoadState) addExtensionPointListeners()
      return
    }

    selectedConfigurationName = data.getAttributeValue(SELECTED_CONFIGURATION_NAME)

    // Older files without this element fall back to the ids registered now, so no templates are
    // added on top of the saved items.
    knownConfigurationTypeIds = state.getChild(KNOWN_CONFIGURATION_TYPES)?.let { readKnownConfigurationTypeIds(it) }
                                ?: knownNowConfigurationTypeIds()

    val knownTypes = ProfilerConfigurationType.availableEPs()
    // Example: saved items with ids a, b, c and registered types a, c give known = [a, c] and
    // unknown = [b].
    val (known, unknown) = data.children.filterIsInstance<Element>().partition { element ->
      knownTypes.any { it.id == element.getAttributeValue(CONFIGURATION_TYPE_ID) }
    }

    unknownConfigurations = unknown

    // An item whose parsing fails is logged and dropped; it is not kept among the unknown
    // elements.
    configurations = known.mapNotNull { el ->
      val typeId = el.getAttributeValue(CONFIGURATION_TYPE_ID)
      val type = knownTypes.firstOrNull { it.id == typeId }

      type?.let { readConfigurationSafely(el, it) }
    }

    val newConfigurationTypes = knownTypes.filter { it.id !in knownConfigurationTypeIds }

    knownConfigurationTypeIds = knownConfigurationTypeIds + newConfigurationTypes.map { it.id }

    val migrationStatus = state.getChild(MIGRATION_STATUS)?.let { readMigrationStatus(it) } ?: MigrationStatus.empty()

    // Templates of newly seen types join the saved configurations, and the migrator gets the
    // stored status, or an empty one if none was saved.
    doMigrateConfigurations(configurations + newConfigurationTypes.map { it.templateState }, migrationStatus)

    if (isFirstLoadState) addExtensionPointListeners()
  }

  override fun noStateLoaded() {
    val isFirstLoadState = isFirstLoadState.compareAndSet(true, false)

    doLoadInitialState()

    if (isFirstLoadState) addExtensionPointListeners()
  }

  private fun doLoadInitialState() {
    // All templates are migrated with an empty status, and every registered id is marked known.
    doMigrateConfigurations(ProfilerConfigurationType.availableEPs().map { it.templateState })

    knownConfigurationTypeIds = knownNowConfigurationTypeIds()
  }

  private fun doMigrateConfigurations(allConfigurations: List<ProfilerConfigurationState>, migrationStatus: MigrationStatus = MigrationStatus.empty()) {
    val migrationReport = ProfilerConfigurationsMigrator.Handler.migrateAll(allConfigurations, migrationStatus)

    configurations = migrationReport.resultConfigurations
    newMigrationStatus = migrationReport.newMigrationStatus

    // Migration failures are combined into one exception and logged, not thrown, so loading still
    // keeps the resulting configurations.
    migrationReport.createAggregatedExceptionIfAny()?.also(LOG::error)
  }

  /**
   * LinkedHashSet keeps the extension point order, so the saved id list is stable.
   */
  private fun knownNowConfigurationTypeIds() = ProfilerConfigurationType.availableEPs().mapTo(LinkedHashSet()) { it.id }

  private fun readKnownConfigurationTypeIds(element: Element): Set<String> {
    return element.children.asSequence().filterIsInstance<Element>().filter { it.name == "id" }.mapTo(LinkedHashSet()) { it.text }
  }

  private fun readMigrationStatus(state: Element): MigrationStatus = MigrationStatus(
    state.children.asSequence().filterIsInstance<Element>().filter { it.name == "status" }
      .mapNotNull {
        // Entries without a language group, or with a missing or non-integer index, are skipped;
        // for duplicate groups, toMap keeps the last one.
        val langGroup = it.getAttributeValue(LANGUAGE_GROUP_ATTR) ?: return@mapNotNull null
        val id = it.getAttributeValue(LAST_MIGRATION_INDEX_ATTR)?.toIntOrNull()

        id?.let { langGroup to it }
      }
      .toMap()
  )

  private fun writeMigrationStatus(state: Element) {
    // Only positive indexes are kept, sorted by group. For example, {b=2, a=0, c=1} is written as
    // b=2, then c=1.
    val groupsAndNonZeroIds = newMigrationStatus?.groupsAndIds?.filter { it.value.toInt() > 0 }?.toSortedMap() ?: return

    if (groupsAndNonZeroIds.isEmpty()) return

    val migrationStatusState = Element(MIGRATION_STATUS)

    migrationStatusState.children.addAll(
      groupsAndNonZeroIds.map { entry ->
        Element("status").setAttribute(LANGUAGE_GROUP_ATTR, entry.key)
          .setAttribute(LAST_MIGRATION_INDEX_ATTR, entry.value.toString())
      }
    )

    state.addContent(migrationStatusState)
  }

  private fun addExtensionPointListeners() {
    // `this` is the parent disposable, so the listener is removed when the manager is disposed.
    ProfilerConfigurationType.EP_NAME.addExtensionPointListener(object : ExtensionPointListener<ProfilerConfigurationType<*>> {
      override fun extensionAdded(configurationType: ProfilerConfigurationType<*>, pluginDescriptor: PluginDescriptor) {
        // Raw items for the added type are parsed. Items that fail to parse are still removed from
        // the unknown list below, so they are lost.
        val elementsToLoad = unknownConfigurations.filter { it.getAttributeValue(CONFIGURATION_TYPE_ID) == configurationType.id }
        configurations += elementsToLoad.mapNotNull { readConfigurationSafely(it, configurationType) }

        // A template is added only the first time this id is seen.
        if (configurationType.id !in knownConfigurationTypeIds) {
          configurations += configurationType.templateState
          knownConfigurationTypeIds += configurationType.id
        }

        unknownConfigurations = unknownConfigurations.filter { it !in elementsToLoad }
      }

      override fun extensionRemoved(configurationType: ProfilerConfigurationType<*>, pluginDescriptor: PluginDescriptor) {
        // The removed type's configurations are written back to raw elements with that type, so
        // they can be parsed again if it returns; items that fail to write are lost.
        val configurationsToRemove = configurations.filter { it.configurationTypeId == configurationType.id }
        configurations = configurations.filter { it !in configurationsToRemove }

        // writeState needs the state type parameter, so the wildcard type is cast unchecked.
        val casted = configurationType as ProfilerConfigurationType<ProfilerConfigurationState>

        unknownConfigurations += configurationsToRemove.mapNotNull { writeConfigurationSafely(it, casted) }
      }
    }, this)
  }

  /**
   * Has no resources of its own; it exists only to serve as the listener's parent disposable.
   */
  override fun dispose() = Unit

  private fun writeConfigurationSafely(configuration: ProfilerConfigurationState,
                                       type: ProfilerConfigurationType<ProfilerConfigurationState>? = null): Element? {
    // A lambda, so the message text is built only when an error is logged.
    val message = { "Can't write configuration $configuration (typeId: ${configuration.configurationTypeId})" }
    try {
      // Without an explicit type, the type is looked up from the configuration; if no type is
      // found or writeState returns null, an error is logged and null is returned.
      val configurationType = type ?: getConfigurationType(configuration)
      val state = configurationType?.writeState(configuration)
      if (state != null) {
        // Wraps the type's element in "item" with the type id attribute; readConfigurationSafely
        // expects exactly this shape.
        return Element("item").setAttribute(CONFIGURATION_TYPE_ID, configuration.configurationTypeId).addContent(state)
      } else {
        LOG.error(message())

        return null
      }
    }
    catch (e: Exception) {
      LOG.error(message(), e)

      return null
    }
  }

  private fun <T: ProfilerConfigurationState> readConfigurationSafely(element: Element, type: ProfilerConfigurationType<T>): T? {
    // An id mismatch is logged and gives null instead of parsing with the wrong type.
    if (element.getAttributeValue(CONFIGURATION_TYPE_ID) != type.id) {
      LOG.error("Element typeId(${element.getAttributeValue(CONFIGURATION_TYPE_ID)}) != type.id(${type.id})")

      return null
    }

    try {
      // Only the first child is read; an item with no children throws, which is caught below and
      // logged.
      return type.readState(element.children.first() as Element)
    }
    catch (e: Exception) {
      LOG.error("Can't read element '${JDOMUtil.write(element)}' (typeId: ${type.id}). Will ignore and drop it.", e)
      return null
    }
  }

  companion object {
    private val LOG = Logger.getInstance(ProfilerRunConfigurationsManager::class.java)
    private const val CONFIGURATIONS = "profilerRunConfigurations"
    private const val KNOWN_CONFIGURATION_TYPES = "knownConfigurationTypes"
    private const val MIGRATION_STATUS = "migrationStatus"
    private const val CONFIGURATION_TYPE_ID = "configurationTypeId"

    private const val SELECTED_CONFIGURATION_NAME = "selectedConfigurationName"

    private const val LANGUAGE_GROUP_ATTR = "languageGroup"
    private const val LAST_MIGRATION_INDEX_ATTR = "lastMigrationIndex"

    @TestOnly
    fun create(
      configurations: List<ProfilerConfigurationState>,
      knownConfigurationTypes: Set<String>? = null,
      selectedConfigurationName: String? = null,
      unknown: List<Element> = emptyList(),
    ): ProfilerRunConfigurationsManager {
      return ProfilerRunConfigurationsManager().apply {
        this.configurations = configurations
        // When no known set is given, it defaults to the ids of the given configurations.
        this.knownConfigurationTypeIds = knownConfigurationTypes ?: configurations.map { it.configurationTypeId }.toSet()
        this.selectedConfigurationName = selectedConfigurationName
        this.unknownConfigurations = unknown
      }
    }

    @JvmStatic
    val instance: ProfilerRunConfigurationsManager
      get() = service<ProfilerRunConfigurationsManager>()
  }
}
