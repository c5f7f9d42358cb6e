package com.ixridor.sdk.entities.vast;

import app.xmlrules.annotation.XmlElement;
import app.xmlrules.listener.XmlListener;

import java.io.Serializable;

/**
 * Maps the Wrapper element, which is reached through VastAd.getWrapper.
 */
@XmlElement(tagName = "Wrapper")
public class VastWrapper implements XmlListener, Serializable {


    public VastAdTagUri getAdTagUri() {
        throw null;
    }

}
