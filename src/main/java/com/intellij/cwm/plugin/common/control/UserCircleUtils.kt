/*
 * Chooses which session users fill the three-slot user-circle panel and handles what the circles
 * do: clicks, tooltips, popups and the "more users" badge. getUsersForCirclePanel fills the slots
 * from the previously visible users, the local user, the host, the lead and then the remaining
 * connected users. Every message key is held in encoded form: unpackStrings fills encryptedStrings
 * when the file initializes, and decryptString decodes one slot on demand and caches the result in
 * decryptedStrings.
 */
package com.intellij.cwm.plugin.common.control

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.cwm.plugin.common.toolbar.CodeWithMeUsersGroup
import com.intellij.cwm.plugin.common.toolbar.createActionGroup
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.host
import com.intellij.cwm.plugin.common.users.isMe
import com.intellij.ide.DataManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonBuilder
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.NlsActions
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.GotItComponentBuilder
import com.intellij.ui.GotItTextBuilder
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector

// The strings of this file are kept encrypted and decoded on first use.
private val encryptedStrings: Array<String?> = unpackStrings()
/**
 * Cache with one entry per encoded string; decryptString fills a slot on its first use and returns
 * the cached value after that.
 */
private val decryptedStrings = arrayOfNulls<String>(19)

/**
 * Indexed by the low byte of an encoded string's first char; the value it yields is subtracted
 * from both key bytes in decryptString.
 */
private val STRING_SUBSTITUTION_TABLE = intArrayOf(
  250, 187, 55, 129, 217, 203, 244, 155, 138, 164, 51, 253, 69, 43, 122, 191,
  1, 162, 52, 193, 35, 50, 150, 251, 167, 163, 160, 211, 237, 24, 15, 113,
  210, 209, 208, 173, 59, 85, 84, 142, 89, 212, 11, 235, 172, 205, 246, 105,
  40, 144, 9, 77, 140, 49, 20, 90, 152, 161, 221, 213, 111, 197, 95, 215,
  72, 65, 124, 125, 8, 18, 12, 0, 92, 214, 178, 74, 224, 14, 226, 67,
  101, 192, 25, 36, 247, 189, 121, 156, 106, 184, 100, 239, 183, 132, 47, 234,
  185, 76, 86, 180, 179, 120, 194, 168, 139, 241, 26, 37, 70, 227, 41, 61,
  201, 79, 147, 169, 148, 182, 219, 200, 153, 39, 30, 158, 159, 130, 119, 195,
  78, 118, 220, 233, 56, 81, 181, 48, 42, 149, 7, 28, 27, 75, 107, 13,
  54, 222, 135, 38, 206, 218, 117, 240, 165, 33, 126, 2, 170, 131, 190, 109,
  80, 202, 63, 73, 23, 98, 229, 248, 83, 62, 216, 196, 175, 71, 34, 94,
  225, 19, 146, 82, 88, 231, 32, 3, 16, 31, 230, 115, 245, 238, 171, 99,
  127, 87, 186, 204, 176, 60, 223, 58, 104, 252, 207, 198, 137, 128, 102, 29,
  57, 174, 243, 255, 96, 249, 66, 123, 6, 166, 4, 199, 97, 242, 114, 141,
  44, 103, 21, 236, 108, 254, 154, 151, 145, 110, 136, 53, 46, 68, 133, 134,
  188, 64, 91, 143, 228, 157, 177, 112, 116, 22, 45, 93, 17, 10, 5, 232
)

/**
 * Keeps carried-over users in their slots where possible, but the local user (new UI only), host
 * and lead are written from slot 0 upward. Example: previous [A,B,C], new UI, local user M, host
 * H: slots become [M,H,C]. A connected lead L that is not in any slot then replaces C.
 */
