package cn.elnorix.destop.tray.client;

/**
 * Unchecked; FileOperator's upload thread rethrows it after setting the item back to wait.
 */
public class ClientException extends RuntimeException {
    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
