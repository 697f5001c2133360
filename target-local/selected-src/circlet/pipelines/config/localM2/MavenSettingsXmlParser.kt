package circlet.pipelines.config.localM2

import java.nio.file.Path
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/**
 * Holds per-parse state, so parseLocalRepo creates a fresh handler for every file.
 */
class MavenSettingsXmlParser private constructor() : DefaultHandler() {
    private var readingLocalRepo = false

    private val localRepoBuilder = StringBuilder()

    override fun startElement(uri: String?, localName: String?, qName: String?, attributes: Attributes?) {
        // Matches on the plain tag name at any depth; the first such element ends the parse.
        if (qName == LOCAL_REPOSITORY_TAG) {
            readingLocalRepo = true
        }
    }

    /**
     * SAX may deliver the text in several chunks, so they are appended.
     */
    override fun characters(ch: CharArray?, start: Int, length: Int) {
        if (readingLocalRepo) {
            localRepoBuilder.append(ch, start, length)
        }
    }

    override fun endElement(uri: String?, localName: String?, qName: String?) {
        if (qName == LOCAL_REPOSITORY_TAG) {
            // Stops parsing as soon as the value is known
            throw LocalRepositoryFoundEarly(substituteProperties(localRepoBuilder.toString()))
        }
    }

    companion object {
        private const val LOCAL_REPOSITORY_TAG = "localRepository"

        fun parseLocalRepo(settingsXml: Path): String? {
            return try {
                val factory = SAXParserFactory.newInstance()
                // With external entities and DTD loading off, parsing reads no files or URLs that
                // the document refers to.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
                factory.newSAXParser().parse(settingsXml.toFile(), MavenSettingsXmlParser())

                // Reaching the end without the exception means the file has no localRepository
                // element.
                null
            } catch (e: LocalRepositoryFoundEarly) {
                e.repoPath
            }
        }
    }
}
