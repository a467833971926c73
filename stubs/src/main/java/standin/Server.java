/*
 * Unlike the game's dedicated server, it has no tick loop, players, network or saving: each
 * console line runs one command at once, and the only blocks are the three from class_2246 and
 * those registered in the static block.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ContraptionWorld;
import com.simibubi.create.content.contraptions.actors.seat.SeatBlock;
import com.yungnickyoung.minecraft.ribbits.entity.RibbitEntity;

import earth.terrarium.handcrafted.common.blocks.CouchBlock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Stand-in for the Minecraft dedicated server: registers the blocks the game and the furniture mods would, binds
 * block tags, starts the mods, then runs console commands read from standard input, one a line, at permission
 * level 4. Beside the mods' commands it has the game's setblock and the host's assemble, which stands for a player
 * who assembles a Create contraption and rides it with Ribbits.
 */
public final class Server {
    private static final class_2378<class_2248> BLOCKS = class_7923.field_41175;
    private static final Pattern STATE = Pattern.compile("([^\\[]+)(?:\\[(.*)])?");
    private static final Pattern TAG_FILE = Pattern.compile("[^/]+/data/([^/]+)/tags/blocks/(.+)\\.json");

    public final class_3218 level = new class_3218();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    static {
        register("create:seat", new SeatBlock(shape(0, 0, 0, 1, 0.5, 1)));
        register("handcrafted:oak_couch", new CouchBlock(shape(0, 0, 0, 1, 0.5, 1)));
        register("handcrafted:oak_chair", new class_2248(shape(0.125, 0, 0.125, 0.875, 0.5, 0.875)));
        register("clutter:oak_armchair", new class_2248(shape(0, 0, 0, 1, 0.5, 1)));
        register("beachparty:beach_chair", new class_2248(shape(0, 0, 0, 1, 0.375, 1)));
        // The cushion reaches into the next block east; the thin backrest stands higher.
        register("luphieclutteredmod:oak_sofa", new class_2248(new class_265(
                new class_238(0, 0, 0, 2, 0.5625, 1), new class_238(0, 0.5625, 0.75, 2, 1, 1))));
        register("dustydecorations:tall_chair", new class_2248(shape(0.125, 0, 0.125, 0.875, 1.25, 0.875),
                new class_2769<>("half", List.of("lower", "upper"))));
        register("examplemod:stool", new class_2248(shape(0.25, 0, 0.25, 0.75, 0.375, 0.75)));
    }

