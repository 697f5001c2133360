/*
 * Turns one source file search result into a GotoItem row. Its key pins the project, repository,
 * commit and path, so the same path at two commits gives two items. The title is the file name,
 * the secondary line is its parent path, and GotoFile carries the navigation details.
 */
package circlet.code.vm

import circlet.client.api.name
import circlet.client.api.parentPath
import circlet.code.api.GoToEverythingSourceFileDetails
import circlet.extensions.GotoItemPresenter
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.m2.ui.ChatIcon
import circlet.ui.CircletFontIconTypeface
import runtime.batchSource.SectionModel

class FileGotoItemPresenter(private val fileDetails: GoToEverythingSourceFileDetails) : GotoItemPresenter {

    override fun gotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem {
        // For example, with project P, repository r, commit c1 and path /src/A.kt, the key is
        // file/P/r/c1//src/A.kt.
        val key = "file/${fileDetails.projectKey.key}/${fileDetails.repository}/${fileDetails.file.commit}/${fileDetails.file.path}"

        // The experimental UI joins the repository and path with no separator, then drops
        // everything up to the first slash and from the last slash on. Repository r with path
        // /src/a/B.kt gives src/a, and with no slash the whole string is kept. The classic UI
        // shows project/repository unless the result came from an explicit context.
        val titleDecoration = if (context.isExperimentalUI.value) {
            (fileDetails.repository + fileDetails.file.path).substringAfter("/").substringBeforeLast("/")
        }
        else
            if (fileDetails.inExplicitContext) null else "${fileDetails.projectKey.key}/${fileDetails.repository}"


        return GotoItem(
            key = key,
            weight =  weight,
            text = fileDetails.file.name(),
            details = GotoFile(key, fileDetails),
            icon = ChatIcon.FontIcon(CircletFontIconTypeface.TEXT_CODE_SMALL),
            mainTextDetails = titleDecoration,
            secondaryText = listOf(fileDetails.file.parentPath()),
            primaryActionText = "Open file",
            section = section
        )
    }
}
