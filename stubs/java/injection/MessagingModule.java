package injection;

import androidx.appcompat.app.AppCompatActivity;

import messaging.ActivityScope;
import messaging.FormatUtils;
import messaging.ServiceClient;
import messaging.UiScope;

/**
 * Stand-in for the support-chat SDK (not served): the module of the conversation screen's
 * scopes, formatting helper and service client.
 */
public class MessagingModule {
    public ActivityScope provideActivityScope(AppCompatActivity activity) {
        return new ActivityScope();
    }

    public UiScope provideUiScope(AppCompatActivity activity) {
        return new UiScope();
    }

    public FormatUtils provideFormatUtils(ActivityScope activityScope, UiScope uiScope) {
        return new FormatUtils();
    }

    public ServiceClient provideServiceClient(FormatUtils formatUtils, ActivityScope activityScope,
            UiScope uiScope) {
        return new ServiceClient();
    }
}
