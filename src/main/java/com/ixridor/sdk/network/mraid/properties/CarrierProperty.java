/*
 * Builds the MRAID "carrier" object from the device's telephony service: the operator name plus
 * the numeric MCC and MNC split out of the operator code. The context constructor reads these
 * values and stores them through ObjectProperty's put methods with quoted keys and values. create
 * turns the constructor's "nothing found" exception into a null result. A null context instead
 * yields an object built by the explicit constructor, with name null and both codes left out.
 */
package com.ixridor.sdk.network.mraid.properties;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CarrierProperty extends ObjectProperty {
    private CarrierProperty(Context context) {
        super("carrier", null);
        // quoteValues must be set before any put call, because putString and putInt read it when
        // they build each child.
        quoteKey = true;
        quoteValues = true;
        String name = null;
        String mcc = null;
        String mnc = null;

        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        name = telMgr.getNetworkOperatorName();
        if (name != null) {
            if (name.length() == 0) {
                name = null;
            }
        }

        String networkOperator = telMgr.getNetworkOperator();
        // On a CDMA phone with a ready SIM, the SIM operator code replaces the network operator
        // code.
        if (telMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA && telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
            networkOperator = telMgr.getSimOperator();
        }
        if (networkOperator != null) {
            // The first up to three characters are the MCC and the rest are the MNC: "310260"
            // gives mcc "310" and mnc "260", while "31" gives mcc "31" and no MNC.
            mcc = networkOperator.substring(0, mccLength(networkOperator));
            if (mcc.length() == 0) {
                mcc = null;
            }
            mnc = networkOperator.substring(mccLength(networkOperator));
            if (mnc.length() == 0) {
                mnc = null;
            }
        }

        putString("name", name);
        if (mcc != null) {
            putInt("mcc", Integer.parseInt(mcc));
        }
        if (mnc != null) {
            putInt("mnc", Integer.parseInt(mnc));
        }
        // Thrown only when name and both codes are all missing; create catches it and returns
        // null.
        if (name == null && mcc == null && mnc == null)
            throw new IllegalArgumentException("No carrier was found");
    }

    public static CarrierProperty create(Context context) {
        if (context == null) {
            return new CarrierProperty(null, -1, -1);
        } else {
            try {
                return new CarrierProperty(context);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }

    private int mccLength(String networkOperator) {
        return Math.min(3, networkOperator.length());
    }

    private CarrierProperty(String name, int mcc, int mnc) {
        super("carrier", null);
        quoteKey = true;
        quoteValues = true;
        putString("name", name);
        // -1 marks an absent code and leaves that key out.
        if (mcc != -1) {
            putInt("mcc", mcc);
        }
        if (mnc != -1) {
            putInt("mnc", mnc);
        }
    }

    @Override
    public String getName() {
        return "carrier";
    }

}
