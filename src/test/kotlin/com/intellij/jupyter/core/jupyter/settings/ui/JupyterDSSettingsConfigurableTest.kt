/*
 * Checks the Jupyter settings page. The page is built as a Swing tree, and the tests find controls
 * in it by their bundle text or by their order among the text fields. Edits on the page make
 * isModified true. apply() copies them into JupyterDSSettings and publishes the old and new
 * settings objects on JUPYTER_DS_SETTINGS_TOPIC. Some controls are enabled only while the switch
 * they depend on is on. The VCS section is built only while its registry key is true.
 */
package com.intellij.jupyter.core.jupyter.settings.ui

import com.intellij.jupyter.core.editor.settings.JUPYTER_DS_SETTINGS_TOPIC
import com.intellij.jupyter.core.editor.settings.JupyterDSSettings
import com.intellij.jupyter.core.editor.settings.JupyterDSSettingsListener
import com.intellij.jupyter.core.editor.settings.JupyterShowExecutionTimeMode
import com.intellij.jupyter.core.jupyter.JupyterBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.util.registry.Registry
import java.awt.Component
import java.awt.Container
import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.JTextField
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotSame
import kotlin.test.assertNull
import kotlin.test.assertTrue

class JupyterDSSettingsConfigurableTest {
  init {
    ApplicationImpl(isUnitTestMode = true)
    // The registry key is registered as false before any page is created, so pages leave the VCS
    // section out by default.
    Registry.register("jupyter.vcs.commit.without.output.enabled", "false")
  }

  private val settings = JupyterDSSettings.getInstance()

  /**
   * Lists a component and, depth first, every component below it.
   */
  private fun Component.all(): List<Component> = listOf(this) + ((this as? Container)?.components?.flatMap { it.all() } ?: emptyList())
  /**
   * Finds the first button whose text equals the bundle message for the key, or null when the page
   * has none.
   */
  private fun JComponent.button(key: String) = all().filterIsInstance<AbstractButton>().firstOrNull { it.text == JupyterBundle.message(key) }
  /**
   * Text fields in tree order: the first holds "100", and the second holds the notification delay
   * in seconds.
   */
  private fun JComponent.fields() = all().filterIsInstance<JTextField>()

  @Test
  fun `the page shows the settings and applies edits, telling listeners the old and new state`() {
    val configurable = JupyterDSSettingsConfigurable()
    val page = configurable.createComponent() as JComponent
    val notify = page.button("settings.notify.after.execution.prefix")!!
    assertFalse(notify.isSelected)
    assertFalse(configurable.isModified)
    assertEquals("100", page.fields().first().text)
    // The delay field is disabled while the notify checkbox is off.
    assertFalse(page.fields()[1].isEnabled)

    notify.isSelected = true
    // Turning notify on enables the field right away, before apply.
    assertTrue(page.fields()[1].isEnabled)
    page.fields()[1].text = "45"
    page.button("settings.execution.time.mode.hidden")!!.isSelected = true
    assertTrue(configurable.isModified)

    val changes = mutableListOf<Pair<JupyterDSSettings, JupyterDSSettings>>()
    // The subscription is made just before apply, so the only change recorded is the one from
    // apply.
    ApplicationManager.getApplication().messageBus.connect().subscribe(JUPYTER_DS_SETTINGS_TOPIC, JupyterDSSettingsListener { before, after -> changes += before to after })
    configurable.apply()

    assertTrue(settings.notifyCellExecution)
    assertEquals(45, settings.cellNotificationTimeSec)
    assertEquals(JupyterShowExecutionTimeMode.HIDDEN, settings.executionTimeShowMode)
    val (before, after) = changes.single()
    // before and after are separate objects. before keeps the old values: notify off and COMPACT
    // mode.
    assertNotSame(before, after)
    assertFalse(before.notifyCellExecution)
    assertEquals(JupyterShowExecutionTimeMode.COMPACT, before.executionTimeShowMode)
    // After apply the page matches the settings again, so it no longer counts as modified.
    assertFalse(configurable.isModified)
  }

  @Test
  fun `inline value modes follow the inline values switch, and the VCS section needs its registry key`() {
    val page = JupyterDSSettingsConfigurable().createComponent() as JComponent
    val entireNotebook = page.button("settings.show.inline.values.in.the.editor.mode.entire.notebook")!!
    assertTrue(entireNotebook.isEnabled)
    page.button("settings.show.inline.values.in.the.editor")!!.isSelected = false
    // Turning off inline values disables their mode choices.
    assertFalse(entireNotebook.isEnabled)
    // The key is false, so the VCS controls are not on the page at all.
    assertNull(page.button("settings.commit.without.output.clear.notebooks.outputs"))

    // The page reads the key when it is built, so a new page is created after the key is set. The
    // finally block restores false for pages built later.
    Registry.get("jupyter.vcs.commit.without.output.enabled").setValue(true)
    try {
      val withVcs = JupyterDSSettingsConfigurable().createComponent() as JComponent
      val clear = withVcs.button("settings.commit.without.output.clear.notebooks.outputs")!!
      val always = withVcs.button("settings.commit.ask.commit.without.output.always.clear.label")!!
      assertFalse(always.isEnabled)
      // The "always clear" option is enabled only while clearing outputs on commit is selected.
      clear.isSelected = true
      assertTrue(always.isEnabled)
    }
    finally {
      Registry.get("jupyter.vcs.commit.without.output.enabled").setValue(false)
    }
  }
}
