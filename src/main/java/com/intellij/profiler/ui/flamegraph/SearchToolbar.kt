/*
 * Provides a search bar for a component that shows a list of elements, such as a flame graph.
 * Typing into the component or the field starts a search task on a worker. The task scans a cyclic
 * buffer of elements that subclasses supply, counts the matches and keeps the first one. The prev
 * and next actions then walk that buffer circularly to the adjacent match. `searchRunning` and
 * `searchResult` are written by the worker tasks and their callbacks and read by the toolbar
 * actions. The status label shows a spinner while a search runs, and otherwise either "k/n" or a
 * no-results text.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.icons.AllIcons
import com.intellij.ide.ActivityTracker
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.ui.concurrency.EdtWorker
import com.intellij.ui.AnimatedIcon
import com.intellij.ui.OnePixelSplitter
import com.intellij.ui.SearchTextField
import com.intellij.ui.SpeedSearchComparator
import com.intellij.ui.components.panels.NonOpaquePanel
import com.intellij.util.concurrency.AppExecutorUtil
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.NamedColorUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Graphics
import java.awt.Insets
import java.awt.event.FocusAdapter
import java.awt.event.FocusEvent
import java.awt.event.KeyEvent
import java.awt.event.KeyListener
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.util.ArrayList
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.KeyStroke
import javax.swing.SwingConstants
import javax.swing.border.Border
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener

/**
 * Subclasses supply `elementsBuffer` and `selectElement`. The key handling treats the toolbar as
 * shown only while it has a parent.
 */
abstract class SearchToolbar<T : Any>(private val project: Project?, val component: JComponent) : NonOpaquePanel(BorderLayout()) {

  private val searchTextField = SearchTextField()

  private val allowedNotReallyTypedKeys = intArrayOf(KeyEvent.VK_BACK_SPACE)
  /**
   * Matching means `matchingFragments` returns a non-null result for the element's text.
   */
  protected val comparator = SpeedSearchComparator(false)
  /**
   * The pool allows only one task at a time, so search and navigation tasks do not run
   * concurrently on it.
   */
  private val worker = EdtWorker(AppExecutorUtil.createBoundedApplicationPoolExecutor("Search Toolbar", 1))
  /**
   * Set to true inside each task and back to false in its success callback. While it is true, prev
   * and next are disabled and the status label shows a spinner.
   */
  private var searchRunning = false

  /**
   * `requestUpdate` replaces this and `doFind` changes its current entry. It is null when the
   * query is empty or nothing matched.
   */
  internal var searchResult: SearchResult<T>? = null
    private set

  /** Runs after a step to the next or previous match. */
  var onNavigate: () -> Unit = {}

  /**
   * `initComponents` calls the open `createActions` during construction, so overrides of it run
   * before subclass properties are initialized.
   */
  init {
    initComponents()
    initListeners()
  }

  private fun initComponents() {
    val splitter = OnePixelSplitter()
    // The search field gets 30% of the splitter's width and the toolbar panel gets the remaining
    // 70%.
    splitter.proportion = 0.3f
    splitter.firstComponent = searchTextField
    val panel = BorderLayoutPanel()
    val group = DefaultActionGroup()
    createActions().forEach { group.add(it) }
    val leftActionsToolbar = ActionManager.getInstance().createActionToolbar("SearchToolbar", group, true)
    // Toolbar actions take their data context from the searched component.
    leftActionsToolbar.targetComponent = component
    panel.addToCenter(leftActionsToolbar.component)

    val closeButton = JLabel(null, AllIcons.Actions.Close, SwingConstants.RIGHT)
    closeButton.border = JBUI.Borders.empty(2)
    closeButton.addMouseListener(object : MouseAdapter() {
      override fun mousePressed(e: MouseEvent) {
        hideToolbar()
      }
    })
    closeButton.toolTipText = profilerMessage("ui.search.actions.close")
    panel.addToRight(closeButton)

    splitter.secondComponent = panel
    add(splitter)

    searchTextField.addFocusListener(object : FocusAdapter() {
      override fun focusLost(e: FocusEvent?) {
        // Focus is handed back to the component when the field loses it to no other component, so later
        // keystrokes still pass through the component's key listener.
        if (e?.oppositeComponent != null) return
        IdeFocusManager.findInstanceByComponent(searchTextField).requestFocus(component, true)
      }
    })
    // This border paints nothing but keeps a 2px inset on every side of the editor.
    searchTextField.textEditor.border = object : Border {
      override fun paintBorder(c: Component?, g: Graphics?, x: Int, y: Int, width: Int, height: Int) {
      }

      override fun getBorderInsets(c: Component?): Insets = JBUI.insets(2)

      override fun isBorderOpaque(): Boolean = false
    }
  }

