package ai.fxn.fxn.types;

/**
 * 16-bit integer tensor.
 */
public final class Int16Tensor {

    /**
     * Tensor data.
     */
    public final short[] data;

    /**
     * Tensor shape.
     */
    public final int[] shape;

    /**
     * Create a 16-bit integer tensor.
     * @param data Tensor data.
     * @param shape Tensor shape.
     */
    public Int16Tensor (short[] data, int[] shape) {
        // Keeps the caller's arrays by reference, so later edits to them change this tensor.
        this.data = data;
        this.shape = shape;
    }
}
