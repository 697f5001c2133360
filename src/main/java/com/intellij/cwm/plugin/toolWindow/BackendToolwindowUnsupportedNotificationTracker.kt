/*
 * Shows a warning banner in the header of tool windows that the backend reports as unsupported
 * while at least one follower is present, and removes it when the followers are gone. The init
 * block wires three triggers: a listener for each tool window shown, a followers subscription that
 * scans all tool windows when the followers set becomes non-empty or empty, and a
 * sessionEnabled-false handler that clears each decorator's dismissed mark. Message keys and the
 * mark's key name come from decodeString, which reads the table that unpackStrings builds once.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

internal class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {

  companion object {
    // Per-position masks used when unpacking the encoded string table
    private val SEGMENT_MASK = intArrayOf(98, 89, 61, 82, 97, 13, 32)

    // Start key lookup, indexed by the low byte of an encoded string's first char
    private val CHAR_KEYS = intArrayOf(
      131, 161, 155, 64, 201, 78, 170, 239, 238, 172, 234, 111, 109, 244, 2, 133,
      15, 31, 190, 13, 51, 202, 192, 210, 19, 125, 81, 183, 45, 65, 50, 40,
      0, 56, 53, 241, 102, 59, 44, 32, 27, 91, 184, 223, 224, 110, 114, 142,
      205, 211, 68, 23, 99, 120, 12, 229, 118, 24, 144, 54, 82, 173, 171, 3,
      169, 71, 16, 242, 182, 97, 126, 77, 115, 247, 130, 159, 28, 80, 222, 235,
      105, 146, 250, 246, 180, 96, 9, 47, 194, 6, 58, 127, 129, 72, 187, 1,
      98, 70, 163, 158, 141, 204, 48, 89, 193, 8, 230, 191, 63, 179, 243, 112,
      138, 251, 62, 152, 236, 29, 136, 25, 203, 73, 14, 101, 195, 137, 67, 164,
      219, 147, 119, 34, 240, 237, 220, 188, 221, 209, 92, 103, 150, 165, 20, 160,
      18, 85, 36, 95, 245, 233, 10, 232, 174, 227, 26, 145, 86, 61, 157, 143,
      248, 218, 167, 122, 128, 104, 162, 185, 84, 212, 124, 134, 249, 83, 254, 35,
      113, 196, 214, 198, 7, 87, 4, 121, 55, 60, 94, 21, 213, 76, 135, 79,
      175, 166, 11, 117, 253, 148, 181, 168, 100, 90, 46, 123, 252, 66, 206, 176,
      41, 217, 49, 5, 225, 38, 17, 151, 57, 33, 30, 178, 177, 208, 43, 197,
      140, 132, 189, 156, 107, 255, 39, 52, 149, 88, 154, 42, 226, 37, 139, 74,
      106, 215, 200, 75, 22, 93, 228, 108, 69, 216, 153, 207, 116, 199, 231, 186
    )

    /**
     * Companion properties initialize in declaration order, so this table and the cache below must
     * stay above KEY, whose initializer already calls decodeString.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(8)

    /**
     * Boolean client property set on a decorator when the user closes the banner; addNotification
     * skips decorators carrying it until the session-disabled handler removes it.
     */
    val KEY = Key.create<Boolean>(decodeString(1490265900 - 32017, -1490265900 - -24306, 11241419658866L.toInt()))

    // Splits the two packed tables into length-prefixed segments and unmasks each one
    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(8)
      var count = 0
      var packed = ""
      var length = packed.length
      // Each segment after the first is preceded by one char whose code gives its length; position
      // is advanced past that char by the increment at the loop top.
      var segmentLength = 7
      var position = -1
      var xorKey = 55
      var secondTable = false
      while (true) {
        position++
        val chars = packed.substring(position, position + segmentLength).toCharArray()
        for (j in chars.indices) {
          // Every char is XORed with the table key combined with a mask that cycles through the
          // seven positions, so char j and char j+7 share a mask.
          chars[j] = (chars[j].code xor (xorKey xor SEGMENT_MASK[j % 7])).toChar()
        }
        result[count++] = String(chars).intern()
        position += segmentLength
        if (position < length) {
          segmentLength = packed[position].code
          continue
        }
        // After the first table ends, the loop resets its state for the second table with its own
        // first-segment length and key; the second end exits.
        if (secondTable) break
        secondTable = true
        packed = ""
        length = packed.length
        segmentLength = 30
        position = -1
        xorKey = 26
      }
      return result
    }

    private fun decodeString(first: Int, second: Int, salt: Int): String {
      // The slot index is the low 16 bits of first XOR salt XOR 0x7c6f; its decoded result is
      // cached, so each slot is decoded only once.
      val index = (first xor salt xor 0x7c6f) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val start = CHAR_KEYS[chars[0].code and 0xff]
        val mixed = second xor salt
        var evenKey = (mixed and 0xff) - start
        // Subtraction can go negative; adding 256 brings the key back into 0..255, e.g. 10 - 20 =
        // -10 becomes 246.
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - start
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          // Even and odd positions use separate keys. After each char, its key is rotated right by
          // 3 within a byte and XORed with the decoded char, e.g. a key of 1 rotates to 32.
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  init {
    // Requires a local client session for the project; it is captured once and used for every mode
    // lookup below.
    val session = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
    project.messageBus.connect().subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        // Covers tool windows shown after the initial scan, which the followers handler never
        // revisits while followers remain.
        if (!hasFollowers()) return

        val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, session)
        if (mode.isUnsupported) {
          addNotification(toolWindow)
        }
      }
    })

    // Shared by the followers callbacks so the full scan runs only on the change from no followers
    // to some, and removal only on the reverse.
    var isNotificationShown = false

    UserManager.getInstance(project).followers.advise(project.lifetime) {
      val hasFollowers = hasFollowers()
      if (hasFollowers) {
        if (!isNotificationShown) {
          isNotificationShown = true

          val toolWindowManager = ToolWindowManager.getInstance(project)
          toolWindowManager.toolWindowIds.forEach { toolWindowId ->
            val toolWindow = toolWindowManager.getToolWindow(toolWindowId) ?: return@forEach
            val tw = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindowId, session)
            if (tw.isUnsupported) {
              addNotification(toolWindow)
            }
          }
        }
      }
      else {
        if (!isNotificationShown) return@advise
        isNotificationShown = false
        val toolWindowManager = ToolWindowManager.getInstance(project)
        toolWindowManager.toolWindowIds.forEach { toolWindowId ->
          val toolWindow = toolWindowManager.getToolWindow(toolWindowId) ?: return@forEach
          removeNotification(toolWindow)
        }
      }
    }

    // Clears the dismissed mark on every created decorator so banners the user closed can appear
    // again in a later session.
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) {
      val toolWindowManager = ToolWindowManager.getInstance(project)
      toolWindowManager.toolWindowIds.forEach { toolWindowId ->
        val toolWindow = toolWindowManager.getToolWindow(toolWindowId) ?: return@forEach
        // If there is no tool window then neither the notification is shown
        if (toolWindow.contentManagerIfCreated == null) return@forEach
        val decorator = (toolWindow as? ToolWindowEx)?.decorator
        val impl = decorator as? InternalDecoratorImpl ?: return@forEach
        ClientProperty.remove(impl, KEY)
      }
    }
  }

  private fun hasFollowers(): Boolean {
    return UserManager.getInstance(project).followers.isNotEmpty()
  }

  private fun addNotification(window: ToolWindow) {
    // If there is no tool window then neither the notification is added
    if (window.contentManagerIfCreated == null) return
    val decorator = (window as? ToolWindowEx)?.decorator
    val impl = decorator as? InternalDecoratorImpl ?: return

    // A banner the user has closed stays hidden until the mark is cleared.
    if (ClientProperty.get(impl, KEY) == true) return

    // Only an empty header slot is used; an existing header component is never replaced.
    if (impl.headerComponent == null) {
      val panel = MyNotification()
      panel.text = CodeWithMeBackendBundle.message(decodeString(-316140840 - 39440, 316140840 + 59345, 123441338844325L.toInt()))
      panel.toolTipText = CodeWithMeBackendBundle.message(decodeString(-316140840 - 39439, 316140840 + 37910, 123441338844325L.toInt()))
      panel.setCloseAction {
        // Skips if another component has replaced the banner, so a close never clears a header
        // this tracker did not install.
        if (impl.headerComponent !is MyNotification) return@setCloseAction
        ClientProperty.put(impl, KEY, true)
        impl.headerComponent = null
      }
      impl.headerComponent = panel
    }
  }

  private fun removeNotification(window: ToolWindow) {
    // If there is no tool window then neither the notification is removed
    if (window.contentManagerIfCreated == null) return
    val decorator = (window as? ToolWindowEx)?.decorator
    val impl = decorator as? InternalDecoratorImpl ?: return
    // Leaves foreign headers in place and keeps the KEY mark, so a dismissed banner stays hidden
    // if followers come back.
    if (impl.headerComponent !is MyNotification) return
    impl.headerComponent = null
  }

  /**
   * Its own type lets the header checks tell banners installed here apart from any other header
   * component.
   */
  private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())
}