  private fun initListeners() {
    // Every insert, remove or attribute change re-runs the search with the field's current text.
    // For flame graph panels it also logs a usage event.
    searchTextField.addDocumentListener(MyDocumentListener {
      if (component is FlameGraphPanel<*>) {
        ProfilerUsageTriggerCollector.logSnapshotInteraction(
          project,
          ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.PROFILER_SPEED_SEARCH,
          component.componentId
        )
      }
      requestUpdate()
    })

    // Only really typed keys can open the toolbar. Other keys, such as arrows, are forwarded only
    // while the toolbar is already shown.
    val flameGraphKeyListener = MyKeyListener {
      val reallyTypedKey = UIUtil.isReallyTypedEvent(it)
      if (reallyTypedKey && this@SearchToolbar.parent == null) {
        showToolbar()
      }
      // showToolbar() may have attached the toolbar, so the parent is checked again
      if (this@SearchToolbar.parent != null) {
        // Re-dispatching lets the keystroke that opened the toolbar land in the field. Consuming
        // it then keeps the component from also reacting to it.
        searchTextField.textEditor.dispatchEvent(it)
        if (!searchTextField.hasFocus()) {
          searchTextField.requestFocus()
        }
        it.consume()
      }
    }
    component.addKeyListener(flameGraphKeyListener)
    // While the toolbar is shown, focus that reaches the component is moved on to the field.
    component.addFocusListener(object : FocusAdapter() {
      override fun focusGained(e: FocusEvent?) {
        if (this@SearchToolbar.parent != null) {
          searchTextField.requestFocus()
        }
      }
    })

    searchTextField.textEditor.addKeyListener(MyKeyListener { keyEvent ->
      val keyCode = keyEvent.keyCode
      if (keyCode == KeyEvent.VK_ESCAPE) {
        hideToolbar()
      }
    })

  }

  /**
   * The buffer is reset before scanning. On success, `selectElement` receives null for both
   * arguments when nothing matched. The activity tracker bump makes the toolbar re-query the
   * enabled state of its actions.
   */
  fun requestUpdate(query: String = searchTextField.text) {
    val promise = worker.updateAsync { indicator ->
      elementsBuffer.reset()
      searchRunning = true
      search(query, indicator)
    }
    promise.onSuccess {
      searchRunning = false
      searchResult = it
      selectElement(searchResult?.currentValue, searchResult?.queryText)
      ActivityTracker.getInstance().inc() // refresh toolbar actions
    }
  }

  /**
   * The query and total stay the same; only the current entry is replaced, and only when `func`
   * returns an entry. `onNavigate` runs after the selection is made.
   */
  private fun doFind(query: String, func: (String, ProgressIndicator) -> SearchResult.Entry<T>?) {
    val promise = worker.updateAsync { indicator ->
      searchRunning = true
      func(query, indicator)
    }
    promise.onSuccess {
      searchRunning = false
      it?.let { entry -> searchResult?.update(entry) }
      selectElement(searchResult?.currentValue, searchResult?.queryText)
      onNavigate()
      ActivityTracker.getInstance().inc() // refresh toolbar actions
    }
  }

  protected abstract val elementsBuffer : CyclicBuffer<T>

  /**
   * Scans every index from 0 to size-1 once. For example, with size 10 and matches at 3, 7 and 9,
   * the result is total 3 and entry (element 3, absolute 3, relative 0). Afterwards the buffer is
   * reset to the first match, or to -1 when there is none.
   */
  protected open fun search(text: String, indicator: ProgressIndicator): SearchResult<T>? {
    if (text.isEmpty()) return null

    val buffer = elementsBuffer

    var firstElement: T? = null
    var firstIdx = -1
    var total = 0

    for (index in 0 until buffer.size) {
      indicator.checkCanceled()
      val element = buffer.getNext(index)
      if (isMatchingElement(element, text)) {
        if (firstElement == null) {
          firstElement = element
          firstIdx = index
        }
        total++
      }
    }
    buffer.reset(firstIdx)

    return firstElement?.let { SearchResult(text, total, SearchResult.Entry(it, firstIdx, 0)) }
  }


