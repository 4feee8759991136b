package repository;

/**
 * The text shown for a failed request: the server's message when it sent one, else the given
 * fallback (for example "network error").
 */
public class ErrorMessages {

    public static String getMessage(Throwable error, String fallback) {
        if (error instanceof ApiException && error.getMessage() != null && !error.getMessage().isEmpty()) {
            return error.getMessage();
        }
        return fallback;
    }
}
