/*
 * Fills a QuerySubsRequest with the caller's items and app and device details, then posts it
 * through NetUtil, which parses the reply as a QuerySubsResponse.
 */
package com.common.ad.googlepay;

import core.GameInfo;

import app.helper.ActivityHolder;

import android.os.Build;

import com.common.common.AppType;
import core.InstallInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import core.UuidProvider;

public class PayNetUtil {

    public static void querySubsStatus(List<QuerySubsRequest.QueryItem> spList, NetCallback<QuerySubsResponse> listener) {

        QuerySubsRequest request = new QuerySubsRequest();
        request.setPkg(ActivityHolder.getContext().getPackageName());
        request.setSpList(spList);
        // The SDK app type takes its id from UuidProvider; every other type uses ActivityHolder's
        // id.
        if (AppType.SDK.equals(ActivityHolder.getAppType())) {
            request.setDbtId(UuidProvider.getInstance().getUuid());
        } else {
            request.setDbtId(ActivityHolder.getDbtId());
        }
        request.setGameId(GameInfo.getGameId());
        request.setAppVer(ActivityHolder.getAppVersion(ActivityHolder.getContext()));
        request.setChnl(ActivityHolder.getChannel());
        request.setModel(ActivityHolder.getModel());
        // The OS version is sent as the API level number, such as "33", not as a release name.
        request.setOsVer(String.valueOf(Build.VERSION.SDK_INT));
        request.setDeviceId(ActivityHolder.getDeviceId(false));
        request.setInstVer(InstallInfo.getInstallVersion(ActivityHolder.getContext()));

        // The TypeToken gives Gson the concrete reply type. NetUtil calls onSuccess only when the
        // reply code is "0", and returns before any reply arrives.
        NetUtil.post(request, "https://pay.example:8609", "/PayServer/publish/querySubStatus.do",
                new TypeToken<QuerySubsResponse>() {
                }.getType(), listener);

    }


}
