/*
 * Registers the listed route tables with LogisticsCenter by reflection and only then calls
 * ARouter.init, so init sees those tables. The names must match the generated classes. A missing
 * method or a failed call is thrown to the caller of init as an IllegalStateException.
 */
package router;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

/**
 * Starts ARouter with the route tables in com.alibaba.android.arouter.routes. ARouter finds those
 * tables by scanning dex files, or through code its build plugin adds to
 * LogisticsCenter.loadRouterMap; neither exists here, so they are registered the way that plugin
 * code does it (LogisticsCenter.register), before init: init then finds its own interceptor
 * service.
 */
public class Router {
    static final String[] TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
    };

    public static void init(Application application) {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            // setAccessible(true) lets the call reach register whatever its visibility.
            register.setAccessible(true);
            for (String table : TABLES) {
                // register is static, so the target passed is null.
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter route tables", e);
        }
        ARouter.init(application);
    }
}
