package ai.fxn.fxn.types;

/**
 * 64-bit integer tensor.
 */
public final class Int64Tensor {

    /**
     * Tensor data.
     */
    public final long[] data;

    /**
     * Tensor shape.
     */
    public final int[] shape;

    /**
     * Create a 64-bit integer tensor.
     * @param data Tensor data.
     * @param shape Tensor shape.
     */
    public Int64Tensor (long[] data, int[] shape) {
        // Keeps the caller's arrays by reference, so later edits to them change this tensor.
        this.data = data;
        this.shape = shape;
    }
}
