/*
 * Shows one user as a round widget with the user's initial, colors, an outline for the follow
 * state and a call-status badge, and sends mouse clicks to callbacks supplied by the owner. Until
 * `update` has supplied a user model, clicks and hover are ignored. Each `update` ends the
 * lifetime made by the previous one, so call-status subscriptions for an earlier user stop writing
 * to the view. The companion object builds the tooltip's message keys from packed character
 * tables, decoding each one once and then caching it.
 */
package com.intellij.cwm.plugin.common.control

import com.intellij.cwm.plugin.common.control.Circle.CircleState
import com.intellij.cwm.plugin.common.control.icons.coolIcon.CWMCoolUserWidget
import com.intellij.cwm.plugin.common.control.icons.coolIcon.CWMCoolUserWidgetStroke
import com.intellij.cwm.plugin.common.control.icons.coolIcon.TelephonyState
import com.intellij.cwm.plugin.common.telephony.TelephonyManager
import com.intellij.cwm.plugin.common.toolbar.CodeWithMeUsersGroup
import com.intellij.cwm.plugin.common.users.isMe
import com.intellij.ide.ui.customization.CustomizationUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.ui.ClientProperty
import com.intellij.ui.ColorUtil
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.TelephonyProperties
import com.jetbrains.rd.platform.codeWithMe.CodeWithMePlatformBundle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.SwingUtilities

/**
 * Click handling and tooltip text come from the caller. `data` may start as null; it is then set
 * only by `update`.
 */
