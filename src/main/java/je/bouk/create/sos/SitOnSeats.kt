/*
 * Loads the seat config, hands it to SitOnSeatsApi and registers an admin command with reload and
 * check subcommands. reloadConfig is the one path that both reads the config and installs the
 * detector, at startup and on reload, so the logged counts always come from the config just
 * applied. The check subcommand asks SitOnSeatsApi.isSeat, so it reflects the tag, config and
 * external detectors together.
 */
package je.bouk.create.sos

import com.mojang.brigadier.Command
import je.bouk.create.sos.api.SitOnSeatsApi
import je.bouk.create.sos.config.SeatConfig
import je.bouk.create.sos.config.SeatConfigLoader
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2170
import net.minecraft.class_2262
import net.minecraft.class_2561
import net.minecraft.class_7923
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object SitOnSeats : ModInitializer {
    const val MOD_ID = "create_sit_on_seats"

    val LOGGER: Logger = LoggerFactory.getLogger(MOD_ID)

    override fun onInitialize() {
        // The config must be applied before the counts are logged; calling reloadConfig here also
        // installs the configured detector.
        val config = reloadConfig()
        registerCommands()

        LOGGER.info(
            "Create: Sit on Seats loaded ({} explicit blocks, {} tags, {} id globs, {} class matchers)",
            config.blocks.size,
            config.blockTags.size,
            config.blockIdGlobs.size,
            config.classNames.size
        )
    }

    // --- command -------------------------------------------------------------

    private fun registerCommands() {
        // The level-2 requirement sits on the root literal, so it gates both subcommands.
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("create-sit-on-seats")
                    .requires { it.method_9259(2) }
                    .then(
                        class_2170.method_9247("reload").executes { ctx ->
                            val config = reloadConfig()
                            // The message is built from the config just loaded, e.g. 3 blocks, 1
                            // tag, 2 globs and 0 classes give "(6 selectors)".
                            ctx.source.method_9226(
                                { class_2561.method_43470("Reloaded Create: Sit on Seats (${selectorCount(config)} selectors)") },
                                true
                            )
                            Command.SINGLE_SUCCESS
                        }
                    )
                    .then(
                        class_2170.method_9247("check").then(
                            class_2170.method_9244("pos", class_2262.method_9698())
                                .executes { ctx ->
                                    val pos = class_2262.method_9696(ctx, "pos")
                                    // The check uses the live state at the position, so it may
                                    // also trigger isSeat's one-time log for a newly matched id.
                                    val state = ctx.source.method_9225().method_8320(pos)
                                    val id = class_7923.field_41175.method_10221(state.method_26204())
                                    val isSeat = SitOnSeatsApi.isSeat(state)
                                    ctx.source.method_9226(
                                        {
                                            class_2561.method_43470(
                                                "$id at ${pos.method_23854()} is " +
                                                    if (isSeat) "a configured seat" else "not a configured seat"
                                            )
                                        },
                                        false
                                    )
                                    Command.SINGLE_SUCCESS
                                }
                        )
                    )
            )
        }
    }

    /**
     * If load throws, reload is never reached and the previously installed detector stays in
     * place.
     */
    internal fun reloadConfig(): SeatConfig {
        val config = SeatConfigLoader.load()
        SitOnSeatsApi.reload(config)
        return config
    }

    /**
     * The count uses raw config entries, including ones later dropped as unknown or invalid, so it
     * can exceed the number of active selectors.
     */
    private fun selectorCount(config: SeatConfig): Int =
        config.blocks.size + config.blockTags.size +
            config.blockIdGlobs.size + config.classNames.size
}
