/*
 * Supplies the SdkLogger, held once per MessagingScope component.
 */
package injection

import dagger.Module
import dagger.Provides
import core.SdkLogger

@Module
internal class CoreModule {

    @Provides
    @MessagingScope
    fun provideSdkLogger(): SdkLogger {
        return SdkLogger.get()
    }
}
