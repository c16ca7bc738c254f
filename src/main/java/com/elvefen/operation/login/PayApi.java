/*
 * Chooses how to handle a payment from the number of channels that report pay support. With none,
 * the payment fails at once; with exactly one, it goes through payByThirdParty.
 */
package com.elvefen.operation.login;

import android.content.Context;
import android.util.Log;

public class PayApi {
    /**
     * Counts channels whose supportsPay is true. LandaliaLogin returns true, so when no other
     * channel supports pay the result is 1.
     */
    public static int countPayChannels() {
        int x = 0;
        if (ChannelLoginX.supportsPay()) {
            x++;
        }
        if (ChannelLoginY.supportsPay()) {
            x++;
        }
        if (ChannelLoginW.supportsPay()) {
            x++;
        }
        if (ChannelLoginV.supportsPay()) {
            x++;
        }
        if (ChannelLoginU.supportsPay()) {
            x++;
        }
        if (LandaliaLogin.supportsPay()) {
            return x + 1;
        }
        return x;
    }

    /**
     * ChannelLoginW is checked first; LandaliaLogin pays only when none of the channels checked
     * before it supports payment.
     */
    public static void payByThirdParty(Context context, String goodsId, String goodsName, int price, String cpOrderId, String roleId, String roleName, String roleLevel, PayResultListener payResultListener) {
        Log.d("PayApi", "payBy3RD,price=" + price);
        if (ChannelLoginW.supportsPay()) {
            new ChannelLoginW().pay(context, goodsId, goodsName, price, cpOrderId, roleId, roleName, roleLevel, payResultListener);
        } else if (ChannelLoginX.supportsPay()) {
        } else {
            if (ChannelLoginY.supportsPay()) {
            } else if (ChannelLoginV.supportsPay()) {
            } else if (ChannelLoginU.supportsPay()) {
            } else if (LandaliaLogin.supportsPay()) {
                new LandaliaLogin().pay(context, goodsId, goodsName, price, cpOrderId, roleId, roleName, roleLevel, payResultListener);
            }
        }
    }

    public static void initPay(Context context) {

    }

    public static void pay(Context context, String goodsId, String goodsName, int price, String cpOrderId, String roleId, String roleName, String roleLevel, PayResultListener payResultListener) {
        int payChannels = countPayChannels();
        // No channel: the listener, if there is one, gets 1001 with the order id, the same failure
        // code the pay tasks use.
        if (payChannels == 0) {
            Log.d("PayApi", "no pay type");
            if (payResultListener != null) {
                payResultListener.onPayResult(1001, cpOrderId);
            }
        } else if (payChannels > 1) {
            initPay(context);
        } else {
            // Exactly one channel, for example only Landalia, so the payment goes straight to it.
            payByThirdParty(context, goodsId, goodsName, price, cpOrderId, roleId, roleName, roleLevel, payResultListener);
        }
    }
}
