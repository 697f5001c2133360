/*
 * Tests how profiler run configurations are migrated, stored, reloaded and kept by the editor. It
 * uses a sampling configuration type with one integer property, and migrators that rename one type
 * id to another. Types and migrators are registered as extensions on the test project, so each
 * test first registers what the manager or the migration handler should see. migrateAll takes
 * configurations plus a per-group status holding the last applied migrator index. It returns the
 * result together with any errors, gathered into one aggregated exception whose suppressed list
 * holds each failure.
 */
package com.intellij.profiler.api.configurations

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.profiler.ProfilerTestHost
import com.intellij.profiler.configurations.ui.EditProfilerConfigurationsComponent
import org.jdom.Element
import javax.swing.JComponent
import javax.swing.JPanel
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs

class ProfilerRunConfigurationsManagerTest {
  private val host = ProfilerTestHost()

  @AfterTest
  fun tearDown() = host.close()

  /**
   * interval starts at 10. It is the value that writeState and readState carry through a store and
   * reload.
   */
  class SamplingState(typeId: String) : ProfilerConfigurationState(typeId) {
    var interval by property(10)
  }

  /**
   * The group "java" is the same group the migrators below declare, so they apply to these types.
   */
  class SamplingType(id: String, override val languageSettingsGroup: String = "java") : ProfilerConfigurationType<SamplingState>(id, "Sampling $id") {
    /**
     * Each read builds a fresh state, so callers cannot share or change one template.
     */
    override val templateState: SamplingState get() = SamplingState(id).also { it.displayName = "Sampling $id" }
    /**
     * Throws if the element has no "interval" attribute or its value is not an integer.
     */
    override fun readState(element: Element) = SamplingState(id).also {
      it.displayName = element.getAttributeValue("name"); it.interval = element.getAttributeValue("interval").toInt()
    }
    /**
     * A null display name is written as an empty name attribute.
     */
    override fun writeState(state: SamplingState): Element = Element("sampling").setAttribute("name", state.displayName ?: "").setAttribute("interval", state.interval.toString())
    override fun createConfigurable(state: SamplingState): UnnamedConfigurable = object : UnnamedConfigurable {
      override fun createComponent(): JComponent = JPanel()
      override fun isModified() = false
      override fun apply() {}
    }
  }

  /**
   * Each type is registered with the project as parent disposable, so it is removed when the host
   * is closed.
   */
  private fun register(vararg types: ProfilerConfigurationType<*>) = types.forEach { ProfilerConfigurationType.EP_NAME.point.registerExtension(it, host.project) }

  /**
   * The migrator built here swaps every state of type from for a new state of type to. Only the
   * display name is copied, so interval goes back to 10.
   */
  private fun migrator(index: Int, from: String, to: String) = object : ProfilerConfigurationsMigrator {
    override val languageSettingsGroup = "java"
    override val obsoleteConfigurationTypeIds = setOf(from)
    override val indexNumber = index
    override val name = "$from->$to"
    override fun migrate(configurations: List<ProfilerConfigurationState>) =
      configurations.map { if (it.configurationTypeId == from) SamplingState(to).also { s -> s.displayName = it.displayName } else it }
  }

  @Test
  fun `configurations are stored, read back and migrated once`() {
    register(SamplingType("old"), SamplingType("new"))
    ProfilerConfigurationsMigrator.EP_NAME.point.registerExtension(migrator(1, "old", "new"), host.project)
    val manager = ProfilerRunConfigurationsManager()
    // With no stored state, the manager starts from the registered types. The "old" one is
    // migrated, so both end up with type "new".
    manager.noStateLoaded()
    assertEquals(listOf("new", "new"), manager.configurations.map { it.configurationTypeId })

    (manager.configurations.first() as SamplingState).interval = 42
    val stored = manager.state
    // Reloading goes through readState for each stored element.
    val reloaded = ProfilerRunConfigurationsManager().apply { loadState(stored) }
    assertEquals(listOf(42, 10), reloaded.configurations.map { (it as SamplingState).interval })
    // The stored migration status records 1, the index of the last migrator applied for the "java"
    // group.
    assertEquals("1", stored.getChild("migrationStatus").getChild("status").getAttributeValue("lastMigrationIndex"))
  }

  @Test
  fun `two migrators with one index fail their group and keep the configurations`() {
    register(SamplingType("old"), SamplingType("new"))
    val configurations = listOf<ProfilerConfigurationState>(SamplingState("old"))
    // Registers on the extension point looked up by its id string.
    ExtensionPointName<ProfilerConfigurationsMigrator>("com.intellij.profiler.profilerConfigurationsMigrator").point.apply {
      registerExtension(migrator(1, "old", "new"), host.project)
      registerExtension(migrator(1, "old", "newer"), host.project)
    }
    // Two migrators sharing index 1 make the group fail. The configurations come back unchanged,
    // with one RepeatingMigratorIndexesException suppressed.
    val result = ProfilerConfigurationsMigrator.Handler.migrateAll(configurations, MigrationStatus.empty())
    assertEquals(configurations, result.resultConfigurations)
    assertIs<RepeatingMigratorIndexesException>(result.createAggregatedExceptionIfAny()!!.suppressed.single())
  }

  @Test
  fun `a migrator leaving an obsolete type fails and later runs skip the applied ones`() {
    register(SamplingType("old"), SamplingType("new"))
    // Mapping "old" to "old" leaves the obsolete type in place, which is reported as an error.
    ProfilerConfigurationsMigrator.EP_NAME.point.registerExtension(migrator(1, "old", "old"), host.project)
    val result = ProfilerConfigurationsMigrator.Handler.migrateAll(listOf(SamplingState("old")), MigrationStatus.empty())
    assertIs<ObsoleteConfigurationRemainedException>(result.createAggregatedExceptionIfAny()!!.suppressed.single())
    // The status says the "java" group is already at index 1, so migrator 1 is not run again and
    // no error is raised.
    val skipped = ProfilerConfigurationsMigrator.Handler.migrateAll(listOf(SamplingState("new")), MigrationStatus(mapOf("java" to 1)))
    assertEquals(null, skipped.createAggregatedExceptionIfAny())
  }

  @Test
  fun `applying the unfiltered editor keeps a configuration whose type is not loaded`() {
    register(SamplingType("new"))
    val manager = ProfilerRunConfigurationsManager()
    // The editor component is created without arguments, and registering this instance as the
    // service is how it reaches this manager.
    host.application.registerServiceInstance(ProfilerRunConfigurationsManager::class.java, manager)
    // Type "gone" is never registered, so the editor has no type to show "b" with.
    manager.configurations = listOf(SamplingState("new").also { it.displayName = "a" }, SamplingState("gone").also { it.displayName = "b" })
    // Applying without any edits must still keep "b".
    EditProfilerConfigurationsComponent().apply()
    assertEquals(listOf("a", "b"), manager.configurations.map { it.displayName })
  }
}
