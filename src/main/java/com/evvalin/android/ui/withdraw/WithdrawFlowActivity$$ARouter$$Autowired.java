/*
 * Fills WithdrawFlowActivity's mentionMoney from its launching intent. inject looks up ARouter's
 * SerializationService, reads the "MentionMoney" string extra and parses it into a MentionMoney.
 * When no such service is registered, it logs an error and leaves the field as it was.
 */
package com.evvalin.android.ui.withdraw;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.evvalin.android.data.model.MentionMoney;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Written by hand in ARouter's generated form (no annotation processor runs): fills mentionMoney
 * from the "MentionMoney" string extra.
 */
public class WithdrawFlowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call, not cached across calls.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a WithdrawFlowActivity; any other object throws ClassCastException here.
    WithdrawFlowActivity substitute = (WithdrawFlowActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the MentionMoney type argument at runtime, and
      // getType() hands it to the parser.
      substitute.mentionMoney = serializationService.parseObject(substitute.getIntent().getStringExtra("MentionMoney"), new TypeWrapper<MentionMoney>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mentionMoney' in class 'WithdrawFlowActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
