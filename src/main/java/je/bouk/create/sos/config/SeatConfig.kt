/*
 * Holds the block selector lists that the loader reads from JSON and writes to JSON with Gson.
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and fields missing from the JSON keep these defaults. The _comment text is serialized like any
 * other property, so it appears as a note in the written file.
 */
package je.bouk.create.sos.config

/**
 * User-authored seat selection rules loaded from config.
 *
 * A block is treated as a seat when it matches any of [blocks], [blockTags],
 * [blockIdGlobs] or [classNames]. By default only [blockIdGlobs] is populated,
 * with [DEFAULT_BLOCK_ID_GLOBS].
 */
data class SeatConfig(
    val blocks: List<String> = emptyList(),
    val blockTags: List<String> = emptyList(),
    val blockIdGlobs: List<String> = DEFAULT_BLOCK_ID_GLOBS,
    val classNames: List<String> = emptyList(),
    val _comment: String =
        "A block becomes a Create contraption seat when any selector matches it. " +
            "Compatibility fixes activate only when their furniture mod is installed.",
) {
    companion object {
        /**
         * Entries are namespace:path patterns over block ids. This one list is the default for
         * every SeatConfig built without blockIdGlobs, including the one the loader writes on
         * first run.
         */
        val DEFAULT_BLOCK_ID_GLOBS =
            listOf(
                "beachparty:*chair*",
                "beachparty:*stool*",
                "brewery:bench",
                "clutter:*chair*",
                "clutter:*bench*",
                "clutter:floor_seating",
                "candlelight:*chair*",
                "candlelight:sofa",
                "dustydecorations:*chair*",
                "fetzisasiandeco:*floor_chair*",
                "handcrafted:*chair*",
                "handcrafted:*couch*",
                "handcrafted:*bench*",
                "justoutdoorstuffs:*chair*",
                "justoutdoorstuffs:*bench*",
                "justoutdoorstuffs:*stool*",
                "justoutdoorstuffs:patio_sofa_*",
                "luphieclutteredmod:*chair*",
                "luphieclutteredmod:*armchair*",
                "luphieclutteredmod:*stool*",
                "luphieclutteredmod:*sofa*",
                "luphieclutteredmod:*love_seat*",
                "meadow:chair",
                "meadow:*bench*",
                "vinery:dark_cherry_chair",
            )
    }
}
