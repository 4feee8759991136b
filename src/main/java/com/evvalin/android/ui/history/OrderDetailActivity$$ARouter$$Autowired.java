/*
 * ARouter injector for OrderDetailActivity. It fetches the registered SerializationService and
 * parses the "PositionHistory" string extra into a PositionHistory, then stores it on the
 * activity. If no such service is registered, it only logs an error and leaves positionHistory
 * unset, which the activity then dereferences.
 */
package com.evvalin.android.ui.history;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evvalin.android.data.model.PositionHistory;

public class OrderDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The service is looked up again on every inject call rather than cached across calls.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        OrderDetailActivity substitute = (OrderDetailActivity) target;
        if (null != serializationService) {
            // The generic TypeWrapper subclass keeps the full PositionHistory type for the parser.
            substitute.positionHistory = (PositionHistory)
                    serializationService.parseObject(substitute.getIntent().
                                    getStringExtra("PositionHistory"),
                            new TypeWrapper<PositionHistory>() {
                            }.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'positionHistory' in class 'OrderDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
