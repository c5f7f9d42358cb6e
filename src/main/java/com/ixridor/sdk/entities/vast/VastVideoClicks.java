package com.ixridor.sdk.entities.vast;

import app.xmlrules.annotation.XmlElement;
import app.xmlrules.listener.XmlListener;

import java.io.Serializable;

/**
 * Maps a VideoClicks element. It declares no fields of its own.
 */
@XmlElement(tagName = "VideoClicks")
public class VastVideoClicks implements XmlListener, Serializable {

}
