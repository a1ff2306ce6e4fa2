/*
 * Checks three classes that change a shared PermutationState when a block is processed. run uses
 * reflection to give every declared field of the state a distinct value from a fixed-seed Random,
 * snapshots those values in before, calls process and checks that neither byte array changed. Each
 * test then confirms that some fields were only read and recomputes a few expected field values by
 * hand from the snapshot with the same ^, &, | and ~ steps.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import org.junit.Test;

public class RoundsTest {
    private final PermutationState state = new PermutationState();
    private final Map<String, Long> before = new HashMap<>();
    private final byte[] in = {1, 2, 3, 4};
    private final byte[] out = {5, 6, 7, 8};

    /** Fills every field with a distinct seeded value, snapshots it, runs the round. */
    private void run(BlockProcessor p) throws Exception {
        // Seed 7 gives the same values on every run, so any failure can be reproduced.
        Random random = new Random(7);
        for (Field f : PermutationState.class.getDeclaredFields()) {
            long v = random.nextLong();
            // setLong requires every declared field to be a long that this package can reach; any
            // other type makes it throw.
            f.setLong(state, v);
            before.put(f.getName(), v);
        }
        // Distinct values mean a field copied from the wrong source cannot pass by coincidence.
        assertEquals(before.size(), new HashSet<>(before.values()).size());
        p.process(in, out);
        // Only the state changes; the input and output arrays keep their contents.
        assertArrayEquals(new byte[] {1, 2, 3, 4}, in);
        assertArrayEquals(new byte[] {5, 6, 7, 8}, out);
    }

    private long b(String name) {
        return before.get(name);
    }

    /** These fields are never assigned in the round's file, so they must keep their values. */
    private void assertReadOnly(String... names) throws Exception {
        for (String n : names) {
            // The field name is the failure message, so a changed field is reported by name.
            assertEquals(n, b(n), PermutationState.class.getDeclaredField(n).getLong(state));
        }
    }

    @Test
    public void bitsliceTransform() throws Exception {
        run(new BitsliceTransform(state));
        assertReadOnly("x15", "x39", "x63", "x164", "x170");
        // Locals are named after the field whose intermediate value they hold, and the chain is
        // rebuilt step by step from snapshot values.
        long x83 = b("x81") ^ b("x83");
        x83 = b("x140") ^ (b("x164") & ~x83);
        assertEquals(x83 ^ b("x31"), state.x31);
        long x145 = b("x24") ^ b("x145");
        assertEquals(x145 ^ b("x25"), state.x25);
        long x0 = b("x0") & ~b("x129");
        assertEquals(x0 ^ b("x169"), state.x169);
    }

    @Test
    public void bitsliceBlockProcessor() throws Exception {
        run(new BitsliceBlockProcessor(state));
        assertReadOnly("regz", "regCa", "regb", "regG", "rego");
        long regCe = b("regCe") ^ b("regBq") ^ b("regz");
        assertEquals(b("regBS") ^ regCe, state.regBS);
        long regBf = (b("regb") ^ (b("regr") | b("regb"))) & b("regz");
        assertEquals(regBf ^ b("regCa"), state.regBf);
        long regBa = b("regBJ") ^ (b("regBa") & ~b("regc"));
        long regAC = b("regBu") ^ ((b("regAC") ^ regBa) | b("regAe"));
        assertEquals(b("regL") ^ regAC, state.regL);
    }

    @Test
    public void permutationRound() throws Exception {
        run(new PermutationRound(state));
        assertReadOnly("slice4", "slice26", "slice33", "slice121", "slice187");
        long s5 = b("slice122") ^ b("slice128") ^ b("slice101") ^ b("slice82") ^ b("slice5");
        assertEquals(s5 & ~b("slice154"), state.slice95);
        long s138 = s5 | (b("slice154") & ~s5);
        assertEquals(s138 ^ b("slice28"), state.slice28);
        long s91 = b("slice154") ^ s5;
        assertEquals(b("slice33") & ~s91, state.slice91);
    }
}
