// Stand-in for the thin client's link from a tool window content to the backend view it shows (com.jetbrains.thinclient, not available).
package com.jetbrains.thinclient.toolWindow

import com.intellij.openapi.util.Key
import com.intellij.ui.content.Content
import com.jetbrains.rd.ui.bindable.BeControl

val BE_MODEL_KEY: Key<BeControl> = Key.create("thinclient.beModel")

fun Content.getBeModel(): BeControl? = getUserData(BE_MODEL_KEY)
