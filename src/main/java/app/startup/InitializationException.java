/*
 * Unchecked exception that AppInitializer throws, wrapping the underlying cause, when a component
 * fails to initialize.
 */
package app.startup;

public class InitializationException extends RuntimeException {

    public InitializationException() {
        super("Failed to bind to the service.");
    }

    // Every value of kind builds the same exception.
    public InitializationException(String message, int kind) {
        super(message);
    }

    /**
     * kind is ignored here as well; only the cause is kept.
     */
    public InitializationException(Throwable cause, int kind) {
        super(cause);
    }

    public InitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
