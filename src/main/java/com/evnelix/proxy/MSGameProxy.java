/*
 * Builds one shared proxy that passes an exiter, payment, statistics, extra-data, more-interface
 * and SDK-params object to MSBaseProxy and then installs a user manager through setUserManager.
 * getInstance creates it on first use with the concrete default classes. The public constructor
 * accepts other implementations, but an object built that way is separate from the one getInstance
 * returns.
 */
package com.evnelix.proxy;

import com.evnelix.exiter.MSExiter;
import com.evnelix.extra.MSExtraData;
import com.evnelix.more.MSMoreInterface;
import com.evnelix.pay.PaymentComponent;
import com.evnelix.sdkparams.MSSdkParams;
import com.evnelix.statist.MSStatist;
import com.evnelix.user.MSUserManager;

public class MSGameProxy extends MSBaseProxy {
    /**
     * volatile makes a thread that skips the lock see a fully constructed proxy, not one that is
     * still being built.
     */
    private static volatile MSGameProxy instance;

    public static MSGameProxy getInstance() {
        if (instance == null) {
            // 双重检查加锁创建单例
            synchronized (MSGameProxy.class) {
                if (instance == null)
                    instance = new MSGameProxy(new MSUserManager(),
                            new MSExiter(), new PaymentComponent(), new MSStatist(),
                            new MSExtraData(), new MSMoreInterface(),
                            new MSSdkParams());
            }
        }
        return instance;
    }

    public MSGameProxy(IMSUserManager manager, IMSExiter exiter,
            IMSPayment payment, IMSStatist statist,
            IMSExtraData extraListener, IMSMoreInterface moreInf,
            IMSSdkParams sdkparams) {
        super(exiter, payment, statist, extraListener, moreInf, sdkparams);
        // The user manager is not a super-constructor argument, so it is set after MSBaseProxy's
        // constructor has finished.
        this.setUserManager(manager);
    }
}
