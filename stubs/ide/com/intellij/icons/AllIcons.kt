// Stand-in for the IDE platform's AllIcons (the platform's icon set; blank placeholders here)
package com.intellij.icons

import com.intellij.util.ui.EmptyIcon
import javax.swing.Icon

object AllIcons {
  private fun icon(name: String): Icon = EmptyIcon.placeholder(name)

  object Actions {
    @JvmField val Close = icon("Close")
    @JvmField val CloseHovered = icon("CloseHovered")
    @JvmField val Diff = icon("Diff")
    @JvmField val Dump = icon("Dump")
    @JvmField val EditSource = icon("EditSource")
    @JvmField val Find = icon("Find")
    @JvmField val ListFiles = icon("ListFiles")
    @JvmField val MenuOpen = icon("MenuOpen")
    @JvmField val MoveDown = icon("MoveDown")
    @JvmField val MoveUp = icon("MoveUp")
    @JvmField val NextOccurence = icon("NextOccurence")
    @JvmField val PreviousOccurence = icon("PreviousOccurence")
    @JvmField val Profile = icon("Profile")
    @JvmField val Show = icon("Show")
    @JvmField val Expandall = icon("Expandall")
    @JvmField val Collapseall = icon("Collapseall")
    @JvmField val Copy = icon("Copy")
    @JvmField val Refresh = icon("Refresh")
  }

  object Debugger {
    @JvmField val KillProcess = icon("KillProcess")
  }

  object FileTypes {
    @JvmField val Any_type = icon("Any_type")
    @JvmField val Unknown = icon("Unknown")
  }

  object General {
    @JvmField val ArrowDown = icon("ArrowDown")
    @JvmField val BalloonError = icon("BalloonError")
    @JvmField val ChevronLeft = icon("ChevronLeft")
    @JvmField val ChevronRight = icon("ChevronRight")
    @JvmField val Add = icon("Add")
    @JvmField val Remove = icon("Remove")
    @JvmField val Settings = icon("Settings")
  }

  object Graph {
    @JvmField val ActualZoom = icon("ActualZoom")
    @JvmField val SnapToGrid = icon("SnapToGrid")
    @JvmField val ZoomIn = icon("ZoomIn")
    @JvmField val ZoomOut = icon("ZoomOut")
  }

  object Gutter {
    @JvmField val RecursiveMethod = icon("RecursiveMethod")
  }

  object Nodes {
    @JvmField val Folder = icon("Folder")
  }

  object Profiler {
    @JvmField val CollapseNode = icon("CollapseNode")
    @JvmField val ExpandNode = icon("ExpandNode")
  }

  object ToolbarDecorator {
    @JvmField val Export = icon("Export")
  }

  object Toolwindows {
    @JvmField val ToolWindowJsonPath = icon("ToolWindowJsonPath")
    @JvmField val ToolWindowProfiler = icon("ToolWindowProfiler")
  }
}
