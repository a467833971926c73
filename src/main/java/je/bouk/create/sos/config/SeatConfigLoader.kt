/*
 * Reads the seat config from one JSON file in the Fabric config directory, and creates that file
 * from defaults when it is absent. Read and write failures are logged instead of thrown, and load
 * then falls back to an all-default SeatConfig.
 */
package je.bouk.create.sos.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.nio.file.Files
import java.nio.file.Path
import je.bouk.create.sos.SitOnSeats
import net.fabricmc.loader.api.FabricLoader

/**
 * Loads the JSON seat config, writing the defaults to disk on first run.
 */
object SeatConfigLoader {
    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()

    /**
     * The path is recomputed on every access.
     */
    private val path: Path
        get() = FabricLoader.getInstance().configDir.resolve("create-sit-on-seats.json")

    fun load(): SeatConfig {
        // On first run the defaults are returned even if writing them fails, because write only
        // logs its errors.
        if (!Files.exists(path)) {
            val defaults = SeatConfig()
            write(defaults)
            return defaults
        }
        val result =
            runCatching {
                // fromJson returns null for an empty file, which falls back to the defaults, while
                // malformed JSON throws and runCatching captures it.
                Files.newBufferedReader(path).use { reader ->
                    gson.fromJson(reader, SeatConfig::class.java) ?: SeatConfig()
                }
            }
        result.exceptionOrNull()?.let {
            SitOnSeats.LOGGER.error("Failed to read {}; using empty config", path, it)
        }
        return result.getOrElse { SeatConfig() }
    }

    private fun write(config: SeatConfig) {
        val result =
            runCatching {
                Files.createDirectories(path.parent)
                Files.newBufferedWriter(path).use { writer ->
                    gson.toJson(config, writer)
                }
            }
        // A failed write is only logged, and load still returns the in-memory defaults.
        result.exceptionOrNull()?.let {
            SitOnSeats.LOGGER.warn("Could not write default config to {}", path, it)
        }
    }
}
