/*
 * Lays out three labelled rows in a UI DSL panel: the project info with its open-in-web link, the
 * environment status with the activate link and error label, and the client download status.
 */
package com.intellij.space.gateway.web.flow.neww

import com.intellij.space.gateway.messages.SpaceGatewayBundle
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.BrowserLink
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.TopGap
import javax.swing.JLabel

internal class ConnectionPanelBuilder(
  private val component: SpaceOpenInIdeComponent,
  private val projectInfo: JLabel,
  private val openInWebBtn: BrowserLink,
  private val connectionStatus: JLabel,
  private val activateBtn: ActionLink,
  private val errorLabel: JLabel,
  private val clientDownloadStatus: JLabel,
) : (Panel) -> Unit {

  override fun invoke(panel: Panel) {
    panel.row(SpaceGatewayBundle.message("connections.status.project")) {
      // projectInfoRow returns a function that is applied to this row as its receiver, and
      // environmentRow below is used the same way.
      projectInfoRow(component, projectInfo, openInWebBtn).invoke(this)
    }
    panel.row(SpaceGatewayBundle.message("connections.status.environment")) {
      environmentRow(connectionStatus, activateBtn, errorLabel).invoke(this)
    }
    panel.row(SpaceGatewayBundle.message("rd.list.label.jetbrains.client")) {
      // Only the client row gets a small top gap, and its status label takes the spare column
      // width.
      topGap(TopGap.SMALL)
      cell(clientDownloadStatus)
        .resizableColumn()
    }
  }
}