    public Server(Path gameDir) throws IOException, ReflectiveOperationException {
        Files.createDirectories(gameDir);
        FabricLoader.getInstance().setGameDir(gameDir);
        bindTags(gameDir.resolve("world/datapacks"));
        // Each main entrypoint, through the Kotlin adapter: the object's INSTANCE.
        for (JsonObject mod : FabricLoader.getInstance().getMods()) {
            // Every entry is taken as an object whose class has an INSTANCE field, whatever
            // adapter it names; under Fabric an entry may also be a plain string, and the default
            // Java adapter builds a plain class with its no-argument constructor.
            for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                String name = entry.getAsJsonObject().get("value").getAsString();
                ((ModInitializer) Class.forName(name).getField("INSTANCE").get(null)).onInitialize();
            }
        }
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {
        }, class_2170.class_5364.field_25421);
        // Only the plain form is offered; the game's setblock also takes block entity data and a
        // destroy, keep or replace mode, and it can fail with "Could not set the block", which
        // never happens here because setBlock always returns true.
        dispatcher.register(class_2170.method_9247("setblock").then(class_2170.method_9244("pos", class_2262.method_9698())
                .then(class_2170.method_9244("block", Server::parseState).executes(context -> {
                    class_2338 pos = class_2262.method_9696(context, "pos");
                    level.method_8652(pos, context.getArgument("block", class_2680.class), 3);
                    context.getSource().method_9226(() -> class_2561.method_43470("Changed the block at " + pos.method_23854()), true);
                    return Command.SINGLE_SUCCESS;
                }))));
        ArgumentType<Float> yaw = StringReader::readFloat;
        dispatcher.register(class_2170.method_9247("assemble").then(class_2170.method_9244("from", class_2262.method_9698())
                .then(class_2170.method_9244("to", class_2262.method_9698()).then(class_2170.method_9244("yaw", yaw)
                        .executes(context -> {
                            assemble(class_2262.method_9696(context, "from"), class_2262.method_9696(context, "to"),
                                    context.getArgument("yaw", Float.class));
                            return Command.SINGLE_SUCCESS;
                        })))));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(Path.of("run"));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            if (!line.isBlank()) server.run(line);
        }
    }

    /** Runs one console command; a failure prints its message, as the console does. */
    public void run(String command) {
        try {
            dispatcher.execute(command, new class_2168(level, 4));
        } catch (CommandSyntaxException | RuntimeException e) {
            System.out.println(e.getMessage());
        }
    }

    private static class_265 shape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(new class_238(minX, minY, minZ, maxX, maxY, maxZ));
    }

    private static void register(String id, class_2248 block) {
        BLOCKS.register(class_2960.method_12829(id), block);
    }

    /** The game's own tags, then each data pack's block tags; they replace what was bound before. */
    private static void bindTags(Path datapacks) throws IOException {
        Map<class_6862<class_2248>, Set<class_2248>> tags = new HashMap<>();
        tag(tags, "minecraft", "stairs").add(class_2246.field_10563);
        List<Path> files = Files.isDirectory(datapacks) ? Files.walk(datapacks).toList() : List.of();
        for (Path file : files) {
            Matcher match = TAG_FILE.matcher(datapacks.relativize(file).toString().replace('\\', '/'));
            if (!match.matches()) continue;
            // Unlike the game's tag loading, zipped data packs, tags inside mod jars, "#"
            // references, object entries and the replace flag are not handled. An id that fails to
            // parse or is not registered is skipped silently, whereas the game drops the whole tag
            // unless the entry is marked optional.
            for (JsonElement value : JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("values")) {
                class_2960 id = class_2960.method_12829(value.getAsString());
                if (id != null && BLOCKS.method_10250(id)) tag(tags, match.group(1), match.group(2)).add(BLOCKS.method_10223(id));
            }
        }
        BLOCKS.bindTags(tags);
    }

    private static Set<class_2248> tag(Map<class_6862<class_2248>, Set<class_2248>> tags, String namespace, String path) {
        return tags.computeIfAbsent(class_6862.method_40092(class_7924.field_41254, new class_2960(namespace, path)), tag -> new HashSet<>());
    }

    /** Reads a block state as the game writes it: an id, then [property=value,...]. */
    private static class_2680 parseState(StringReader reader) throws CommandSyntaxException {
        String text = reader.readUnquotedString();
        Matcher match = STATE.matcher(text);
        class_2960 id = match.matches() ? class_2960.method_12829(match.group(1)) : null;
        if (id == null || !BLOCKS.method_10250(id)) throw new CommandSyntaxException("Unknown block type '" + text + "'");
        class_2680 state = BLOCKS.method_10223(id).method_9564();
        for (String pair : match.group(2) == null ? new String[0] : match.group(2).split(",")) {
            state = withValue(state, pair.split("=", 2));
        }
        return state;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_2680 withValue(class_2680 state, String[] nameAndValue) throws CommandSyntaxException {
        for (class_2769 property : state.method_28501()) {
            if (property.method_11899().equals(nameAndValue[0]) && nameAndValue.length > 1 && property.method_11900(nameAndValue[1]).isPresent()) {
                return state.method_11657(property, (Comparable) property.method_11900(nameAndValue[1]).get());
            }
        }
        throw new CommandSyntaxException("Invalid property '" + String.join("=", nameAndValue) + "'");
    }

    /**
     * Takes every block but air from the box between from and to (its lowest and highest corners) into a contraption
     * anchored at from, removes them from the world, turns the contraption by the yaw, seats a Ribbit on each seat,
     * ticks it once, and plays sounds and a level event at the first seat in the contraption's world.
     */
    private void assemble(class_2338 from, class_2338 to, float yaw) {
        Contraption contraption = new Contraption(from);
        for (int x = from.method_10263(); x <= to.method_10263(); x++) {
            for (int y = from.method_10264(); y <= to.method_10264(); y++) {
                for (int z = from.method_10260(); z <= to.method_10260(); z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    if (level.method_8320(pos).method_26204() != class_2246.field_10124) contraption.moveBlock(level, pos);
                }
            }
        }
        contraption.removeBlocksFromWorld(level, class_2338.field_10980);
        AbstractContraptionEntity entity = new AbstractContraptionEntity(contraption, yaw);
        List<class_2338> seats = contraption.getSeats();
        System.out.println("Assembled " + contraption.getBlocks().size() + " blocks, turned " + yaw);
        for (int i = 0; i < seats.size(); i++) {
            RibbitEntity ribbit = new RibbitEntity();
            ribbit.vehicle = entity;
            contraption.getSeatMapping().put(ribbit.method_5667(), i);
            ribbit.position = entity.getPassengerPosition(ribbit, 1);
            class_2338 home = ribbit.getHomePosition();
            ribbit.method_5773();
            System.out.println("seat " + seats.get(i).method_23854() + ": "
                    + BLOCKS.method_10221(contraption.getBlocks().get(seats.get(i)).comp_1342().method_26204()) + ", ribbit at "
                    + ribbit.position + ", home " + home.method_23854() + " -> " + ribbit.getHomePosition().method_23854());
        }
        if (seats.isEmpty()) return;
        class_2338 seat = seats.get(0);
        double x = seat.method_10263() + 0.5, y = seat.method_10264() + 0.5, z = seat.method_10260() + 0.5;
        System.out.println("sounds and a level event played in the contraption's world, first seat:");
        ContraptionWorld world = new ContraptionWorld(level, contraption);
        class_3414 sound = new class_3414(new class_2960("minecraft", "block.wood.place"));
        world.method_8486(x, y, z, sound, class_3419.field_15245, 1, 1, false);
        world.method_43128(null, x, y, z, sound, class_3419.field_15245, 1, 1);
        world.method_8465(null, x, y, z, class_6880.method_40223(sound), class_3419.field_15245, 1, 1, 0);
        world.method_8444(null, 2001, seat, 0);
    }
}
