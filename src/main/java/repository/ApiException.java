/*
 * A checked exception that carries the reply code and a hint code. The shorter constructors reuse
 * the code as the hint code and leave the message null when none is given.
 */
package repository;

/**
 * A reply with a non-zero code: the code, the server's message and its hint code.
 */
public class ApiException extends Exception {
    public final int code;
    public final int hintCode;

    public ApiException(int code) {
        this(code, null, code);
    }

    public ApiException(int code, String message) {
        this(code, message, code);
    }

    public ApiException(int code, String message, int hintCode) {
        super(message);
        this.code = code;
        this.hintCode = hintCode;
    }

    public int getCode() {
        return code;
    }
}
