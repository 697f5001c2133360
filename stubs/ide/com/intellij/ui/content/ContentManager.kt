// Stand-in for the IDE platform's ContentManager (the tabs of a tool window, shown in a JTabbedPane)
package com.intellij.ui.content

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.ui.content.impl.ContentImpl
import java.awt.BorderLayout
import java.awt.FlowLayout
import javax.swing.*

open class ContentManager(private val closeHandler: (Content) -> Unit = {}) : Disposable {
  private val contentList = ArrayList<Content>()
  private val listeners = ArrayList<ContentManagerListener>()
  private val tabs = JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT)
  private var selecting = false

  val component: JComponent = JPanel(BorderLayout()).apply { add(tabs, BorderLayout.CENTER) }

  init {
    tabs.addChangeListener {
      if (selecting) return@addChangeListener
      val i = tabs.selectedIndex
      if (i >= 0) fire(ContentManagerEvent(this, contentList[i], i, ContentManagerEvent.ContentOperation.add)) { l, e -> l.selectionChanged(e) }
    }
  }

  val contents: Array<Content> get() = contentList.toTypedArray()
  val contentCount: Int get() = contentList.size
  val selectedContent: Content? get() = tabs.selectedIndex.takeIf { it >= 0 }?.let { contentList[it] }
  val selectedContents: Array<Content> get() = listOfNotNull(selectedContent).toTypedArray()

  fun getContent(index: Int): Content? = contentList.getOrNull(index)
  fun getIndexOfContent(content: Content): Int = contentList.indexOf(content)
  fun isSelected(content: Content): Boolean = selectedContent === content
  fun findContent(displayName: String): Content? = contentList.firstOrNull { it.displayName == displayName }

  fun addContent(content: Content) = addContent(content, contentList.size)

  fun addContent(content: Content, index: Int) {
    (content as? ContentImpl)?.manager = this
    contentList.add(index, content)
    val title = JPanel(FlowLayout(FlowLayout.LEFT, 4, 0)).apply { isOpaque = false }
    val label = JLabel(content.displayName, content.icon, SwingConstants.LEFT)
    title.add(label)
    if (content.isCloseable) {
      title.add(JButton("×").apply {
        isBorderPainted = false; isContentAreaFilled = false; margin = java.awt.Insets(0, 0, 0, 0)
        toolTipText = "Close"
        addActionListener { removeContent(content, true) }
      })
    }
    (content as? ContentImpl)?.changes?.addPropertyChangeListener {
      label.text = content.displayName
      label.icon = content.icon
      label.toolTipText = content.description
    }
    // The selecting flag hides the tab pane's own change events, so adding the first tab selects
    // it without a selectionChanged event, which the platform's manager does fire.
    selecting = true
    try {
      tabs.insertTab(content.displayName, null, content.component, content.description, index)
      tabs.setTabComponentAt(index, title)
    } finally {
      selecting = false
    }
    fire(ContentManagerEvent(this, content, index, ContentManagerEvent.ContentOperation.add)) { l, e -> l.contentAdded(e) }
  }

  fun removeContent(content: Content, dispose: Boolean): Boolean {
    val index = contentList.indexOf(content)
    if (index < 0) return false
    val wasSelected = isSelected(content)
    // Listeners cannot stop the removal here, while the platform keeps the content when a
    // contentRemoveQuery listener consumes the event.
    fire(ContentManagerEvent(this, content, index, ContentManagerEvent.ContentOperation.remove)) { l, e -> l.contentRemoveQuery(e) }
    contentList.removeAt(index)
    selecting = true
    try { tabs.removeTabAt(index) } finally { selecting = false }
    if (wasSelected) fire(ContentManagerEvent(this, content, index, ContentManagerEvent.ContentOperation.remove)) { l, e -> l.selectionChanged(e) }
    fire(ContentManagerEvent(this, content, index, ContentManagerEvent.ContentOperation.remove)) { l, e -> l.contentRemoved(e) }
    if (dispose) Disposer.dispose(content)
    closeHandler(content)
    return true
  }

  fun removeAllContents(dispose: Boolean) = contentList.toList().forEach { removeContent(it, dispose) }

  fun setSelectedContent(content: Content) = setSelectedContent(content, true)
  // requestFocus is ignored in this stub, while the platform moves focus into the selected content
  // when it is true.
  fun setSelectedContent(content: Content, requestFocus: Boolean) {
    val index = contentList.indexOf(content)
    if (index >= 0) tabs.selectedIndex = index
  }
  fun selectPreviousContent() { if (tabs.selectedIndex > 0) tabs.selectedIndex-- }
  fun selectNextContent() { if (tabs.selectedIndex < contentList.size - 1) tabs.selectedIndex++ }

  fun addContentManagerListener(l: ContentManagerListener) { listeners.add(l) }
  fun removeContentManagerListener(l: ContentManagerListener) { listeners.remove(l) }

  private fun fire(e: ContentManagerEvent, call: (ContentManagerListener, ContentManagerEvent) -> Unit) = listeners.toList().forEach { call(it, e) }

  val factory: ContentFactory get() = ContentFactory.getInstance()

  override fun dispose() = removeAllContents(true)
}