fun getUsersForCirclePanel(prevVisibleUsers: List<RdUserModel>, userManager: UserManager): List<RdUserModel> {
  val connectedUsers = userManager.getConnectedUsers()
  // The local user survives even when absent from the connected list, and the previous order is
  // kept.
  val usersVisibleCandidates = prevVisibleUsers.filter { it.isMe() || connectedUsers.contains(it) }
  // Exactly three slots; null marks a slot that is still empty.
  val preSortedVisible = MutableList<RdUserModel?>(3) { null }
  for (i in 0 until preSortedVisible.size) {
    if (i < usersVisibleCandidates.size) {
      preSortedVisible[i] = usersVisibleCandidates[i]
    }
  }

  // Starts at 0, so the priority users below overwrite carried-over candidates instead of
  // appending after them.
  var lastFilledIndex = 0

  if (ExperimentalUI.isNewUI()) {
    val me = userManager.me.value
    if (me != null) {
      preSortedVisible[lastFilledIndex] = me
      lastFilledIndex++
    }
  }

  val host = userManager.host
  if (host != null) {
    preSortedVisible[lastFilledIndex] = host
    lastFilledIndex++
  }

  val lead = userManager.lead.value
  if (lead != null) {
    // A lead already in a slot keeps that slot, and a lead who is not connected is left out.
    if (!preSortedVisible.contains(lead) && connectedUsers.contains(lead)) {
      preSortedVisible[lastFilledIndex] = lead
      lastFilledIndex++
    }
  }

  var connectedUsersIterator = 0
  // Occupied slots are skipped without advancing through connectedUsers, and each connected user
  // is tried once. Example: slots [H,null,null], connected [H,X,Y]: H is already present and
  // skipped, X goes to slot 1, Y goes to slot 2.
  while (lastFilledIndex < preSortedVisible.size && connectedUsersIterator < connectedUsers.size) {
    if (preSortedVisible[lastFilledIndex] != null) {
      lastFilledIndex++
      continue
    }

    val connectedUser = connectedUsers[connectedUsersIterator]
    if (!preSortedVisible.contains(connectedUser)) {
      preSortedVisible[lastFilledIndex] = connectedUser
      lastFilledIndex++
    }
    connectedUsersIterator++
  }
  // Dropping the unfilled slots gives a result of zero to three users.
  return preSortedVisible.filterNotNull()
}

/**
 * Does nothing when there is no local user; otherwise shows a Got It balloon below point, headed
 * by the local user's name and suffix.
 */
fun showMakeEveryoneFollowYouPopup(project: Project, point: RelativePoint) {
  val userManager = UserManager.getInstance(project)
  val localUser = userManager.me.value ?: return
  val myHeaderSuffix = CodeWithMeUsersGroup.getAdditionText(
    localUser,
    CodeWithMeCommonBundle.message(decryptString(-189384215, -189366704, 98531034112615L))
  )
  // The text builder returns the link text produced by everyoneFollowLinkText.
  val gotItTooltip = GotItComponentBuilder {
    everyoneFollowLinkText(userManager, this)
  }.withHeader(CodeWithMeUsersGroup.getNameWithInfo(localUser, myHeaderSuffix, false)).showButton(false)
  // configureEveryoneFollowBalloon is passed as a hook that adjusts the balloon builder before the
  // balloon is shown.
  gotItTooltip.build(project, ::configureEveryoneFollowBalloon).show(point, Balloon.Position.below)
}

/**
 * Acts as a toggle: clicking the current lead stops following, and clicking anyone else jumps to
 * that user and follows them. The click is logged before either action.
 */
fun toggleCircleFollowState(project: Project, user: RdUserModel) {
  val userManager = UserManager.getInstance(project)
  val lead = userManager.lead.value
  if (lead == user) {
    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCircleLeftClickStop(user)
    userManager.stopFollowingOrSync()
  }
  else {
    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCircleLeftClickStart(user)

    userManager.jumpTo(user)
    userManager.startFollowing(user)
  }
}

/**
 * Opens the per-user action menu titled with the user's name, using the data context of the
 * component that was clicked.
 */
fun circleShowUserGroupPopup(project: Project, user: RdUserModel, point: RelativePoint) {
  CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCircleRightClick(user)
  val group = createActionGroup(UserManager.getInstance(project), user)
  val userName = CodeWithMeUsersGroup.getName(user)
  JBPopupFactory.getInstance().createActionGroupPopup(userName,
                                                      group,
                                                      DataManager.getInstance().getDataContext(point.originalComponent),
                                                      null,
                                                      false).show(point)
}

/**
 * The checks run in order, so when the local user is also the lead, the local-user tooltip is the
 * one shown.
 */
fun getCircleTooltipText(lead: RdUserModel?, user: RdUserModel): String {
  return when {
    user.isMe() -> {
      CodeWithMeCommonBundle.message(decryptString(-629860573, 629865292, 84950787984544L))
    }
    lead == user -> {
      CodeWithMeCommonBundle.message(decryptString(-629860576, 629843788, 84950787984544L))
    }
    else -> {
      CodeWithMeCommonBundle.message(decryptString(-629860575, 629862956, 84950787984544L))
    }
  }
}

