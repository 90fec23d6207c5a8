package app.core.hosts

/**
 * Reads a hosts-file text: each line holds an address followed by one or more host names, and
 * anything after '#' is a comment.
 */
class HostsParser(private val text: String) {
    val hosts: List<String>
        get() = text.lines().flatMap { line ->
            line.substringBefore('#').trim().split(Regex("\\s+")).drop(1)
        }
}
