/*
 * Per-thread nesting counter that tells other hooks they are running inside contraption block
 * capture; each enter needs a matching exit.
 */
package je.bouk.create.sos.compat;

public final class ContraptionAssemblyContext {
    private static final ThreadLocal<Integer> DEPTH = ThreadLocal.withInitial(() -> 0);

    private ContraptionAssemblyContext() {
    }

    public static boolean isCapturing() {
        return DEPTH.get() > 0;
    }

    public static void enter() {
        DEPTH.set(DEPTH.get() + 1);
    }

    public static void exit() {
        int depth = DEPTH.get() - 1;
        if (depth <= 0) {
            // At zero or below the entry is removed, so an extra exit never leaves a negative
            // count.
            DEPTH.remove();
        } else {
            DEPTH.set(depth);
        }
    }
}
