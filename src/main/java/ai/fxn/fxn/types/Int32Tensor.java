package ai.fxn.fxn.types;

/**
 * 32-bit integer tensor.
 */
public final class Int32Tensor {

    /**
     * Tensor data.
     */
    public final int[] data;

    /**
     * Tensor shape.
     */
    public final int[] shape;

    /**
     * Create a 32-bit integer tensor.
     * @param data Tensor data.
     * @param shape Tensor shape.
     */
    public Int32Tensor (int[] data, int[] shape) {
        // Keeps the caller's arrays by reference, so later edits to them change this tensor.
        this.data = data;
        this.shape = shape;
    }
}
