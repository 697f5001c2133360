/*
 * Builds a popup capture menu with two actions: copy the flame graph to the clipboard, or save it
 * as a PNG file. Both actions log a usage event first and then render through createImage, which
 * paints only the panel's currently visible rectangle. The clipboard path wraps the image in a
 * Transferable that offers the image flavor alone.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileChooser.FileChooserFactory
import com.intellij.openapi.fileChooser.FileSaverDescriptor
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.statistics.FusAwareActionGroup
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.FG_CAPTURE_IMAGE
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.FG_COPY_IMAGE
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.FG_SAVE_IMAGE
import com.intellij.util.ui.UIUtil
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

open class CaptureImageActionGroup<T>(private val flameGraphPanel: FlameGraphPanel<T>) : FusAwareActionGroup(
  FG_CAPTURE_IMAGE) {

  init {
    templatePresentation.icon = AllIcons.Actions.Dump
    templatePresentation.text = profilerMessage("ui.flamechart.actions.capture")
    // Shows the two capture actions in a popup under the group's icon and text instead of inline.
    isPopup = true

    add(object: DumbAwareAction(profilerMessage("ui.flamechart.actions.capture.toClipboard")) {
      override fun actionPerformed(e: AnActionEvent) {
        ProfilerUsageTriggerCollector.logSnapshotInteraction(FG_COPY_IMAGE, e)
        CopyPasteManager.getInstance().setContents(ImageTransferable(createImage()))
      }
    })

    add(object: DumbAwareAction(profilerMessage("ui.flamechart.actions.capture.save")) {
      override fun actionPerformed(e: AnActionEvent) {
        ProfilerUsageTriggerCollector.logSnapshotInteraction(FG_SAVE_IMAGE, e)
        val fileSaverDescriptor = FileSaverDescriptor(
          profilerMessage("ui.flamechart.actions.capture.saveImage"),
          profilerMessage("ui.flamechart.actions.capture.saveImage"),
          "png"
        )

        val dialog = FileChooserFactory.getInstance().createSaveFileDialog(fileSaverDescriptor, e.project)
        // Returns null when the user cancels the dialog, and then nothing is written.
        val wrapper = dialog.save("flamegraph.png") ?: return
        ImageIO.write(createImage(), "png", wrapper.file)
      }
    })
  }

  /**
   * The image matches the visible rectangle's size. Translating by the negative origin moves the
   * visible region onto the image: for a view at (100, 40) and 300 by 200 in size, panel point
   * (100, 40) lands at pixel (0, 0).
   */
  fun createImage(): BufferedImage {
    val visibleRect = flameGraphPanel.visibleRect
    val image = UIUtil.createImage(flameGraphPanel, visibleRect.width, visibleRect.height, BufferedImage.TYPE_INT_RGB)
    val graphics = image.createGraphics()
    graphics.translate(-visibleRect.x, -visibleRect.y)
    flameGraphPanel.paint(graphics)
    return image
  }

  /**
   * Offers only DataFlavor.imageFlavor; asking for any other flavor, including null, throws
   * UnsupportedFlavorException.
   */
  private class ImageTransferable(val image: BufferedImage) : Transferable {
    override fun getTransferDataFlavors(): Array<DataFlavor> = arrayOf(DataFlavor.imageFlavor)

    override fun isDataFlavorSupported(flavor: DataFlavor?): Boolean = DataFlavor.imageFlavor == flavor

    override fun getTransferData(flavor: DataFlavor?): Any {
      if (isDataFlavorSupported(flavor)) return image
      throw UnsupportedFlavorException(flavor)
    }
  }
}
