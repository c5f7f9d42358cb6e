package com.ixridor.sdk.entities.vast;

import app.xmlrules.annotation.XmlElement;
import app.xmlrules.listener.XmlListener;

import java.io.Serializable;

/**
 * Maps a Linear element. AdInfo holds one as its linear creative.
 */
@XmlElement(tagName = "Linear")
public class VastLinear implements XmlListener, Serializable {

    public VastVideoClicks getVideoClicks() {
        throw null;
    }

}
