/*
 * Chooses the text shown for a failure. Only an ApiException with a non-empty message shows that
 * message; any other throwable, including null, gets the fallback. The one-argument forms take the
 * fallback from the network_error string resource through the application context.
 */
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

    public static String getMessage(Throwable error) {
        return getMessage(error, com.lingxi.common.util.utilCode.AppContextProvider.getContext().getString(com.evvalin.android.R.string.network_error));
    }

    /** The trade screen's and order sheet's names for getMessage(error). */
    public static String fromThrowable(Throwable error) {
        return getMessage(error);
    }

    public static String parse(Throwable error) {
        return getMessage(error);
    }

    public static String format(Throwable error, String fallback) {
        return getMessage(error, fallback);
    }
}