class RdNewUiUserCircle(
  val onLeftClick: (RdUserModel, MouseEvent) -> Unit,
  val onRightClick: (RdUserModel) -> Unit,
  val getTooltip: (RdUserModel) -> String?,
  private var data: RdUserModel? = null
) : IRdUserCircle {

  /**
   * The widget starts with empty text and carries the client property that keeps the customization
   * popup from opening on it.
   */
  override val view: CWMCoolUserWidget = CWMCoolUserWidget("").also { ClientProperty.put(it, CustomizationUtil.DISABLE_CUSTOMIZE_POPUP_KEY, true) }

  /**
   * Nested lifetime created by the latest `update`; it owns every call-status subscription made
   * for the current user.
   */
  private var lastUpdateLifetime: LifetimeDefinition? = null
  override var state: CircleState = CircleState.NORMAL
    set(value) {
      field = value
      // This `when` covers all three states, so adding a state means choosing a stroke for it
      // here.
      val strokeState = when (value) {
        CircleState.NORMAL -> CWMCoolUserWidgetStroke.None
        CircleState.FOLLOWED -> CWMCoolUserWidgetStroke.Follow
        CircleState.FULL_SYNC -> CWMCoolUserWidgetStroke.FullSync
      }
      view.setStroke(strokeState)
      view.repaint()
    }

  override val userModel: RdUserModel?
    get() = data

  init {
    view.addMouseListener(object : MouseAdapter() {

      override fun mouseClicked(e: MouseEvent) {
        // With no user yet, a click does nothing; buttons other than left and right are ignored
        // too.
        val userModel = data ?: return
        if (SwingUtilities.isLeftMouseButton(e)) {
          onLeftClick(userModel, e)
        } else if (SwingUtilities.isRightMouseButton(e)) {
          onRightClick(userModel)
        }
      }

      override fun mouseEntered(e: MouseEvent) {
        // The tooltip is only built once a user exists, and it is rebuilt on every entry so it
        // reflects the latest model.
        data ?: return
        showToolTip()
      }
    })
  }

  override fun update(userModel: RdUserModel, project: Project?, userProperties: RdUserProperties?, lifetime: Lifetime?) {
    // The old lifetime is terminated before the new one is made, so old subscriptions end before
    // new ones are added.
    lastUpdateLifetime?.terminate()
    lastUpdateLifetime = lifetime?.createNested()
    data = userModel
    view.background = getBackgroundColor(userModel)
    view.foreground = getForegroundColor(userModel)
    // Shows the first character of the name in upper case, so "anna" shows "A". The name must be
    // non-empty.
    view.text = userModel.name[0].uppercaseChar().toString()
    // Clears the badge so the previous user's call state is not shown while new subscriptions are
    // set up.
    view.setTelephonyState(null)
    view.repaint()
    // Without a project or a caller lifetime there is nothing to scope subscriptions to, so no
    // badge is ever set.
    if (project == null) return
    adviseOnTelephony(userProperties, project, lastUpdateLifetime ?: return)
  }


  /**
   * When the telephony property is null or `canJoinCall()` is true, the badge is cleared.
   * Otherwise each of the four flags recomputes the whole badge from all four values, so the order
   * of changes does not matter.
   */
  private fun adviseOnTelephony(userProperties: RdUserProperties?, project: Project, lifetime: Lifetime) {
    userProperties?.telephonyProperty?.advise(lifetime) { state ->
      if (TelephonyManager.getInstance(project).canJoinCall() || state == null) {
        view.setTelephonyState(null)
        return@advise
      }
      state.isJoinedToCall.advise(lifetime) { view.setTelephonyState(state.getState()) }
      state.isMicrophoneEnabled.advise(lifetime) { view.setTelephonyState(state.getState()) }
      state.isCameraEnabled.advise(lifetime) { view.setTelephonyState(state.getState()) }
      state.isSharingEnabled.advise(lifetime) { view.setTelephonyState(state.getState()) }
    }
  }


  /**
   * Returns no badge unless the user has joined; a missing value counts as not joined. Joined with
   * camera and microphone on gives CamOn, because sharing, then camera, then microphone is checked
   * first.
   */
  private fun TelephonyProperties.getState(): TelephonyState? {
    if (isJoinedToCall.valueOrNull != true) return null
    // order matters here: the muted microphone has the lowest priority
    return when {
      isSharingEnabled.valueOrNull == true -> TelephonyState.ScreenSharingOn
      isCameraEnabled.valueOrNull == true -> TelephonyState.CamOn
      isMicrophoneEnabled.valueOrNull == true -> TelephonyState.MicOn
      else -> TelephonyState.MicOff
    }
  }


  private fun showToolTip() {
    // No tooltip is set while another popup is showing, so the two do not overlap.
    if (JBPopupFactory.getInstance().isPopupActive) return
    val userModel = data ?: return
    val userTooltip = getTooltip(userModel)
    // A null or empty tooltip falls back to the plain display name. Otherwise the bundle message
    // combines the name, the tooltip foreground color as hex, and the tooltip text.
    view.toolTipText = if (userTooltip.isNullOrEmpty())
      getName(userModel)
    else
      CodeWithMePlatformBundle.message(decodeString(-817136776, 817150603, 117535257861789L.toInt()),
                                       getName(userModel),
                                       ColorUtil.toHex(CWMDrawingData.toolTipForeground),
                                       userTooltip)
  }

  /**
   * For the local user, an extra bundle text is passed as the addition; other users get null.
   */
  private fun getName(user: RdUserModel): String = CodeWithMeUsersGroup.getNameWithInfo(user, CodeWithMeUsersGroup.getAdditionText(user,
                                                                                                                                  if (user.isMe) CodeWithMePlatformBundle.message(
                                                                                                                                    decodeString(1269961454, 1269958695, 17829679232777L.toInt())) else null),
                                                                                        false)

  /**
   * Holds the packed tables and a per-index cache of decoded message keys.
   */
  private companion object {
    // per-character mask used while unpacking the packed string chunks
    private val chunkKey = intArrayOf(86, 82, 57, 4, 14, 20, 83)

    // substitution table indexed by the first character of an encoded string
    private val byteKey = intArrayOf(
      58, 1, 148, 55, 231, 147, 139, 124, 26, 143, 163, 0, 29, 27, 22, 67,
      126, 94, 228, 244, 63, 150, 64, 12, 179, 245, 32, 118, 164, 100, 198, 76,
      8, 30, 160, 213, 102, 92, 225, 138, 203, 6, 61, 109, 91, 78, 39, 97,
      165, 207, 33, 105, 75, 220, 137, 201, 236, 237, 62, 215, 57, 36, 248, 117,
      149, 99, 20, 219, 19, 212, 249, 44, 151, 161, 200, 9, 233, 65, 224, 68,
      25, 120, 169, 51, 89, 230, 77, 234, 196, 145, 189, 154, 104, 146, 191, 136,
      11, 246, 66, 202, 4, 80, 56, 144, 131, 41, 255, 168, 90, 31, 47, 172,
      28, 250, 108, 166, 133, 183, 111, 17, 217, 176, 35, 14, 127, 119, 18, 254,
      115, 155, 222, 54, 167, 180, 142, 48, 88, 152, 132, 23, 171, 181, 182, 110,
      242, 184, 81, 84, 177, 209, 253, 205, 194, 241, 116, 193, 82, 206, 185, 70,
      157, 188, 13, 214, 243, 69, 96, 7, 114, 74, 125, 59, 37, 34, 216, 192,
      49, 38, 170, 229, 175, 24, 60, 251, 79, 195, 240, 113, 93, 141, 153, 15,
      252, 103, 158, 129, 21, 159, 86, 140, 239, 204, 53, 218, 208, 247, 42, 123,
      174, 83, 134, 190, 52, 227, 3, 98, 16, 221, 95, 45, 40, 106, 128, 223,
      232, 46, 210, 211, 101, 162, 43, 122, 238, 121, 73, 186, 85, 107, 71, 135,
      10, 178, 199, 173, 72, 130, 187, 226, 112, 5, 50, 2, 156, 87, 197, 235
    )

    private val encryptedStrings: Array<String?>
    // Slot i caches the decoded form of `encryptedStrings[i]`; both arrays have eight slots.
    private val decodedStrings = arrayOfNulls<String>(8)

    // The second chunk is written from the count returned by the first, so both chunks fill one
    // array in order.
    init {
      val strings = arrayOfNulls<String>(8)
      val count = unpackChunk("", 11, 95, strings, 0)
      unpackChunk("", 10, 13, strings, count)
      encryptedStrings = strings
    }

    // splits a chunk of length-prefixed segments, unmasking each one
    private fun unpackChunk(chunk: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      // The first segment's length is given by the caller. The char just after each segment holds
      // the next segment's length.
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = chunk.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // Each char is XORed with the chunk mask combined with `chunkKey`, which repeats every
          // seven positions.
          chars[j] = (chars[j].code xor (mask xor chunkKey[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        if (position >= chunk.length) return count
        length = chunk[position].code
        position++
      }
    }

    fun decodeString(selector: Int, seed: Int, salt: Int): String {
      // The slot is chosen by XOR-ing selector, salt and a constant and keeping the low 16 bits.
      val index = (selector xor salt xor 0x65e0) and 0xffff
      // Once a slot is decoded it is returned as is, whatever seed is passed later.
      decodedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first char picks the table entry that is subtracted from both starting keys.
      val shift = byteKey[chars[0].code and 0xff]
      val mixed = seed xor salt
      var evenKey = (mixed and 0xff) - shift
      // The result wraps into 0..255; a low byte of 10 with shift 20 gives -10, then 246.
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Even and odd positions keep separate keys. Each key is rotated right by three bits
          // within a byte and then XORed with the char just decoded.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

}
