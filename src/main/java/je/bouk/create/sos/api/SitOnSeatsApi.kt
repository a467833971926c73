/*
 * Decides whether a block state is a seat by OR-ing a fixed block tag, a detector built from the
 * config and detectors registered by other code. reload rebuilds the config detector and swaps it
 * through a volatile field, and external detectors live in a copy-on-write list, so isSeat can run
 * while either changes. Each matching block id is logged once, and reload does not reset that
 * record.
 */
package je.bouk.create.sos.api

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern
import je.bouk.create.sos.SitOnSeats
import je.bouk.create.sos.config.SeatConfig
import net.minecraft.class_2248
import net.minecraft.class_2680
import net.minecraft.class_2960
import net.minecraft.class_6862
import net.minecraft.class_7923
import net.minecraft.class_7924

/**
 * Decides whether a block state counts as a Create contraption seat, using the
 * datapack tag, the loaded config and any detectors added via [registerDetector].
 */
object SitOnSeatsApi {
    private val datapackSeatTag: class_6862<class_2248> =
        class_6862.method_40092(class_7924.field_41254, class_2960("create_sit_on_seats", "seats"))

    /**
     * Detectors are only ever appended, so registering the same detector twice adds it twice.
     */
    private val externalDetectors = CopyOnWriteArrayList<SeatDetector>()
    private val reportedMatches = ConcurrentHashMap.newKeySet<class_2960>()

    /**
     * This default rejects everything, so before the first reload only the tag and external
     * detectors can match.
     */
    @Volatile
    private var configuredDetector = SeatDetector { false }

    @JvmStatic
    fun registerDetector(detector: SeatDetector) {
        externalDetectors.add(detector)
    }

    internal fun reload(config: SeatConfig) {
        configuredDetector = buildConfiguredDetector(config)
    }

    @JvmStatic
    fun isSeat(state: class_2680): Boolean {
        // Checks run in order (tag, config, external) and stop at the first match; a throwing
        // external detector is logged and counted as false.
        val matches = state.method_26164(datapackSeatTag) ||
            configuredDetector.isSeat(state) ||
            externalDetectors.any {
                runCatching { it.isSeat(state) }
                    .onFailure { SitOnSeats.LOGGER.warn("Seat detector failed", it) }
                    .getOrDefault(false)
            }
        if (matches) {
            val id = class_7923.field_41175.method_10221(state.method_26204())
            // add returns false for an id already recorded, which keeps the info log to once per
            // id.
            if (reportedMatches.add(id)) {
                SitOnSeats.LOGGER.info("Treating {} as a Create contraption seat", id)
            }
        }
        return matches
    }

    private fun buildConfiguredDetector(config: SeatConfig): SeatDetector {
        // Bad entries are dropped with a log message, so one bad line does not disable the others.
        val exactBlocks = config.blocks.mapNotNull(::parseBlock).toSet()
        val tags = config.blockTags.mapNotNull(::parseTag)
        val idPatterns = config.blockIdGlobs.mapNotNull(::compileGlob)
        val classes = config.classNames.mapNotNull(::loadClass)

        return SeatDetector { state ->
            val block = state.method_26204()
            // A class matcher hits when the block's runtime class is the named class or a subclass
            // of it.
            block in exactBlocks ||
                tags.any(state::method_26164) ||
                idPatterns.any { it.matcher(class_7923.field_41175.method_10221(block).toString()).matches() } ||
                classes.any { it.isAssignableFrom(block.javaClass) }
        }
    }

    private fun parseBlock(raw: String): class_2248? {
        val id = class_2960.method_12829(raw)
        if (id != null && class_7923.field_41175.method_10250(id)) {
            return class_7923.field_41175.method_10223(id)
        }
        SitOnSeats.LOGGER.warn("Ignoring unknown configured seat block: {}", raw)
        return null
    }

    private fun parseTag(raw: String): class_6862<class_2248>? {
        // "#minecraft:stairs" and "minecraft:stairs" give the same tag, and the tag is not checked
        // for existence.
        val normalized = raw.removePrefix("#")
        val id = class_2960.method_12829(normalized)
        if (id == null) {
            SitOnSeats.LOGGER.warn("Ignoring invalid configured block tag: {}", raw)
            return null
        }
        return class_6862.method_40092(class_7924.field_41254, id)
    }

    /**
     * The class is loaded without initialization, and a missing class is logged at info level.
     */
    private fun loadClass(name: String): Class<*>? =
        runCatching { Class.forName(name, false, SitOnSeatsApi::class.java.classLoader) }
            .onFailure { SitOnSeats.LOGGER.info("Optional seat class not present: {}", name) }
            .getOrNull()

    /**
     * Builds an anchored regex over the full id: '*' matches any run and '?' one character, so
     * "create:*_seat" becomes ^create:.*_seat$.
     */
    private fun compileGlob(glob: String): Pattern? =
        runCatching {
            val regex = StringBuilder().apply {
                append('^')
                glob.forEach { ch ->
                    when (ch) {
                        '*' -> append(".*")
                        '?' -> append('.')
                        '\\', '.', '[', ']', '{', '}', '(', ')', '+', '^', '$', '|' ->
                            append('\\').append(ch)
                        else -> append(ch)
                    }
                }
                append('$')
            }
            Pattern.compile(regex.toString())
        }.onFailure {
            SitOnSeats.LOGGER.warn("Ignoring invalid seat block-id glob: {}", glob, it)
        }.getOrNull()
}
