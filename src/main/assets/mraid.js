/*
 * MRAID 2.0 for the creative's page. Commands go to the SDK through the "mraidBridge" object,
 * page events (loaded, property taken, message) through "AdformNativeJs"; the SDK calls back
 * fireChangeEvent, fireReadyEvent, fireErrorEvent and fireScreenshotEvent.
 */
(function () {
    if (window.mraid && window.mraid.getVersion) {
        return;
    }
    var mraid = window.mraid = {};
    var bridge = window.mraidBridge;
    var events = window.AdformNativeJs;

    var state = "loading";
    var placementType = "inline";
    var viewable = false;
    var viewablePercentage = 0;
    var currentPosition = {x: 0, y: 0, width: 0, height: 0};
    var defaultPosition = {x: 0, y: 0, width: 0, height: 0};
    var maxSize = {width: 0, height: 0};
    var screenSize = {width: 0, height: 0};
    var supports = {};
    var expandProperties = {width: -1, height: -1, useCustomClose: false, isModal: true};
    var resizeProperties = null;
    var orientationProperties = {allowOrientationChange: true, forceOrientation: "none"};
    var listeners = {};

    function fire(event, args) {
        var list = (listeners[event] || []).slice();
        for (var i = 0; i < list.length; i++) {
            try {
                list[i].apply(null, args || []);
            } catch (e) {
                if (events) events.message("listener error: " + e);
            }
        }
    }

    function command(name, params) {
        var values = {};
        for (var key in params) {
            if (params.hasOwnProperty(key) && params[key] !== undefined && params[key] !== null) {
                values[key] = String(params[key]);
            }
        }
        if (bridge) bridge.command(name, JSON.stringify(values));
    }

    mraid.getVersion = function () { return "2.0"; };

    mraid.addEventListener = function (event, listener) {
        if (!event || typeof listener !== "function") {
            mraid.fireErrorEvent("addEventListener needs an event and a function", "addEventListener");
            return;
        }
        (listeners[event] = listeners[event] || []).push(listener);
    };

    mraid.removeEventListener = function (event, listener) {
        if (!listeners[event]) return;
        if (!listener) {
            delete listeners[event];
            return;
        }
        var i = listeners[event].indexOf(listener);
        if (i >= 0) listeners[event].splice(i, 1);
    };

    mraid.getState = function () { return state; };
    mraid.getPlacementType = function () { return placementType; };
    mraid.isViewable = function () { return viewable; };
    mraid.getViewablePercentage = function () { return viewablePercentage; };
    mraid.getCurrentPosition = function () { return currentPosition; };
    mraid.getDefaultPosition = function () { return defaultPosition; };
    mraid.getMaxSize = function () { return maxSize; };
    mraid.getScreenSize = function () { return screenSize; };
    mraid.supports = function (feature) { return supports[feature] === true; };

    mraid.getExpandProperties = function () {
        expandProperties.width = expandProperties.width < 0 ? maxSize.width : expandProperties.width;
        expandProperties.height = expandProperties.height < 0 ? maxSize.height : expandProperties.height;
        return expandProperties;
    };
    mraid.setExpandProperties = function (properties) {
        for (var key in properties) {
            if (key !== "isModal") expandProperties[key] = properties[key];
        }
    };
    mraid.getResizeProperties = function () { return resizeProperties; };
    mraid.setResizeProperties = function (properties) { resizeProperties = properties; };
    mraid.getOrientationProperties = function () { return orientationProperties; };
    mraid.setOrientationProperties = function (properties) {
        for (var key in properties) orientationProperties[key] = properties[key];
        command("orientationProperties", orientationProperties);
    };

    mraid.open = function (url) { command("open", {url: url}); };
    mraid.close = function () { command("close", {}); };
    mraid.useCustomClose = function (useCustomClose) {
        expandProperties.useCustomClose = useCustomClose;
        command("useCustomClose", {shouldUseCustomClose: useCustomClose});
    };
    mraid.expand = function (url) {
        var p = mraid.getExpandProperties();
        command("expand", {url: url, width: p.width, height: p.height, useCustomClose: p.useCustomClose});
    };
    mraid.resize = function () {
        if (!resizeProperties) {
            mraid.fireErrorEvent("resize needs setResizeProperties first", "resize");
            return;
        }
        command("resize", resizeProperties);
    };
    mraid.storePicture = function (uri) { command("storePicture", {uri: uri}); };
    mraid.playVideo = function (uri) { command("playVideo", {uri: uri}); };
    mraid.createCalendarEvent = function (event) {
        var params = {};
        for (var key in event) {
            if (key !== "recurrence") params[key] = event[key];
        }
        var r = event.recurrence;
        if (r) {
            params.frequency = r.frequency;
            params.interval = r.interval;
            params.expires = r.expires;
            if (r.daysInWeek) params.daysInWeek = r.daysInWeek.join(",");
            if (r.daysInMonth) params.daysInMonth = r.daysInMonth.join(",");
            if (r.weeksInMonth) params.weeksInMonth = r.weeksInMonth.join(",");
            if (r.daysInYear) params.daysInYear = r.daysInYear.join(",");
            if (r.monthsInYear) params.monthsInYear = r.monthsInYear.join(",");
        }
        command("createCalendarEvent", params);
    };
    mraid.getScreenshot = function () { command("getScreenshot", {}); };

    // Called by the SDK with an object of changed properties. Each one taken is acknowledged.
    mraid.fireChangeEvent = function (properties) {
        var oldState = state, sizeChanged = false, viewableChanged = false;
        for (var name in properties) {
            var value = properties[name];
            if (name === "state") state = value;
            else if (name === "placementType") placementType = value;
            else if (name === "viewable") { viewableChanged = viewable !== value; viewable = value; }
            else if (name === "viewablePercentage") { viewablePercentage = value; fire("exposureChange", [value]); }
            else if (name === "currentPosition") {
                sizeChanged = currentPosition.width !== value.width || currentPosition.height !== value.height;
                currentPosition = value;
            }
            else if (name === "defaultPosition") defaultPosition = value;
            else if (name === "maxSize") maxSize = value;
            else if (name === "screenSize") screenSize = value;
            else if (name === "size") {
                sizeChanged = currentPosition.width !== value.width || currentPosition.height !== value.height;
                currentPosition.width = value.width;
                currentPosition.height = value.height;
            }
            else if (name === "supports") supports = value;
            if (events) events.propertySet(name);
        }
        if (oldState !== state) fire("stateChange", [state]);
        if (viewableChanged) fire("viewableChange", [viewable]);
        if (sizeChanged) fire("sizeChange", [currentPosition.width, currentPosition.height]);
    };

    mraid.fireReadyEvent = function () { fire("ready", []); };
    mraid.fireErrorEvent = function (message, action) { fire("error", [message, action]); };
    mraid.fireScreenshotEvent = function (path) { fire("screenshot", [path]); };

    function loaded() {
        if (events) events.contentLoaded(document.documentElement.innerHTML);
    }
    if (document.readyState === "complete") {
        loaded();
    } else {
        window.addEventListener("load", loaded);
    }
})();
