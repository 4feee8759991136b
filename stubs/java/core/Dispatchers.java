package core;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stand-in for the support-chat SDK (not served): its coroutine dispatchers.
 */
public class Dispatchers {
    public CoroutineDispatcher io() {
        return kotlinx.coroutines.Dispatchers.getIO();
    }
}