  /**
   * With a single match, the same entry is returned. Otherwise the buffer is walked forward from
   * the current index, wrapping around. The relative position advances modulo the total, so with
   * total 3, position 2 becomes 0.
   */
  protected open fun findNextElement(text: String, indicator: ProgressIndicator): SearchResult.Entry<T>? {
    val result = searchResult ?: return null
    if (result.total == 1) return result.currentResult

    if (text != result.queryText) {
      error("Text changed while navigate")
    }

    val next = elementsBuffer.next(result.currentIndex, indicator) {
      isMatchingElement(it, result.queryText)
    } ?: error("No new elements found")

    return SearchResult.Entry(next.element, next.index, (result.currentPosition + 1) % result.total)
  }

  /**
   * The relative position steps back modulo the total: with total 3, position 0 becomes (0 - 1 +
   * 3) % 3 = 2.
   */
  protected open fun findPrevElement(text: String, indicator: ProgressIndicator): SearchResult.Entry<T>? {
    val result = searchResult ?: return null
    if (result.total == 1) return result.currentResult

    if (text != result.queryText) {
      error("Text changed while navigate")
    }

    val prev = elementsBuffer.prev(result.currentIndex, indicator) {
      isMatchingElement(it, result.queryText)
    } ?: error("No new elements found")

    return SearchResult.Entry(prev.element, prev.index, (result.currentPosition - 1 + result.total) % result.total)
  }

  /**
   * True whenever the field has text, even if nothing matched.
   */
  fun isActive(): Boolean {
    return searchTextField.text.isNotEmpty()
  }

  fun getSelectedElement(): T? {
    return searchResult?.currentValue
  }

  abstract fun selectElement(element: T?, selectedText: String?)

  open fun isMatchingElement(element: T, text: String): Boolean {
    // A null element text is matched as the empty string.
    return comparator.matchingFragments(text, getElementText(element) ?: "") != null
  }

  /**
   * Actions are added in order: status label, previous, next. The Up and Down shortcuts work only
   * while the search field has focus.
   */
  open fun createActions(): List<AnAction> {
    val actions = ArrayList<AnAction>()

    actions.add(StatusTextAction())

    actions.add(object : DumbAwareAction(profilerMessage("ui.search.actions.prev"), null, AllIcons.Actions.PreviousOccurence) {
      override fun update(e: AnActionEvent) {
        // Enabled only when no search is running and at least one match exists.
        e.presentation.isEnabled = !searchRunning && (searchResult?.total ?: 0) > 0
      }

      override fun actionPerformed(e: AnActionEvent) {
        val text = searchTextField.text
        doFind(text, ::findPrevElement)
      }

      override fun getActionUpdateThread() = ActionUpdateThread.EDT
    }.apply {
      registerCustomShortcutSet(CustomShortcutSet(KeyStroke.getKeyStroke("UP")), searchTextField)
    })

    actions.add(object : DumbAwareAction(profilerMessage("ui.search.actions.next"), null, AllIcons.Actions.NextOccurence) {
      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = !searchRunning && (searchResult?.total ?: 0) > 0
      }

      override fun actionPerformed(e: AnActionEvent) {
        val text = searchTextField.text
        doFind(text, ::findNextElement)
      }

      override fun getActionUpdateThread() = ActionUpdateThread.EDT
    }.apply {
      registerCustomShortcutSet(CustomShortcutSet(KeyStroke.getKeyStroke("DOWN")), searchTextField)
    })

