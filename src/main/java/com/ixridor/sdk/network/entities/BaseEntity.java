package com.ixridor.sdk.network.entities;

import java.io.Serializable;

/**
 * Enables Java default serialization
 */
public class BaseEntity implements Serializable {
}
