/*
 * Builds ad request parameters for a BaseController from its ParameterListener, its shared
 * deviceInfo and the loaded device id. getBodyParams first writes the placement and targeting
 * values onto deviceInfo, then has it build a request. It appends the device id, SDK version,
 * keywords, key values and msw values, then two quoted JSON objects named "app" and "device".
 * getQueryParams returns deviceInfo's GET request. Both methods throw IllegalArgumentException
 * when no listener is set.
 */
package com.ixridor.sdk.controllers;

import android.os.Build;

import com.ixridor.sdk.network.entities.Dimen;
import com.ixridor.sdk.network.mraid.properties.CarrierProperty;
import com.ixridor.sdk.network.mraid.properties.ConnectionTypeProperty;
import com.ixridor.sdk.network.mraid.properties.DeviceTypeProperty;
import com.ixridor.sdk.network.mraid.properties.GeoProperty;
import com.ixridor.sdk.network.mraid.properties.IfaProperty;
import com.ixridor.sdk.network.mraid.properties.KeyValuesProperty;
import com.ixridor.sdk.network.mraid.properties.KeywordsProperty;
import com.ixridor.sdk.network.mraid.properties.MraidDeviceIdProperty;
import com.ixridor.sdk.network.mraid.properties.MswProperty;
import com.ixridor.sdk.network.mraid.properties.ObjectProperty;
import com.ixridor.sdk.network.mraid.properties.SdkVersionProperty;

import mraid.listeners.RequestParamsProvider;
import app.adserver.request.RequestBuilder;
import app.net.params.RequestParams;
import app.network.util.MarkupDetector;

class MraidParamsProvider implements RequestParamsProvider {

    final BaseController controller;

    MraidParamsProvider(BaseController controller) {
        this.controller = controller;
    }

    @Override
    public RequestBuilder getBodyParams() {
        // A controller must receive setParameterListener before any request is built; otherwise
        // this exception is thrown.
        if (controller.parameterListener == null)
            throw new IllegalArgumentException("No parameter listener is provided!");

        // These setters change the controller's own deviceInfo, so each body request overwrites
        // the previous request's values before buildRequest is called.
        controller.deviceInfo.setMasterTagId(controller.parameterListener.getMasterTagId());
        controller.deviceInfo.setFallbackMasterTagId(controller.parameterListener.getFallbackMasterTagId());
        controller.deviceInfo.setUseFallbackMasterTag(controller.parameterListener.isFallbackMasterTagUsed());
        controller.deviceInfo.setAdType(controller.parameterListener.getPlacementType());
        controller.deviceInfo.setAdSize(controller.parameterListener.getAdSize());
        controller.deviceInfo.setBanners(controller.parameterListener.getAdSupportedSizes());
        controller.deviceInfo.setAdditionalDimensionsEnabled(controller.parameterListener.isAdditionalDimensionsEnabled());
        controller.deviceInfo.setPrice(controller.parameterListener.getPrice());
        controller.deviceInfo.setExtras(controller.parameterListener.getCustomData());

        // Read once up front: the screen size feeds "h" and "w", and the package name feeds both
        // "bundle" and the derived "domain".
        Dimen screenSize = MarkupDetector.getScreenSize(controller.parameterListener.getContext());
        String appPackage = MarkupDetector.getPackageName(controller.parameterListener.getContext());
        RequestBuilder requestProperties = controller.deviceInfo.buildRequest(controller.parameterListener.getContext());
        // getDeviceId is null until DeviceIdListener has received the id. The value is passed
        // along unchanged either way.
        requestProperties.addProperty(controller.getDeviceId());
        requestProperties.addProperty(SdkVersionProperty.create("2.9.1"));
        requestProperties.addProperty(KeywordsProperty.create(controller.parameterListener.getKeywords()));
        requestProperties.addProperty(KeyValuesProperty.create(controller.parameterListener.getKeyValues()));
        requestProperties.addProperty(MswProperty.create(controller.parameterListener.getMswValues()));

        // Each object is a JSON builder marked mandatory, and its properties are wrapped in a
        // quoted object. The same meta variable is then reused for the "device" object.
        RequestBuilder meta = RequestBuilder.createJson();
        meta.setMandatory(true);
        meta.addProperty("name", MarkupDetector.getAppName(controller.parameterListener.getContext()));
        meta.addProperty("bundle", appPackage);
        meta.addProperty("domain", MarkupDetector.getDomain(appPackage));
        meta.addProperty("ver", MarkupDetector.getAppVersion(controller.parameterListener.getContext()));
        requestProperties.addProperty(ObjectProperty.createQuoted("app", true, meta.getProperties()));

        meta = RequestBuilder.createJson();
        meta.setMandatory(true);
        meta.addProperty(CarrierProperty.create(controller.parameterListener.getContext()));
        meta.addProperty(ConnectionTypeProperty.create(controller.parameterListener.getContext()));
        meta.addProperty(DeviceTypeProperty.create(controller.parameterListener.getContext()));
        meta.addProperty(GeoProperty.fromLocation(controller.parameterListener.getLocation()));
        meta.addProperty("h", screenSize.height);
        meta.addProperty("w", screenSize.width);
        meta.addProperty(IfaProperty.create(controller.deviceId));
        // The locale's underscore becomes a hyphen, so "en_US" is sent as "en-US".
        meta.addProperty("language", controller.parameterListener.getContext().getResources().getConfiguration().locale.toString().replaceAll("_", "-"));
        // lmt and ifa both come from the same controller.deviceId object that DeviceIdTask loaded.
        meta.addProperty("lmt", MraidDeviceIdProperty.adTrackingFlag(controller.deviceId));
        meta.addProperty("make", Build.MANUFACTURER);
        meta.addProperty("model", Build.MODEL);
        meta.addProperty("os", "Android");
        meta.addProperty("osv", Build.VERSION.RELEASE);
        // pxratio is the display density. For example, 2.0 means two physical pixels per
        // density-independent pixel.
        meta.addProperty("pxratio", controller.parameterListener.getContext().getResources().getDisplayMetrics().density);
        meta.addProperty("ua", RequestParams.fetchUserAgent(controller.parameterListener.getContext()));

        // Each of the three identifiers is added only after passing through MarkupDetector's sha1
        // and md5 helpers, never as its raw value.
        meta.addProperty("didsha1", MarkupDetector.sha1(MarkupDetector.getDeviceId(controller.parameterListener.getContext())));
        meta.addProperty("didmd5", MarkupDetector.md5(MarkupDetector.getDeviceId(controller.parameterListener.getContext())));
        meta.addProperty("dpidsha1", MarkupDetector.sha1(MarkupDetector.getDpid(controller.parameterListener.getContext())));
        meta.addProperty("dpidmd5", MarkupDetector.md5(MarkupDetector.getDpid(controller.parameterListener.getContext())));
        meta.addProperty("macsha1", MarkupDetector.sha1(MarkupDetector.getMacAddress(controller.parameterListener.getContext())));
        meta.addProperty("macmd5", MarkupDetector.md5(MarkupDetector.getMacAddress(controller.parameterListener.getContext())));
        requestProperties.addProperty(ObjectProperty.createQuoted("device", true, meta.getProperties()));
        return requestProperties;
    }

    @Override
    public RequestBuilder getQueryParams() {
        if (controller.parameterListener == null)
            throw new IllegalArgumentException("No parameter listener is provided!");

        // The listener is checked here but not read. The GET parameters come only from deviceInfo.
        return controller.deviceInfo.buildGetRequest();
    }
}
