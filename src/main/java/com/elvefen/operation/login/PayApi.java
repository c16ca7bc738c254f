package com.elvefen.operation.login;

import android.content.Context;
import android.util.Log;

public class PayApi {
    public static int countPayChannels() {
        int x = 0;
        if (ChannelLoginX.supportsExit()) {
            x = 0 + 1;
        }
        if (ChannelLoginY.supportsExit()) {
            x++;
        }
        if (ChannelLoginW.supportsExit()) {
            x++;
        }
        if (ChannelLoginV.supportsExit()) {
            x++;
        }
        if (ChannelLoginU.supportsExit()) {
            x++;
        }
        if (LandaliaLogin.hasExitOption()) {
            return x + 1;
        }
        return x;
    }

    public static void payByThirdParty(Context context, String goodsId, String goodsName, int price, String cpOrderId, String userId, String GameId, String appId, PayResultListener payResultListener) {
        Log.d("PayApi", "payBy3RD,price=" + price);
        if (ChannelLoginW.supportsExit()) {
            new ChannelLoginW().pay(context, goodsId, goodsName, price, cpOrderId, userId, GameId, appId, payResultListener);
        } else if (ChannelLoginX.supportsExit()) {
        } else {
            if (ChannelLoginY.supportsExit()) {
            } else if (ChannelLoginV.supportsExit()) {
            } else if (ChannelLoginU.supportsExit()) {
            } else if (LandaliaLogin.hasExitOption()) {
                new LandaliaLogin().pay(context, goodsId, goodsName, price, cpOrderId, userId, GameId, appId, payResultListener);
            }
        }
    }

    public static void initPay(Context context) {

    }

    public static void pay(Context context, String goodsId, String goodsName, int price, String cpOrderId, String userId, String GameId, String appId, PayResultListener payResultListener) {
        int payChannels = countPayChannels();
        if (payChannels == 0) {
            Log.d("PayApi", "no pay type");
            if (payResultListener != null) {
                payResultListener.onPayResult(1001, cpOrderId);
            }
        } else if (payChannels > 1) {
            initPay(context);
        } else {
            payByThirdParty(context, goodsId, goodsName, price, cpOrderId, userId, GameId, appId, payResultListener);
        }
    }
}
