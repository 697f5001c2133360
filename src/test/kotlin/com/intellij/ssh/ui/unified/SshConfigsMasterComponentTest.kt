/*
 * Tests the SSH configurations settings page and the project's SshConfigManager, which the page
 * reads and writes. Each page test runs wholly on the EDT. It seeds the manager with applyData,
 * resets the page from it, presses toolbar actions by their index in createActions, and then
 * checks both the tree's display names and what apply saves back. The last test covers the
 * manager's per-listener current data: a listener whose data was disposed is not told of a later
 * save.
 */
package com.intellij.ssh.ui.unified

import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.ui.MasterDetailsComponent
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Disposer
import com.intellij.remote.AuthType
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import javax.swing.SwingUtilities
import kotlin.test.*

class SshConfigsMasterComponentTest {
  private val app = ApplicationImpl(isUnitTestMode = true)
  private val project = ProjectImpl("test", null)

  @AfterTest
  fun tearDown() {
    Disposer.dispose(project)
    Disposer.dispose(app)
  }

  // Builds a password-authenticated config for host and user. Its display name comes out as
  // user@host:22, as the assertions show.
  private fun config(host: String, user: String) = SshUiData(SshConfig(true).apply { this.host = host; username = user; authType = AuthType.PASSWORD }, false)

  private fun <T> edt(action: () -> T): T {
    var result: Result<T>? = null
    SwingUtilities.invokeAndWait { result = runCatching(action) }
    return result!!.getOrThrow()
  }

  // Returns the display names of the root's direct children, in tree order.
  private fun SshConfigsMasterComponent.names(): List<String> {
    val root = tree.model.root
    return (0 until tree.model.getChildCount(root)).map { (tree.model.getChild(root, it) as MasterDetailsComponent.MyNode).displayName }
  }

  // Invokes the page action at actionIndex with an empty data context. In these tests 0 adds, 1
  // deletes, 2 copies and 3 renames the selected item.
  private fun SshConfigsMasterComponent.run(actionIndex: Int) {
    val action = createActions(false)!![actionIndex]
    action.actionPerformed(AnActionEvent.createFromDataContext(ActionPlaces.UNKNOWN, null, DataContext.EMPTY_CONTEXT))
  }

  @Test
  fun `the settings page adds, copies, edits and saves configurations`() = edt {
    val manager = SshConfigManager.getInstance(project)
    manager.applyData(listOf(config("alpha.example.org", "root")), null)
    val page = SshConfigsMasterComponent.MainSshConfigsMasterComponent(project)
    page.createComponent() // opens on the saved configurations
    page.reset()
    assertEquals(listOf("root@alpha.example.org:22"), page.names())
    assertFalse(page.isModified)

    page.run(0)
    val added = page.selectedConfigurable as SshEntityConfigurable
    added.createComponent()
    val fields = (added.createOptionsPanel().components.filterIsInstance<javax.swing.JTextField>())
    fields[0].text = "beta.example.org"
    fields[2].text = "dev"
    assertTrue(page.isModified)

    page.selectItem(page.getSelectedItem())
    // The queued text answers the name prompt that the copy action shows.
    Messages.inputAnswers += "beta copy"
    page.run(2)
    assertEquals("beta copy", page.getSelectedItem().name)

    page.apply()
    // The copy keeps its given name as its display name, while the other two are shown as
    // user@host:port. The three distinct ids show that the copy got its own id instead of sharing
    // its source's.
    assertEquals(listOf("root@alpha.example.org:22", "dev@beta.example.org:22", "beta copy"), manager.configs.map { it.presentableFullName })
    assertEquals(3, manager.configs.map { it.id }.toSet().size)
    assertFalse(page.isModified)
  }

  @Test
  fun `a name that is taken is refused, and deleting drops the item`() = edt {
    val manager = SshConfigManager.getInstance(project)
    manager.applyData(listOf(config("a", "u"), config("b", "u")), null)
    val page = SshConfigsMasterComponent.MainSshConfigsMasterComponent(project)
    page.createComponent()
    page.resetFromData(manager.getLastSavedAndCurrentData())
    // currentData[0] is the config for host a, so the rename below applies to it.
    page.selectItem(manager.getLastSavedAndCurrentData().currentData[0])

    Messages.inputAnswers += "u@b:22"
    page.run(3)
    // The rename to a name already taken by the other item leaves the selected item's name
    // unchanged.
    assertEquals("u@a:22", page.getSelectedItem().name)

    page.run(1)
    assertEquals(listOf("u@b:22"), page.names())
    page.apply()
    assertEquals(listOf("u@b:22"), manager.configs.map { it.presentableFullName })
  }

  @Test
  fun `a closed page is no longer told of saves, while a page still open is`() {
    val manager = SshConfigManager.getInstance(project)
    val told = mutableListOf<String>()
    val open = object : SshConfigManager.Listener { override fun sshConfigsChanged() { told += "open" } }
    val closed = object : SshConfigManager.Listener { override fun sshConfigsChanged() { told += "closed" } }
    // Both listeners register their own current data. Disposing the data of closed removes it from
    // notification, so applyData tells only open.
    manager.setCurrentData(emptyList(), open)
    manager.setCurrentData(emptyList(), closed)
    manager.disposeCurrentData(closed)
    manager.applyData(listOf(config("a", "u")), null)
    assertEquals(listOf("open"), told)
  }
}