fun getUserCountForUserPane(userManager: UserManager): Int {
  val count = when {
    // Adds one to the connected count only when the new UI is on and the session is enabled.
    ExperimentalUI.isNewUI() && userManager.sessionEnabled.value -> userManager.getConnectedUsers().size + 1
    else -> userManager.getConnectedUsers().size
  }
  return count
}

/**
 * Badge text: 1 to 9 are shown as digits, while any value above 9 gives one fixed string. The
 * assert runs only when JVM assertions are enabled.
 */
@NlsActions.ActionText
fun createMoreUsersIconText(moreUsers: Int): String {
  assert(moreUsers > 0) { decryptString(-908121820, -908127382, 132676742853283L) }
  return when {
    moreUsers > 9 -> decryptString(-908121817, -908115772, 132676742853283L)
    else -> "$moreUsers"
  }
}

/**
 * Builds the link text; clicking the link calls requestOtherToFollow.
 */
private fun everyoneFollowLinkText(userManager: UserManager, it: GotItTextBuilder): String {
  return it.link(CodeWithMeCommonBundle.message(decryptString(871020715, -871018226, 15284917576497L))) {
    userManager.requestOtherToFollow()
  }
}

/**
 * The balloon closes on an outside click or a link click, and it is drawn without a callout arrow.
 */
private fun configureEveryoneFollowBalloon(balloonBuilder: BalloonBuilder): BalloonBuilder {
  balloonBuilder.setHideOnClickOutside(true)
  balloonBuilder.setShowCallout(false)
  return balloonBuilder.setHideOnLinkClick(true)
}

/**
 * Two segment runs fill the 19 slots; the second starts at the index returned by the first.
 */
private fun unpackStrings(): Array<String?> {
  val strings = arrayOfNulls<String>(19)
  val count = unpackSegments("", 16, 91, strings, 0)
  unpackSegments("", 11, 107, strings, count)
  return strings
}

// Each segment after the first is preceded by a char holding its length.
private fun unpackSegments(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
  var count = start
  var length = firstLength
  // Starting at -1 lets the increment at the top of the loop land on 0 first, and after that it
  // steps past each length char.
  var position = -1
  while (true) {
    position++
    val chars = data.substring(position, position + length).toCharArray()
    for (i in chars.indices) {
      // The mask index i restarts at 0 for each segment, so the masks repeat per segment.
      chars[i] = (chars[i].code xor (key xor segmentMask(i))).toChar()
    }
    target[count++] = String(chars).intern()
    position += length
    if (position >= data.length) {
      return count
    }
    // The char that follows a segment gives the next segment's length.
    length = data[position].code
  }
}

/**
 * Gives a seven-step cycle of masks, each combined with the segment key.
 */
private fun segmentMask(position: Int): Int = when (position % 7) {
  0 -> 110
  1 -> 107
  2 -> 39
  3 -> 34
  4 -> 13
  5 -> 115
  else -> 54
}

private fun decryptString(index: Int, key: Int, seed: Long): String {
  val seedBits = seed.toInt()
  // The slot is the low 16 bits of index xor the seed's low 32 bits xor a constant.
  val slot = (index xor seedBits xor 0xffff9b8a.toInt()) and 0xffff
  decryptedStrings[slot]?.let { return it }
  val chars = encryptedStrings[slot]!!.toCharArray()
  // The low byte of the first encoded char selects the offset.
  val offset = STRING_SUBSTITUTION_TABLE[chars[0].code and 0xff]
  val mixed = key xor seedBits
  var evenKey = (mixed and 0xff) - offset
  // Wraps the result into 0..255. Example: a key byte of 16 with an offset of 40 gives -24, which
  // becomes 232.
  if (evenKey < 0) {
    evenKey += 256
  }
  var oddKey = ((mixed and 0xffff) ushr 8) - offset
  if (oddKey < 0) {
    oddKey += 256
  }
  // Chars at even and odd positions are decoded with separate running keys.
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      // Rotates the 8-bit key right by 3 and mixes in the just-decoded char, so each key depends
      // on the text already decoded. Example: key 1 rotates to 32.
      evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  // Interned and cached so later calls for this slot skip decoding.
  val decoded = String(chars).intern()
  decryptedStrings[slot] = decoded
  return decoded
}
