package cn.elnorix.destop.tray.client;

/**
 * Unchecked, so it leaves FileOperator's upload thread without being caught there.
 */
public class ClientException extends RuntimeException {
    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
