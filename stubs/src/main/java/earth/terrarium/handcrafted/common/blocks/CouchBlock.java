package earth.terrarium.handcrafted.common.blocks;

import net.minecraft.class_1264;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2960;

/** Stand-in for Handcrafted's CouchBlock: drops its cushion when it is removed. */
public class CouchBlock extends class_2248 {
    public CouchBlock(class_265 shape) {
        super(shape);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        class_1264.method_5449(level, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                new class_1799(new class_2960("handcrafted", "white_cushion")));
    }
}
