package ai.fxn.fxn.types;

/**
 * 8-bit integer tensor.
 */
public final class Int8Tensor {

    /**
     * Tensor data.
     */
    public final byte[] data;

    /**
     * Tensor shape.
     */
    public final int[] shape;

    /**
     * Create an 8-bit integer tensor.
     * @param data Tensor data.
     * @param shape Tensor shape.
     */
    public Int8Tensor (byte[] data, int[] shape) {
        // Keeps the caller's arrays by reference, so later edits to them change this tensor.
        this.data = data;
        this.shape = shape;
    }
}
