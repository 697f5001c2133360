/*
 * Runs DocumentsTreeVM and DocumentsSearchVM against a signed-in server that has DocumentsStub
 * registered. Both read through a PersonalDocumentsTreeDataProvider for the current member. Each
 * test seeds folders and documents through the personal documents API, then reads children,
 * parents and search results from the view models. The server, the lifetime and the VMCtx are
 * per-instance fields. Each test runs on the ui dispatcher with a 30 s limit.
 */
package circlet.documents

import circlet.client.api.FolderIdentifier
import circlet.client.api.Navigator
import circlet.client.api.PeopleArena
import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TextDocumentBodyCreateIn
import circlet.client.api.impl.personalDocuments
import circlet.platform.api.Ref
import circlet.workspaces.SignedInServer
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.awaitValue
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.ui
import runtime.x.XSearchFieldVMImpl
import teamserver.DocumentsStub

/**
 * The documents tree opens folders and loads their children from PersonalDocumentsTreeDataProvider, and
 * DocumentsSearchVM searches through it (stand-in: stubs/server/teamserver/DocumentsStub.kt, one root folder). It joined with the documents files,
 * the permission checkers of client/api and circlet/ApiFlagContext.kt.
 */
class DocumentsTreeVMTest {
    private val s = SignedInServer().also { DocumentsStub(it.server, it.profiles).register() }
    private val lifetime = LifetimeSource()
    /**
     * Gives the view models the test's lifetime and ignores their failure and loading reports.
     */
    private val ctx = object : VMCtx {
        override val lifetime: Lifetime = this@DocumentsTreeVMTest.lifetime
        override fun handleFailure(lifetime: Lifetime, error: Throwable) {}
        override fun handleLoading(lifetime: Lifetime, isLoading: Property<Boolean>) {}
    }

    @AfterTest
    fun stop() {
        // Ends the lifetime first, so work bound to it stops before the server is closed.
        lifetime.terminate()
        s.close()
    }

    @Test
    fun `the tree lists the root's folders before its documents, each by name, and opens a folder`() = runBlocking(ui) {
        val ws = s.signIn()
        val client = ws.client
        withTimeout(30_000) {
            val api = client.api.personalDocuments()
            val me = ProfileIdentifier.Me
            val notes = api.createFolder(me, "Notes", FolderIdentifier.Root)
            // Created as "Archive 10" then "Archive 9", the reverse of the order the tree lists
            // them in.
            api.createFolder(me, "Archive 10", FolderIdentifier.Root)
            api.createFolder(me, "Archive 9", FolderIdentifier.Root)
            api.createDocument(me, "Plan", FolderIdentifier.Root, TextDocumentBodyCreateIn())
            api.createDocument(me, "Idea 2", FolderIdentifier.Id(notes.id), TextDocumentBodyCreateIn())
            api.createDocument(me, "Idea 10", FolderIdentifier.Id(notes.id), TextDocumentBodyCreateIn())

            // The provider works for the signed-in member, read through a Ref built from ws.meID,
            // with granular permissions off.
            val provider = PersonalDocumentsTreeDataProvider(
                lifetime, client, Ref<TD_MemberProfile>(ws.meID, PeopleArena.prefix, client.arena),
                property(Navigator.documents), granularPermissionEnabled = property(false)
            )
            val vm = DocumentsTreeVM(ctx, provider)
            // folders first (natural order: 9 before 10), then documents
            assertEquals(listOf("Archive 9", "Archive 10", "Notes", "Plan"), vm.loadChildren(null).map { it.name.value })

            // loadChildren(null) lists the root, which holds exactly one folder named Notes.
            val folder = vm.loadChildren(null).filterIsInstance<DocumentsTreeItem.Folder>().single { it.name.value == "Notes" }
            vm.openFolder(folder)
            assertEquals(folder, vm.currentFolder.value)
            // Natural order puts "Idea 2" before "Idea 10".
            assertEquals(listOf("Idea 2", "Idea 10"), vm.loadChildren(folder).map { it.name.value })
            // a document's parent is its folder, whose parent is the tree root
            val idea = vm.loadChildren(folder).first()
            assertEquals(folder, provider.getParentItem(idea))
            vm.selectDocumentTreeItem(idea)
            // The parent of Notes is the root, so currentFolder becomes null.
            vm.openParentFolder()
            assertEquals(null, vm.currentFolder.value)
            // the selected document lies outside nothing: the root holds it, so it stays selected
            assertEquals(idea, vm.selectedItem.value)
        }
    }

    @Test
    fun `a search lists the items whose name holds the text, under the folder open when it runs`() = runBlocking<Unit>(ui) {
        val ws = s.signIn()
        val client = ws.client
        withTimeout(30_000) {
            val api = client.api.personalDocuments()
            val me = ProfileIdentifier.Me
            val notes = api.createFolder(me, "Notes", FolderIdentifier.Root)
            api.createDocument(me, "Plan", FolderIdentifier.Root, TextDocumentBodyCreateIn())
            api.createDocument(me, "Idea 2", FolderIdentifier.Id(notes.id), TextDocumentBodyCreateIn())
            val provider = PersonalDocumentsTreeDataProvider(
                lifetime, client, Ref<TD_MemberProfile>(ws.meID, PeopleArena.prefix, client.arena),
                property(Navigator.documents), granularPermissionEnabled = property(false)
            )
            // The text of this search field drives the search.
            val text = XSearchFieldVMImpl(lifetime)
            // The container the search is scoped to. Null stands for the root.
            val current = mutableProperty<DocumentsTreeItem.ItemsContainer?>(null)
            val search = DocumentsSearchVM(lifetime, client, provider, text, current, property(false))
            // Reads the names currently in the search result list.
            fun names() = search.listState.elements.value.map { it.name.value }

            // "n" occurs in Notes and Plan but not in "Idea 2".
            text.text.value = "n"
            // as the server lists them: folders, then documents
            search.listState.elements.awaitValue { it.size == 2 }
            assertEquals(listOf("Notes", "Plan"), names())
            // Scopes the search to Notes, the root's only folder.
            current.value = DocumentsTreeVM(ctx, provider).loadChildren(null).filterIsInstance<DocumentsTreeItem.Folder>().single()
            text.text.value = "a"
            search.listState.elements.awaitValue { it.size == 1 }
            // "a" occurs in both Plan and "Idea 2", but only the item under Notes is listed, which
            // shows the scope applies.
            assertEquals(listOf("Idea 2"), names())
            // an empty text lists nothing
            text.text.value = ""
            search.listState.elements.awaitValue { it.isEmpty() }
        }
    }
}
