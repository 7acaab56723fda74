package ai.fxn.fxn.types;

/**
 * Compute acceleration.
 */
public final class Acceleration {

    /**
     * Default acceleration.
     */
    public static final int DEFAULT = 0;

    /**
     * Use CPU for prediction.
     */
    public static final int CPU = 1 << 0;

    /**
     * Use GPU for prediction.
     */
    public static final int GPU = 1 << 1;

    /**
     * Use NPU for prediction.
     */
    public static final int NPU = 1 << 2;

    /**
     * Accelerate prediction using NVIDIA A40 GPUs in the cloud.
     */
    public static final int A40 = 1 << 12;

    /**
     * Accelerate prediction using NVIDIA A100 GPUs in the cloud.
     */
    public static final int A100 = 1 << 13;
}
