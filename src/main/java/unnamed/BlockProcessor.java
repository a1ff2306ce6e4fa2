package unnamed;

/** One in-place round over a shared PermutationState; neither byte buffer is touched. */
interface BlockProcessor {
    void process(byte[] input, byte[] output);
}
