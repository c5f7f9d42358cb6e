package com.ixridor.sdk.entities.vast;

import app.xmlrules.annotation.XmlElement;
import app.xmlrules.listener.XmlListener;

import java.io.Serializable;

/**
 * Maps a Tracking element. AdInfo reads its url and event.
 */
@XmlElement(tagName = "Tracking")
public class VastTracking implements XmlListener, Serializable {

    public String getUrl() {
        throw null;
    }

    public String getEvent() {
        throw null;
    }

}
