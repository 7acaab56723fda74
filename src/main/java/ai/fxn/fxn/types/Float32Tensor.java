package ai.fxn.fxn.types;

/**
 * 32-bit float tensor.
 */
public final class Float32Tensor {

    /**
     * Tensor data.
     */
    public final float[] data;

    /**
     * Tensor shape.
     */
    public final int[] shape;

    /**
     * Create a floating-point tensor.
     * @param data Tensor data.
     * @param shape Tensor shape.
     */
    public Float32Tensor (float[] data, int[] shape) {
        // Keeps the caller's arrays by reference, so later edits to them change this tensor.
        this.data = data;
        this.shape = shape;
    }
}
