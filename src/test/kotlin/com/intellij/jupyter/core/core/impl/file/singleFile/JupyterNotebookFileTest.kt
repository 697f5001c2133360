/*
 * Checks how .ipynb files appear as text. The transformer turns notebook JSON into text where each
 * cell starts with "#%%" (or "#%% md" for markdown), and a saved document is written back as JSON.
 * BackedNotebookVirtualFile loads one notebook per file, shared by every disposable that asks for
 * it. The file is written only once the last of those disposables is released. Changes made
 * through the notebook model mark the editor's document unsaved once JupyterFileSaveChangeListener
 * is set up.
 */
package com.intellij.jupyter.core.core.impl.file.singleFile

import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.transformer.TextPresentationTransformers
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellType
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class JupyterNotebookFileTest {
  init {
    ApplicationImpl(isUnitTestMode = true)
    // The transformer is registered for "ipynb" at construction, so FileDocumentManager documents
    // for these files hold the cell text, not the JSON.
    TextPresentationTransformers.register("ipynb", JupyterTextPresentationTransformer())
  }

  private val transformer = JupyterTextPresentationTransformer()
  private val dir = Files.createTempDirectory("nb")
  /**
   * One code cell whose source is split across two lines, and one markdown cell.
   */
  private val json = """{"cells":[{"cell_type":"code","execution_count":1,"metadata":{},"outputs":[],"source":["x = 1\n","print(x)"]},""" +
                     """{"cell_type":"markdown","metadata":{},"source":["# Title"]}],"metadata":{},"nbformat":4,"nbformat_minor":5}"""

  /**
   * The nanoTime name gives every call a new file, so no test reuses a notebook loaded for an
   * earlier file.
   */
  private fun notebookFile(text: String = json) = VirtualFile(Files.writeString(dir.resolve("nb${System.nanoTime()}.ipynb"), text))

  @Test
  fun `notebook JSON is shown as marked cells and saved back as JSON`() {
    val file = notebookFile()
    // The two source lines are joined into the code cell. The markdown cell gets the "#%% md"
    // marker.
    assertEquals("#%%\nx = 1\nprint(x)\n#%% md\n# Title", transformer.fromPersistent(json, file).toString())

    val document = FileDocumentManager.getInstance().getDocument(file)!!
    // Appends a third cell, a code cell, to the text.
    document.setText(document.text + "\n#%%\ny = 2")
    FileDocumentManager.getInstance().saveDocument(document)
    val saved = transformer.fromPersistent(Files.readString(file.toNioPath()), file)
    assertEquals("#%%\nx = 1\nprint(x)\n#%% md\n# Title\n#%%\ny = 2", saved.toString())
  }

  @Test
  fun `empty, foreign and broken texts`() {
    val file = notebookFile()
    // Empty text becomes one empty code cell. Text that does not look like JSON is kept as it is.
    // Truncated JSON gives the same single empty cell as empty text.
    assertEquals("#%%\n", transformer.fromPersistent("", file).toString())
    assertEquals("print(1)", transformer.fromPersistent("print(1)", file).toString())
    assertEquals("#%%\n", transformer.fromPersistent("{\"cells\": [", file).toString())
  }

  @Test
  fun `a loaded notebook stays attached while it has users and is saved when the last one goes`() {
    val file = notebookFile()
    val first = Disposer.newDisposable()
    val second = Disposer.newDisposable()
    // Two disposables now use the same loaded notebook.
    val backed = BackedNotebookVirtualFile.getOrLoadForDisposable(file, first)!!
    BackedNotebookVirtualFile.getOrLoadForDisposable(file, second)
    assertEquals(listOf(JupyterCellType.CODE, JupyterCellType.MARKDOWN), backed.getNotebook().cells.map { it.cellType })

    // The document is loaded while the notebook is still attached.
    FileDocumentManager.getInstance().getDocument(file)!!
    Disposer.dispose(first)
    // The second user still holds the notebook, so releasing the first writes nothing and the file
    // is byte-for-byte the original.
    assertEquals(json, Files.readString(file.toNioPath()))
    Disposer.dispose(second)
    val saved = Files.readString(file.toNioPath())
    // After the last release the file is rewritten. Its JSON differs in form from the original,
    // but its cell text is the same.
    assertNotEquals(json, saved)
    assertEquals("#%%\nx = 1\nprint(x)\n#%% md\n# Title", transformer.fromPersistent(saved, file).toString())

    // Text that is not JSON gives no notebook. "{}" yields a backend whose getNotebook throws
    // IllegalStateException.
    assertNull(BackedNotebookVirtualFile.getOrLoadForDisposable(notebookFile("not json"), Disposer.newDisposable()))
    assertFailsWith<IllegalStateException> { BackedNotebookVirtualFile.takeBackend(notebookFile("{}")).getNotebook() }
  }

  @Test
  fun `notebook changes mark the editor's document unsaved`() {
    val file = notebookFile()
    BackedNotebookVirtualFile.getOrLoadForDisposable(file, Disposer.newDisposable())
    val document = FileDocumentManager.getInstance().getDocument(file) as DocumentImpl
    // The editor is registered with the EditorFactory before the listener is set up on it.
    val editor = EditorImpl(document, ProjectImpl("demo", null), file).also(EditorFactory.getInstance()::register)
    JupyterFileSaveChangeListener.setup(editor)
    // The stamp is taken while the document is still saved, so the change below can be measured
    // against it.
    val stamp = document.modificationStamp
    assertFalse(FileDocumentManager.getInstance().isDocumentUnsaved(document))

    // The cell is added only through the notebook model, yet the document's stamp must change and
    // the document must count as unsaved.
    BackedNotebookVirtualFile.takeBackend(file).getNotebook().addCell { source = "w = 4" }
    assertNotEquals(stamp, document.modificationStamp)
    assertTrue(FileDocumentManager.getInstance().isDocumentUnsaved(document))
  }
}