    return actions
  }

  /**
   * The base version only moves focus; it does not add the toolbar to any container.
   */
  open fun showToolbar() {
    searchTextField.requestFocus()
  }

  open fun hideToolbar() {
    // Clearing the text fires the document listener. `requestUpdate` then searches an empty query,
    // gets null, and deselects.
    searchTextField.text = ""
    component.requestFocus()
  }

  open fun update(model: FlameGraphModel<*>) {
  }

  /**
   * Calls from `isMatchingElement` resolve to this overload, because overloads are chosen at
   * compile time and there the element is typed as T. The `CallTreeNode` overload applies only to
   * callers whose static type is `CallTreeNode`.
   */
  open fun getElementText(element: T): String? = element.toString()
  open fun getElementText(element: CallTreeNode<out BaseCallStackElement>): String? = element.data?.call?.fullName()

  /**
   * The query and total are fixed. `absolutePosition` is the buffer index and `relativePosition`
   * is the 0-based rank among matches.
   */
  class SearchResult<T>(val queryText: String, val total: Int, firstResult: SearchResult.Entry<T>) {

    var currentResult = firstResult
      private set

    fun update(entry: SearchResult.Entry<T>) {
      currentResult = entry
    }

    val currentValue get() = currentResult.element
    val currentIndex get() = currentResult.absolutePosition
    val currentPosition get() = currentResult.relativePosition

    class Entry<T>(val element: T, val absolutePosition: Int, val relativePosition: Int)
  }

  /**
   * Indices run from 0 to size-1. `reset` is called with no argument before each search and with
   * the first match index, or -1, after it.
   */
  protected abstract class CyclicBuffer<T : Any> {

    abstract val size: Int

    data class Entry<T>(val element: T, val index: Int)

    abstract fun getNext(index: Int): T

    abstract fun getPrev(index: Int): T

    open fun reset(toIndex: Int = -1) {
    }

    /**
     * Starts one past `index` and wraps, stopping when it returns to `index`, so `index` itself is
     * never tested. With size 5 and index 3, it checks 4, 0, 1, 2.
     */
    fun next(index: Int, indicator: ProgressIndicator, p: (T) -> Boolean): Entry<T>? {
      var i = nextModulo(index, size)
      while (i != index) {
        indicator.checkCanceled()
        val element = getNext(i)
        if (p(element)) return Entry(element, i)
        i = nextModulo(i, size)
      }
      return null
    }

    /**
     * Walks backward with wrap-around. With size 5 and index 1, it checks 0, 4, 3, 2 and returns
     * null if none match.
     */
    fun prev(index: Int, indicator: ProgressIndicator, p: (T) -> Boolean): Entry<T>? {
      var i = prevModulo(index, size)
      while (i != index) {
        indicator.checkCanceled()
        val element = getPrev(i)
        if (p(element)) return Entry(element, i)
        i = prevModulo(i, size)
      }
      return null
    }

    protected fun nextModulo(index: Int, modulo: Int): Int {
      return (index + 1) % modulo
    }

    protected fun prevModulo(index: Int, modulo: Int): Int {
      return (index - 1 + modulo) % modulo
    }

  }

  /**
   * Renders the search state as a label. The text turns red only when a search has finished with
   * no result for non-blank text.
   */
  private inner class StatusTextAction : DumbAwareAction(), CustomComponentAction {
    override fun update(e: AnActionEvent) {
      val l = e.presentation.getClientProperty(CustomComponentAction.COMPONENT_KEY) as JLabel? ?: return

      if (searchRunning) {
        l.icon = AnimatedIcon.Default()
        l.text = null
      }
      else {
        l.icon = null

        val searchResult = searchResult
        l.text = if (searchResult != null) textFor(searchResult)
        else profilerMessage("ui.search.stub.no.results")
      }
      l.foreground = if (!searchRunning && searchResult == null && searchTextField.text.isNotBlank()) {
        NamedColorUtil.getErrorForeground()
      } else {
        UIUtil.getLabelForeground()
      }
    }

    override fun getActionUpdateThread() = ActionUpdateThread.EDT

    @NlsSafe
    private fun textFor(searchResult: SearchResult<*>) = "${searchResult.currentPosition + 1}/${searchResult.total}"

    override fun actionPerformed(e: AnActionEvent) {
      error("")
    }

    /**
     * The preferred size is measured with the large placeholder text, and then the text is
     * cleared. This keeps the label wide enough for results. Its height is at least the toolbar's
     * minimum button height.
     */
    override fun createCustomComponent(presentation: Presentation, place: String) = JLabel().apply {
      text = profilerMessage("ui.search.stub.big.result")
      preferredSize = preferredSize.also {
        it.height = it.height.coerceAtLeast(ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
      }
      text = null
      horizontalAlignment = SwingConstants.CENTER
      font = UIUtil.getLabelFont(UIUtil.FontSize.SMALL)
    }
  }

  /**
   * Both typed and pressed events reach the action, so the component's listener forwards each of
   * them; released events are ignored.
   */
  private class MyKeyListener(val action: (KeyEvent) -> Unit): KeyListener {
    override fun keyTyped(e: KeyEvent) = action(e)
    override fun keyPressed(e: KeyEvent) = action(e)
    override fun keyReleased(e: KeyEvent) {
    }
  }

  /**
   * All three document notifications go to the same action.
   */
  private class MyDocumentListener(val action: (DocumentEvent) -> Unit): DocumentListener {
    override fun changedUpdate(e: DocumentEvent) = action(e)
    override fun insertUpdate(e: DocumentEvent) = action(e)
    override fun removeUpdate(e: DocumentEvent) = action(e)
  }

}
