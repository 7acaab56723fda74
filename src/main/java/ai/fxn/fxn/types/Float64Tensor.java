package ai.fxn.fxn.types;

/**
 * 64-bit floating-point tensor.
 */
public final class Float64Tensor {

    /**
     * Tensor data.
     */
    public final double[] data;

    /**
     * Tensor shape.
     */
    public final int[] shape;

    /**
     * Create a floating-point tensor.
     * @param data Tensor data.
     * @param shape Tensor shape.
     */
    public Float64Tensor (double[] data, int[] shape) {
        // Keeps the caller's arrays by reference, so later edits to them change this tensor.
        this.data = data;
        this.shape = shape;
    }
}
