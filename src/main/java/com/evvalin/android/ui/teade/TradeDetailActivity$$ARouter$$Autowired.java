/*
 * Fills TradeDetailActivity's position and symbol fields from the launching Intent's "Position"
 * and "Symbol" string extras, parsing each with ARouter's SerializationService into its model
 * type. The service is looked up again on every inject call. When no service is registered, both
 * fields keep their values and one error is logged per field.
 */
package com.evvalin.android.ui.teade;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evvalin.android.data.model.Position;
import com.evvalin.android.data.model.Symbol;

public class TradeDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a TradeDetailActivity, or the cast throws ClassCastException.
    TradeDetailActivity substitute = (TradeDetailActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass captures Position as its generic type, so parseObject
      // receives the full Type. The Symbol branch below uses the same pattern.
      substitute.position = serializationService.parseObject(substitute.getIntent().getStringExtra("Position"), new TypeWrapper<Position>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'position' in class 'TradeDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.symbol = serializationService.parseObject(substitute.getIntent().getStringExtra("Symbol"), new TypeWrapper<Symbol>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'symbol' in class 'TradeDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
