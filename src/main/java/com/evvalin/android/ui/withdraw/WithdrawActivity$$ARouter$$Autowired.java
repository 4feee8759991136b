/*
 * Fills the activity's mentionMoney field from the launching intent. It looks up a
 * SerializationService through ARouter, reads the string extra keyed "MentionMoney", and parses it
 * into a MentionMoney. If no such service is registered, the field keeps its current value and
 * only an error is logged.
 */
package com.evvalin.android.ui.withdraw;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.evvalin.android.data.model.MentionMoney;

import com.alibaba.android.arouter.launcher.ARouter;

public class WithdrawActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WithdrawActivity substitute = (WithdrawActivity)target;
    if (null != serializationService) {
      substitute.mentionMoney = serializationService.parseObject(substitute.getIntent().getStringExtra("MentionMoney"), new TypeWrapper<MentionMoney>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mentionMoney' in class 'WithdrawActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
