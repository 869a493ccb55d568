/*
 * Parses playlist text line by line. Each #EXTINF line starts an entry, and the next non-empty
 * line not starting with # supplies its URI and adds the entry to the list. An #EXTINF without a
 * URI before the next #EXTINF is dropped.
 */
package app.data.repository

import com.app.data.repository.database.model.LocalM3uModel
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads an M3U playlist: "#EXTINF:<duration> tvg-logo=".." group-title="..",<name>", then the
 * stream URI on the next line.
 */
object M3uParser {
    private val attribute = Regex("([\\w-]+)=\"([^\"]*)\"")
    /**
     * Matches from the start over quoted strings and non-comma characters, so the name comma is
     * the first one outside quotes. For example, in -1 group-title="A,B",Chan the name is Chan.
     */
    private val head = Regex("^(\"[^\"]*\"|[^\",])*")

    fun download(url: String): ArrayList<LocalM3uModel> = URL(url).openStream().bufferedReader().use { parse(it.readText()) }

    fun parse(text: String): ArrayList<LocalM3uModel> {
        val list = ArrayList<LocalM3uModel>()
        // One timestamp is shared by every entry of a parse.
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        var entry: LocalM3uModel? = null
        for (raw in text.lines()) {
            val line = raw.trim()
            if (line.startsWith("#EXTINF:")) {
                val info = line.substring(8)
                val attrs = attribute.findAll(info).associate { it.groupValues[1] to it.groupValues[2] }
                val comma = info.indexOf(',', head.find(info)!!.value.length)
                entry = LocalM3uModel().apply {
                    // Leading digits and minus signs give the duration; no such characters, or a
                    // mix such as 1-2, gives -1.
                    duration = info.takeWhile { it == '-' || it.isDigit() }.toLongOrNull() ?: -1
                    img = attrs["tvg-logo"]
                    groupTitle = attrs["group-title"]
                    name = if (comma >= 0) info.substring(comma + 1).trim() else ""
                    createdDate = now
                }
            } else if (entry != null && line.isNotEmpty() && !line.startsWith("#")) {
                entry.uri = line
                list.add(entry)
                entry = null
            }
        }
        return list
    }
}
