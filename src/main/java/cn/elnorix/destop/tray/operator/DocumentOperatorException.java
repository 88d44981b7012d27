/*
 * Unchecked exception for document-opening failures: because it extends RuntimeException, callers
 * need not catch it. Each constructor passes its message, cause and suppression settings straight
 * to the superclass.
 */
package cn.elnorix.destop.tray.operator;

public class DocumentOperatorException extends RuntimeException {
    public DocumentOperatorException() {
    }

    public DocumentOperatorException(String message) {
        super(message);
    }

    public DocumentOperatorException(Throwable cause) {
        super(cause);
    }

    public DocumentOperatorException(String message, Throwable cause) {
        super(message, cause);
    }

    public DocumentOperatorException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
