package com.intellij.cwm.plugin.common.control

import com.jetbrains.codeWithMe.model.RdUserModel
import java.awt.Color

/**
 * The color of a user's avatar and marks.
 */
fun getBackgroundColor(user: RdUserModel): Color = CodeWithMeColors.userColors[Math.floorMod(user.colorBucket, CodeWithMeColors.userColors.size)]
