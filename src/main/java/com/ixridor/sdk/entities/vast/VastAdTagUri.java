package com.ixridor.sdk.entities.vast;

import app.xmlrules.annotation.XmlElement;
import app.xmlrules.listener.XmlListener;

import java.io.Serializable;

/**
 * Bound to the VASTAdTagURI element through its XmlElement tag name.
 */
@XmlElement(tagName = "VASTAdTagURI")
public class VastAdTagUri implements XmlListener, Serializable {

    public String getUri() {
        throw null;
    }

}
