package ai.fxn.fxn.types;

/**
 * Predictor signature.
 */
public class Signature {

    /**
     * Prediction inputs.
     */
    public Parameter[] inputs;

    /**
     * Prediction outputs.
     */
    public Parameter[] outputs;
}
