// Stand-in for the IDE platform's PlaybackContext: what a played script command runs in (here: its project).
package com.intellij.openapi.ui.playback

import com.intellij.openapi.project.Project

open class PlaybackContext(val project: Project)
